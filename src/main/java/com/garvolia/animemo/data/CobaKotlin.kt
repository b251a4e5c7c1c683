/*
 * Abstract base whose open mencobaMenambah returns 2 unless a subclass overrides it.
 */
package com.garvolia.animemo.data

abstract class CobaKotlin {
    open fun mencobaMenambah() : Int{
        return 2
    }
}
