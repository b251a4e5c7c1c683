package com.garvolia.animemo

import androidx.lifecycle.Observer

/**
 * Adapts a plain function to Observer; each value is passed on unchanged.
 */
class TambahkanKomikObserver(val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    // Two observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is TambahkanKomikObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
