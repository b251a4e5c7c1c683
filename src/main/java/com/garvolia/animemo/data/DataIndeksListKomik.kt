/*
 * Wraps a mutable list of DataIndeksSatuanKomik records, which starts empty when built without
 * arguments.
 */
package com.garvolia.animemo.data

data class DataIndeksListKomik(
    var dataSatuanKomik : MutableList<DataIndeksSatuanKomik> = mutableListOf()
)
