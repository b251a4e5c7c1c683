/*
 * Holds one record's text, links and counters as mutable properties, each defaulting to null or
 * zero.
 */
package com.garvolia.animemo.data

/**
 * Counters default to zero, though their nullable type still admits null.
 */
data class DataBerita (
    var headlineBerita: String? = null,
    var idBerita : String?=null,
    var isiBerita: String? = null,
    var linkBerita: String? = null,
    var linkGambar: String? = null,
    var like: Long? = 0,
    var dislike: Long? = 0,
    var jumlahTotalLike: Long? = 0,
    var jumlahKomentar: Long? = 0
)
