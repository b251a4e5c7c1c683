/*
 * Sets up a comic's chapter and volume pickers and its reading-status chips from one DataKomik
 * each time the handler is invoked. Each picker's top is set from the known count. When the count
 * is negative, the top is estimated from the time elapsed since tanggalMulaiRilis. When the count
 * is null, the top is zero. Chip clicks and picker changes report a status to the activity and the
 * chosen number to its vm. The volume block runs second and replaces the chip listeners, so when
 * both counts exist, its listeners are the ones left.
 */
package com.garvolia.animemo

import android.widget.NumberPicker
import com.garvolia.animemo.data.DataKomik
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.google.android.material.chip.Chip

class StatusBacaKomikHandler(
    private val chapterSaatIni: NumberPicker,
    private val chipRencana: Chip,
    private val chipSelesai: Chip,
    private val chipDibaca: Chip,
    private val chipTidakSelesai: Chip,
    private val volumeSaatIni: NumberPicker,
    private val activity: TambahkanKomikActivity
) : (DataKomik) -> Unit {

    override fun invoke(komik: DataKomik) {
        // When chapterKomik is null, this block is skipped and the trailing elvis only zeroes the
        // picker, so neither the chips nor the picker get chapter listeners.
        komik.chapterKomik?.let {
            if (it >= 0) chapterSaatIni.maxValue = it else {
                // Jumlah chapter belum diketahui: perkirakan dari lama waktu sejak mulai rilis
                val waktuSekarang = DapatkanNilaiServer().dapatkanWaktu().seconds
                // Integer division on seconds: a start 1,211,000 s ago gives 1,211,000 / 605500 =
                // 2, plus 5 = 7, and a null start gives 0 + 5 = 5.
                val jumlahChapter = (
                        (waktuSekarang - (komik.tanggalMulaiRilis?.seconds ?: waktuSekarang))
                                / 605500
                        ) + 5
                // A start in the future makes the quotient negative, e.g. -6,055,000 / 605500 + 5
                // = -5, which is clamped to 0.
                if (jumlahChapter > 0) chapterSaatIni.maxValue =
                    jumlahChapter.toInt() else chapterSaatIni.maxValue = 0
            }

            chipRencana.setOnClickListener {
                chapterSaatIni.value = 0
                activity.statusBacaRencana(null)
                activity.vm.chapterPengguna(0)
            }

            // Finished means the picker's top: the known count, or the estimate when it is unknown.
            chipSelesai.setOnClickListener {
                chapterSaatIni.value = chapterSaatIni.maxValue
                activity.statusBacaSelesai(null)
                activity.vm.chapterPengguna(chapterSaatIni.maxValue)
            }

            chipDibaca.setOnClickListener {
                activity.statusBacaDibaca(null)
            }

            chipTidakSelesai.setOnClickListener {
                activity.statusBacaTakJadi(null)
            }

            chapterSaatIni.setOnValueChangedListener { _, _, numberPickerValue ->
                activity.vm.chapterPengguna(numberPickerValue)
                // The finished check comes first, so with chapterKomik 0 a value of 0 counts as
                // finished, not planned. A negative count is never matched, since NumberPicker
                // does not allow values below zero.
                if (numberPickerValue == komik.chapterKomik) {
                    activity.statusBacaSelesai(chipSelesai)
                } else {
                    if (numberPickerValue == 0)
                        activity.statusBacaRencana(chipRencana)
                    else activity.statusBacaDibaca(chipDibaca)
                }
            }
        } ?: apply { chapterSaatIni.maxValue = 0 }

        komik.volumeKomik?.let {
            if (it >= 0) volumeSaatIni.maxValue = it else {
                // Jumlah volume belum diketahui: perkirakan dari lama waktu sejak mulai rilis
                val waktuSekarang = DapatkanNilaiServer().dapatkanWaktu().seconds
                // The same estimate uses a larger divisor: 12,110,000 s since the start gives 2,
                // plus 2 = 4 volumes.
                val jumlahVolume = (
                        (
                                waktuSekarang -
                                        (komik.tanggalMulaiRilis?.seconds ?: waktuSekarang)
                                )
                                / 6055000
                        ) + 2
                if (jumlahVolume > 0) volumeSaatIni.maxValue =
                    jumlahVolume.toInt() else volumeSaatIni.maxValue = 0
            }
            // These override the chapter chip listeners, so they reset or complete the chapter too.
            chipRencana.setOnClickListener {
                volumeSaatIni.value = 0
                chapterSaatIni.value = 0
                activity.statusBacaRencana(null)
                activity.vm.volumePengguna(0)
                activity.vm.chapterPengguna(0)
            }
            chipSelesai.setOnClickListener {
                volumeSaatIni.value = volumeSaatIni.maxValue
                // The chapter picker is only moved to its top when a chapter count exists;
                // otherwise its max is already 0.
                komik.chapterKomik?.let { chapterSaatIni.value = chapterSaatIni.maxValue }
                activity.statusBacaSelesai(null)
                activity.vm.volumePengguna(volumeSaatIni.maxValue)
                komik.chapterKomik?.let { activity.vm.chapterPengguna(chapterSaatIni.maxValue) }
            }
            chipDibaca.setOnClickListener {
                activity.statusBacaDibaca(null)
            }
            chipTidakSelesai.setOnClickListener {
                activity.statusBacaTakJadi(null)
            }
            // Moving the volume picker updates only the volume value and the status; the chapter
            // picker is left as it is.
            volumeSaatIni.setOnValueChangedListener { _, _, numberPickerValue ->
                activity.vm.volumePengguna(numberPickerValue)
                if (numberPickerValue == komik.volumeKomik) {
                    activity.statusBacaSelesai(chipSelesai)
                } else {
                    if (numberPickerValue == 0)
                        activity.statusBacaRencana(chipRencana)
                    else activity.statusBacaDibaca(chipDibaca)
                }
            }
        } ?: apply { volumeSaatIni.maxValue = 0 }

    }

}
