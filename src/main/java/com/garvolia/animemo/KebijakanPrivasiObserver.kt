/*
 * Sets the CheckBox's checked state from the observed privacy-policy agreement flag.
 */
package com.garvolia.animemo

import android.widget.CheckBox

class KebijakanPrivasiObserver(
    private val cbKebijakanPrivasi: CheckBox
) : (Boolean)->Unit {
    override fun invoke(udahSetuju: Boolean) {
        cbKebijakanPrivasi.isChecked = udahSetuju
    }
}
