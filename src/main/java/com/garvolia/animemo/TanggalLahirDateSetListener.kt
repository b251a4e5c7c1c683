/*
 * Date-set callback that writes the picked date into the shared Calendar, passes it to
 * activity.vm.tanggalLahir as a Firebase Timestamp, and shows it in a text view.
 */
package com.garvolia.animemo

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar

class TanggalLahirDateSetListener(
    private val kalender: Calendar,
    private val activity: EditAkunActivity,
    private val textViewTanggal: TextView
): DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, tahun: Int, bulan: Int, hari: Int) {
        kalender.set(Calendar.YEAR, tahun)
        // bulan is zero-based like Calendar.MONTH, so March arrives and is stored as 2.
        kalender.set(Calendar.MONTH, bulan)
        kalender.set(Calendar.DAY_OF_MONTH, hari)
        // Short numeric form, e.g. 07/03/2001, unlike InisiasiTanggalLahirListener's "dd MMMM
        // yyyy".
        val formatTanggal = SimpleDateFormat("dd/MM/yyyy")
        // Hour, minute and second are not reset, so the Timestamp keeps whatever time of day
        // kalender already held.
        activity.vm.tanggalLahir(Timestamp(kalender.time))
        textViewTanggal.text = formatTanggal.format(kalender.time)
    }
}
