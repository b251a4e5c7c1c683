/*
 * Shows a nullable birth-date Timestamp in the TextView as two-digit day, full month name and
 * four-digit year in the default locale, e.g. 05 March 2001; null shows the empty-date message.
 */
package com.garvolia.animemo

import android.widget.TextView
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat

class InisiasiTanggalLahir(
    private val tvTanggalLahir : TextView,
    private val activity: AkunPenggunaBaruActivity
) : (Timestamp?)-> Unit {
    override fun invoke(timestamp: Timestamp?) {
        if (timestamp != null) {
            val ft = SimpleDateFormat("dd MMMM yyyy")
            tvTanggalLahir.text = ft.format(timestamp.toDate())
        } else {
            tvTanggalLahir.text = activity.getString(R.string.tanggal_lahir_kosong)
        }
    }
}
