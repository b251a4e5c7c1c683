/*
 * Sets the NumberPicker to each non-null score it receives; null input is ignored.
 */
package com.garvolia.animemo

import android.widget.NumberPicker

class SkorKomikObserver(val npSkorKomik: NumberPicker) :
    (Int?) -> Unit {
    override fun invoke(skor: Int?) {
        if (skor != null)
            npSkorKomik.value = skor
    }
}
