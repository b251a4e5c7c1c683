/*
 * Pairs an idPengguna string with a nullable selesaiBlokir Firebase Timestamp; the id defaults to
 * empty, not null.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class SedangBlokir(
    var idPengguna:String? = "",
    var selesaiBlokir:Timestamp? = null
)
