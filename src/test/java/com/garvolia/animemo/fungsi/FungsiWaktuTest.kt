/*
 * Tests fungsiBerapaWaktuLalu, which turns a past Timestamp into a label such as "5 Menit yang
 * lalu", and terjemahkanWaktuNonton, which turns minutes into hours or days with one decimal.
 */
package com.garvolia.animemo.fungsi

import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FungsiWaktuTest {
    /** The label for a time [detik] seconds ago, taken again if the clock ticked during the call. */
    private fun labelLalu(detik: Long): String {
        // The label is rebuilt whenever the second changed between taking now and the end of the
        // call, since the function reads the clock itself.
        while (true) {
            val sekarang = Timestamp.now().seconds
            val label = fungsiBerapaWaktuLalu(Timestamp(sekarang - detik, 0))
            if (Timestamp.now().seconds == sekarang) return label
        }
    }

    @Test
    fun satuanWaktuLaluMenurutSelisihDetik() {
        assertEquals("Waktu kosong", fungsiBerapaWaktuLalu(null))
        assertEquals("59 Detik yang lalu", labelLalu(59))
        assertEquals("1 Menit yang lalu", labelLalu(60))
        // 3599 s is 59.98 minutes, shown as 59, so units are cut down and not rounded.
        assertEquals("59 Menit yang lalu", labelLalu(3599))
        assertEquals("1 Jam yang lalu", labelLalu(3600))
        assertEquals("23 Jam yang lalu", labelLalu(86399))
        assertEquals("1 Hari yang lalu", labelLalu(86400))
        // Each unit takes over one second past the previous unit's limit: 604800 s, exactly 7
        // days, is still days. In the same way 2592000 s gives 30 / 7 = 4 weeks and 31536000 s
        // gives 365 / 30 = 12 months.
        assertEquals("7 Hari yang lalu", labelLalu(604800))
        assertEquals("1 Minggu yang lalu", labelLalu(604801))
        assertEquals("4 Minggu yang lalu", labelLalu(2592000))
        assertEquals("1 Bulan yang lalu", labelLalu(2592001))
        assertEquals("12 Bulan yang lalu", labelLalu(31536000))
        assertEquals("1 Tahun yang lalu", labelLalu(31536001))
        // A time in the future is not rejected and shows a negative count.
        assertEquals("-5 Detik yang lalu", labelLalu(-5))
    }

    @Test
    fun waktuNontonDalamJamLaluHari() {
        // 90 minutes gives 1.5 hours. 1439 is still under 1440, so it stays in hours as 23.98
        // rounded to "24.0". From 1440 on the value is in days, so 3600 gives 2.5.
        assertEquals("1.5 jam", terjemahkanWaktuNonton(90))
        assertEquals("24.0 jam", terjemahkanWaktuNonton(1439))
        assertEquals("1.0 hari", terjemahkanWaktuNonton(1440))
        assertEquals("2.5 hari", terjemahkanWaktuNonton(3600))
    }
}
