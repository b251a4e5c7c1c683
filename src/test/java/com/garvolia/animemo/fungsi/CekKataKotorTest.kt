/*
 * Tests for CekKataKotor. cekKataKotor checks text against the built-in word list.
 * cekKataKotorAsync uses the list at pengguna/nilaiKataKotor in place of the built-in one once
 * that document exists. The first argument names the checked text in the toast, as "balasan" or
 * "judul" shows.
 */
package com.garvolia.animemo.fungsi

import com.garvolia.animemo.data.DataKataKotor
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CekKataKotorTest {
    private val konteks = RuntimeEnvironment.getApplication()

    @Before
    fun kosongkan() = FirebaseFirestore.getInstance().clearAll()

    /**
     * cekAsync waits with tungguSampai until the Deferred completes, so runBlocking's await
     * returns at once and does not hold the main thread while the check is running.
     */
    private fun cekAsync(teks: String): Boolean {
        val hasil = CekKataKotor.cekKataKotorAsync("judul", teks, konteks)
        tungguSampai { hasil.isCompleted }
        return runBlocking { hasil.await() }
    }

    @Test
    fun kataTerdaftarDitemukanDiBalikAngkaUlanganDanTandaBaca() {
        val cek = CekKataKotor()
        // Digits standing in for letters still match, and the toast shows the found word with its
        // vowels as "*".
        assertTrue(cek.cekKataKotor("balasan", "kamu b4ngs4t", konteks))
        assertEquals("mohon maaf balasan anda mengandung kata kasar: b*ngs*t", ShadowToast.getTextOfLatestToast())
        // Mixed case, repeated letters and symbols in place of letters are still matched.
        assertTrue(cek.cekKataKotor("balasan", "13aaaNGSAT", konteks))
        assertTrue(cek.cekKataKotor("balasan", "\$h!!!t", konteks))
        // dots and commas become spaces, so a word between them is found, letters split by them are not
        assertTrue(cek.cekKataKotor("balasan", "dasar,cok.", konteks))
        assertFalse(cek.cekKataKotor("balasan", "k.o.n.t.o.l", konteks))
        // The toast is reset, so the null check below proves the last three calls showed no toast.
        ShadowToast.reset()
        // A listed word inside a longer word is not matched.
        assertFalse(cek.cekKataKotor("balasan", "cokelat enak", konteks))
        // Null text is not flagged.
        assertFalse(cek.cekKataKotor("balasan", null, konteks))
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun daftarDiServerMenggantikanDaftarBawaan() {
        assertTrue(cekAsync("b4ngs4t"))
        // Once the server list exists, only its words count: the built-in word found earlier is no
        // longer flagged below.
        Firebase.firestore.document("pengguna/nilaiKataKotor").set(DataKataKotor(mutableListOf("kampret")))
        assertTrue(cekAsync("dasar k4mpr3ttt"))
        assertEquals("mohon maaf judul anda mengandung kata kasar: k*mpr*t", ShadowToast.getTextOfLatestToast())
        assertFalse(cekAsync("b4ngs4t"))
    }
}
