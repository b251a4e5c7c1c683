package com.garvolia.animemo

import com.google.android.material.chip.Chip

class TambahkanKomikDataDariViewModel8(val chipSedang: Chip) :
    (Boolean?) -> Unit {
    override fun invoke(sedang: Boolean?) {
        // A null value leaves the chip's current checked state unchanged.
        if (sedang != null)
            chipSedang.isChecked = sedang
    }
}
