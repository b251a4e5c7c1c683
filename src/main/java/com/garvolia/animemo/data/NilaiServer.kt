/*
 * Holds a single nullable flag, apakahAdaIklan, which defaults to false.
 */
package com.garvolia.animemo.data

data class NilaiServer(
    var apakahAdaIklan : Boolean? = false
)
