/*
 * Two getter properties return constant Int codes; they are not compile-time const values.
 */
package com.garvolia.animemo.data

object JENIS_AKTIVITAS {
    val FEEDS: Int get() = 6
    val KOMENTAR_FEEDS: Int get() = 7
}
