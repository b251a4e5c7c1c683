/*
 * Shows a nullable Firebase Timestamp as a birth date in a text view, or an empty-date string when
 * it is null.
 */
package com.garvolia.animemo

import android.widget.TextView
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat

class InisiasiTanggalLahirListener(
    private val tvTanggalLahir: TextView,
    private val activity: EditAkunActivity
): (Timestamp?) -> Unit {

    override fun invoke(tanggalLahir: Timestamp?) {
        if(tanggalLahir != null) {
            // Day, full month name and four-digit year in the default locale, e.g. 05 March 2001.
            val formatTanggal = SimpleDateFormat("dd MMMM yyyy")
            tvTanggalLahir.text = formatTanggal.format(tanggalLahir.toDate())
        } else {
            tvTanggalLahir.text = activity.getString(R.string.tanggal_lahir_kosong)
        }
    }
}
