/*
 * Holds one forum post's fields; every property has a default, so an instance can be built empty
 * and filled in later.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class DataForum(
    var idOrtuForum: String? = null,
    var idForum: String? = null,
    var idPengguna: String? = null,
    var judulForum: String? = null,
    var isiForum: String? = null,
    var namaPengguna: String? = null,
    var gambarForum: String? = null,
    var gambarKecilForum: String? = null,
    var tanggalBuatForum: Timestamp = Timestamp.now(),
    var tanggalEditForum: Timestamp = Timestamp.now(),
    var terakhirDibalas: Timestamp = Timestamp.now(),
    var jumlahBalasan: Long = 0,
    var statusEditPengguna: Boolean? = false,
)
