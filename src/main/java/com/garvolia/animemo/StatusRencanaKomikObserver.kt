/*
 * Checks or unchecks the Chip to match each non-null flag; a null leaves the chip's state as it
 * was.
 */
package com.garvolia.animemo

import com.google.android.material.chip.Chip

class StatusRencanaKomikObserver(val chipRencana: Chip) :
    (Boolean?) -> Unit {
    override fun invoke(rencana: Boolean?) {
        if (rencana != null)
            chipRencana.isChecked = rencana
    }
}
