/*
 * Checks or unchecks the Chip to match each non-null flag; a null leaves the chip's state as it
 * was.
 */
package com.garvolia.animemo

import com.google.android.material.chip.Chip

class StatusSelesaiKomikObserver(val chipSelesai: Chip) :
    (Boolean?) -> Unit {
    override fun invoke(selesai: Boolean?) {
        if (selesai != null)
            chipSelesai.isChecked = selesai
    }
}
