/*
 * Builds two Indonesian display strings. The first is a relative "ago" text made from the seconds
 * between a Firestore Timestamp and the time returned by DapatkanNilaiServer().dapatkanWaktu().
 * The second is an hours-or-days text made from a minute count.
 */
package com.garvolia.animemo.fungsi

import com.google.firebase.Timestamp

fun fungsiBerapaWaktuLalu(waktuLalu: Timestamp?): String{
    if (waktuLalu == null){
        return "Waktu kosong"
    }else{
        val waktuServer = DapatkanNilaiServer().dapatkanWaktu()
        val detikServer = waktuServer.seconds
        val detikLalu = waktuLalu.seconds
        // Whole seconds elapsed. If the given time is after the server time, this is negative and
        // falls into the first branch as negative seconds.
        val cekLamanya = detikServer - detikLalu

        val persatuanMenit = (cekLamanya / 60).toString()
        val persatuanJam = (cekLamanya / (60 * 60)).toString()
        val persatuanHari = (cekLamanya / (60 * 60 * 24)).toString()
        val persatuanMinggu = (cekLamanya / (60 * 60 * 24 * 7)).toString()
        // A month counts as 30 days and a year as 360 days. For example, 3000000 s falls in the
        // month range, and 3000000 / 2592000 gives "1 Bulan".
        val persatuanBulan = (cekLamanya / (60 * 60 * 24 * 30)).toString()
        val persatuanTahun = (cekLamanya / (60 * 60 * 24 * 30 * 12)).toString()

        val teksWaktuLalu = when {
            cekLamanya < 60 -> {
                "$cekLamanya Detik yang lalu"
            }
            cekLamanya in 60..3599 -> {
                "$persatuanMenit Menit yang lalu"
            }
            cekLamanya in 3600..86399 -> {
                "$persatuanJam Jam yang lalu"
            }
            // The ranges are inclusive. Exactly 604800 s (7 days) still reads "7 Hari", and above
            // 31536000 s (365 days) the text switches to years.
            cekLamanya in 86400..604800 -> {
                "$persatuanHari Hari yang lalu"
            }
            cekLamanya in 604801..2592000 -> {
                "$persatuanMinggu Minggu yang lalu"
            }
            cekLamanya in 2592001..31536000 -> {
                "$persatuanBulan Bulan yang lalu"
            }
            else -> {
                "$persatuanTahun Tahun yang lalu"
            }
        }
        return teksWaktuLalu
    }
}

fun terjemahkanWaktuNonton(waktuMenit: Long): String{
    val waktuTontonnyaAnimeDouble = waktuMenit.toDouble()
    // String.format uses the default locale, so the decimal separator varies. For example, 90
    // minutes gives "1.5 jam" and 1440 minutes gives "1.0 hari".
    val persatuanJam = String.format("%.1f", waktuTontonnyaAnimeDouble / 60)
    val persatuanHari = String.format("%.1f", waktuTontonnyaAnimeDouble / (60 * 24))
    val terjemahkan = if (waktuMenit < (60 * 24)) {
        "$persatuanJam jam"
    }else{
        "$persatuanHari hari"
    }
    return terjemahkan
}
