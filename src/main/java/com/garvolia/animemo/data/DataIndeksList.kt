/*
 * Wraps a mutable list of DataIndeksSatuan records, which starts empty when built without
 * arguments.
 */
package com.garvolia.animemo.data

data class DataIndeksList(
    var dataSatuan: MutableList<DataIndeksSatuan> = mutableListOf()
)
