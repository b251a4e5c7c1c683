/*
 * Codes 0 to 3 are constructor values, so reading them needs an instance.
 */
package com.garvolia.animemo.data

data class JenisNonton(
    val nonton: Int = 0,
    val selesai: Int = 1,
    val rencana: Int = 2,
    val takJadi: Int = 3
)
