/*
 * Shows the province name from DataProvinsi at the received index in a text view, or a prompt
 * string when the index is null.
 */
package com.garvolia.animemo

import android.widget.TextView
import com.garvolia.animemo.data.DataProvinsi

class InisiasiLokasiAsalListener(
    private val tvLokasiAsal: TextView,
    private val activity: EditAkunActivity
): (Int?) -> Unit{
    override fun invoke(provinsi: Int?) {
        if(provinsi != null) {
            // A new DataProvinsi is built on every call.
            tvLokasiAsal.text = DataProvinsi().beberapaItemProvinsi[provinsi]
        } else {
            tvLokasiAsal.text = activity.resources.getString(com.garvolia.animemo.R.string.pilih_lokasi_asal_kamu)
        }
    }
}
