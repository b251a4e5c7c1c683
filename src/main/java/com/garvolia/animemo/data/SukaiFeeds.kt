/*
 * Links post, feed, poster and user ids with a statusSukai flag, false by default, and a
 * waktuSukai Timestamp.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class SukaiFeeds(
    var idPos:String? = null,
    var idFeeds:String? = null,
    var idYangNgepos:String? = null,
    var idPengguna:String? = null,
    var statusSukai:Boolean = false,
    var waktuSukai: Timestamp = Timestamp.now()
)
