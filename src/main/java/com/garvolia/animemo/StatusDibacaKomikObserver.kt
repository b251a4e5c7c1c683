/*
 * Checks or unchecks the Chip to match each non-null flag; a null leaves the chip's state as it
 * was.
 */
package com.garvolia.animemo

import com.google.android.material.chip.Chip

class StatusDibacaKomikObserver(val chipDibaca: Chip) :
    (Boolean?) -> Unit {
    override fun invoke(dibaca: Boolean?) {
        if (dibaca != null)
            chipDibaca.isChecked = dibaca
    }
}
