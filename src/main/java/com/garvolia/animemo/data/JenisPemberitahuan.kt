/*
 * Seven getters return distinct consecutive Int codes 0 to 6, read as JenisPemberitahuan.DIIKUTI.
 */
package com.garvolia.animemo.data

object JenisPemberitahuan {
    val BALASAN_FORUM: Int get() = 0
    val BALASAN_FORUM_OP: Int get() = 1
    val terblokir: Int get() = 2
    val komentarDisukai: Int get() = 3
    val DIIKUTI: Int get() = 4
    val FEEDS_DISUKAI: Int get() = 5
    val FEEDS_DIKOMENTRI: Int get() = 6
}
