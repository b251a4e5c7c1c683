/*
 * Holds four nullable string lists, one each for forum, anakForum, feeds and pengguna, all null by
 * default.
 */
package com.garvolia.animemo.data

data class SebabPelaporan(
    var forum:List<String>? = null,
    var anakForum:List<String>? = null,
    var feeds:List<String>? = null,
    var pengguna:List<String>? = null,
)
