/*
 * Holds one report: ids of the reported forum, reply, feed, comment, user and reporter, plus
 * fields for their text and images, with integer report-type and reason codes.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class DataPelaporan(
    var jenisLaporan : Int? = null,
    var sebabLapor : Int? = null,
    var idForum : String? = null,
    var idAnakForum : String? = null,
    var idOrtuForum : String? = null,
    var idFeeds : String? = null,
    var idKomentarFeeds : String? = null,
    var idPengguna : String? = null,
    var idPelapor : String? = null,

    var namaPengguna : String? = null,
    var isiAnakForum : String? = null,
    var deskripsiPengguna : String? = null,
    var balasanAnakForum : String? = null,
    var isiForum : String? = null,
    var isiFeeds : String? = null,

    var gambar : String? = null,
    var gambarAnakForum : String? = null,

    var tanggalLapor : Timestamp = Timestamp.now()
)
