/*
 * Holds one comment on a feed post, keeping the feed, feed owner and commenter ids; every property
 * has a default.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class DataKomentarFeeds(
    var idKomentarFeeds : String? = null,
    var idFeeds : String? = null,
    var idPemilikFeeds : String? = null,
    var idPengguna : String? = null,
    var namaPengguna : String? = null,
    var isiKomentar : String? = null,
    var tanggalUpload : Timestamp? = Timestamp.now()
)
