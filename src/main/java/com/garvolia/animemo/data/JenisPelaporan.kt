/*
 * Five compile-time Int codes, 0 to 4, are read through the class without an instance.
 */
package com.garvolia.animemo.data

class JenisPelaporan {
    companion object {
        const val ANAK_FORUM: Int = 0
        const val FORUM: Int = 1
        const val PENGGUNA: Int = 2
        const val FEEDS: Int = 3
        const val KOMENTAR_FEEDS: Int = 4
    }
}
