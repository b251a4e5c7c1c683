/*
 * Handles a date picked in the dialog by copying it into the shared Calendar, then sends it to the
 * view model as a Timestamp and shows it as dd/MM/yyyy.
 */
package com.garvolia.animemo

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar

class TanggalSaatIniListener(
    private val kalender: Calendar,
    private val  activity: AkunPenggunaBaruActivity,
    private val textViewTanggal: TextView
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        kalender.set(Calendar.YEAR, year)
        // DatePicker gives a zero-based month, the same as Calendar.MONTH, so it is stored
        // unchanged.
        kalender.set(Calendar.MONTH, month)
        kalender.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val formatTanggal = "dd/MM/yyyy"
        val sdf = SimpleDateFormat(formatTanggal)
        activity.vm.tanggalLahir(Timestamp(kalender.time))
        textViewTanggal.text = sdf.format(kalender.time)
    }
}
