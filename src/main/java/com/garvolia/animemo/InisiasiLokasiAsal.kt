package com.garvolia.animemo

import android.widget.TextView
import com.garvolia.animemo.data.DataProvinsi

class InisiasiLokasiAsal(
    private val tvLokasiAsal : TextView,
    private val activity: AkunPenggunaBaruActivity
) : (Int?) -> Unit {

    override fun invoke(provinsi: Int?) {
        if (provinsi != null) {
            // Null shows the pick-location prompt; otherwise the provinsi must be a valid index
            // into beberapaItemProvinsi.
            val dataProvinsi = DataProvinsi().beberapaItemProvinsi
            tvLokasiAsal.text = dataProvinsi[provinsi]
        } else {
            tvLokasiAsal.text = activity.resources.getString(R.string.pilih_lokasi_asal_kamu)
        }
    }
}
