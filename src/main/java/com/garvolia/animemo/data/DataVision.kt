/*
 * Groups four mutable Boolean flags, each of which defaults to false.
 */
package com.garvolia.animemo.data

data class DataVision(
    var dewasa: Boolean = false,
    var ketelanjangan: Boolean = false,
    var kekerasan: Boolean = false,
    var mungkinDewasa: Boolean = false
)
