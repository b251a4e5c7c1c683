/*
 * Bundles five mutable lists of anime search data whose elements may be null.
 */
package com.garvolia.animemo.data

data class DataIndeks(
    var idAnimeCari: MutableList<String?> = arrayListOf(),
    var seluruhJudul: MutableList<String?> = arrayListOf(),
    var memberMal: MutableList<Long?> = arrayListOf(),
    var jumlahReview: MutableList<Long?> = arrayListOf(),
    var judulAnime: MutableList<String?> = arrayListOf()
)
