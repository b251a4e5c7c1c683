/*
 * Holds one record tied to a forum by idForum in a mutable data class. Every property has a
 * default, so Kotlin also generates a no-argument constructor.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Both timestamps take the moment of construction and apakahBalasan starts true, until a caller or
 * mapper overwrites them.
 */
data class DataAnakForum (
    var idForum: String? = null,
    var idAnakForum: String? = null,
    var idPengguna: String? = null,
    var namaPengguna: String? = null,
    var isiAnakForum: String? = null,
    var balasanAnakForum: String? = null,
    var gambarAnakForum: String? = null,
    var tanggalBuatAnakForum: Timestamp = Timestamp.now(),
    var tanggalEditAnakForum: Timestamp = Timestamp.now(),
    var apakahBalasan: Boolean? = true
)
