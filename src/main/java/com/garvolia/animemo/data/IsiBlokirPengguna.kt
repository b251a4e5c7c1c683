/*
 * Pairs idPengguna with waktuBlokir, which defaults to Timestamp.now() at construction.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class IsiBlokirPengguna(
    var idPengguna: String? = "",
    var waktuBlokir: Timestamp? = Timestamp.now()
)
