/*
 * Holds one record linking editSinopsis to idPengguna and idAnime. Every property is nullable and
 * defaults to null, including tanggalAjukan.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class DataEditSinopsis (
    var idEditSinopsis: String? = null,
    var editSinopsis: String? = null,
    var idPengguna: String? = null,
    var tanggalAjukan: Timestamp? = null,
    var idAnime: String? = null
)
