/*
 * Checks or unchecks the Chip to match each non-null flag it receives; a null leaves the chip's
 * state as it was.
 */
package com.garvolia.animemo

import com.google.android.material.chip.Chip

class StatusTakSelesaiKomikObserver(val chipTidakSelesai: Chip) :
    (Boolean?) -> Unit {
    override fun invoke(tidakSelesai: Boolean?) {
        if (tidakSelesai != null)
            chipTidakSelesai.isChecked = tidakSelesai
    }
}
