/*
 * Subclass whose override just returns the parent's mencobaMenambah result, 2.
 */
package com.garvolia.animemo.data

class CobaBaruKotlin : CobaKotlin() {
    override fun mencobaMenambah() : Int {
        return super.mencobaMenambah()
    }
}
