/*
 * Holds five separate mutable lists of comic search fields, each starting empty; nothing here
 * keeps their lengths equal.
 */
package com.garvolia.animemo.data

data class DataIndeksKomik(
    var idKomikCari : MutableList<String> = mutableListOf(),
    var seluruhJudul : MutableList<String> = mutableListOf(),
    var memberMal : MutableList<Long> = mutableListOf(),
    var jumlahReview : MutableList<Long> = mutableListOf(),
    var judulKomik : MutableList<String> = mutableListOf()
)
