/*
 * Sets the NumberPicker to each non-null volume it receives; null values leave it unchanged.
 */
package com.garvolia.animemo

import android.widget.NumberPicker

class VolumeKomikObserver(val npVolumePengguna: NumberPicker) :
    (Int?) -> Unit {
    override fun invoke(volume: Int?) {
        if (volume != null)
            npVolumePengguna.value = volume
    }
}
