package com.garvolia.animemo.fungsi

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class PenentuanMusimTest {
    private val musim = PenentuanMusim()

    @Test
    fun musimTiapBulanDanPergantianTahun() {
        // December opens the winter of the next year; January and February keep their own year.
        assertEquals("2025DINGIN", musim.penentuanMusim(Calendar.DECEMBER, 2024))
        assertEquals("2025DINGIN", musim.penentuanMusim(Calendar.JANUARY, 2025))
        assertEquals("2025DINGIN", musim.penentuanMusim(Calendar.FEBRUARY, 2025))
        assertEquals("2025SEMI", musim.penentuanMusim(Calendar.MARCH, 2025))
        assertEquals("2025SEMI", musim.penentuanMusim(Calendar.MAY, 2025))
        assertEquals("2025PANAS", musim.penentuanMusim(Calendar.JUNE, 2025))
        assertEquals("2025PANAS", musim.penentuanMusim(Calendar.AUGUST, 2025))
        assertEquals("2025GUGUR", musim.penentuanMusim(Calendar.SEPTEMBER, 2025))
        assertEquals("2025GUGUR", musim.penentuanMusim(Calendar.NOVEMBER, 2025))
    }
}
