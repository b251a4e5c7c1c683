/*
 * Tests dapatkanWaktuAsync of DapatkanNilaiServer, which reads nilaiServer/waktuPerMenit. The
 * tests expect it to return the stored server time when that time is more than three minutes
 * behind the phone's clock or is ahead of it. Otherwise, or when no document exists, they expect
 * the phone's current time.
 */
package com.garvolia.animemo.fungsi

import com.garvolia.animemo.data.DataServer
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DapatkanNilaiServerTest {
    @Before
    fun kosongkan() = FirebaseFirestore.getInstance().clearAll()

    /**
     * This helper stores a server time offset by selisihDetik seconds from now, or nothing for
     * null. It then waits for the result and returns the stored time paired with the returned one.
     */
    private fun waktuDenganServer(selisihDetik: Long?): Pair<Timestamp?, Timestamp> {
        val server = selisihDetik?.let { Timestamp(Timestamp.now().seconds + it, 0) }
        if (server != null) Firebase.firestore.document("nilaiServer/waktuPerMenit").set(DataServer(server))
        val hasil = DapatkanNilaiServer().dapatkanWaktuAsync()
        tungguSampai { hasil.isCompleted }
        return server to runBlocking { hasil.await() }
    }

    /**
     * A local result must fall between the moment the test began and now.
     */
    private fun assertWaktuLokal(hasil: Timestamp, sebelum: Long) =
        assertTrue(hasil.seconds in sebelum..Timestamp.now().seconds)

    @Test
    fun waktuServerDipakaiBilaDiLuarTigaMenitTerakhir() {
        val sebelum = Timestamp.now().seconds
        // server time up to 180 s behind the phone: the phone's own time
        assertWaktuLokal(waktuDenganServer(-100).second, sebelum)
        assertWaktuLokal(waktuDenganServer(0).second, sebelum)
        // further behind, or ahead: the server's value
        waktuDenganServer(-1000).let { (server, hasil) -> assertEquals(server, hasil) }
        // Even 500 s ahead counts as outside the window, so any server time in the future is
        // returned as stored.
        waktuDenganServer(500).let { (server, hasil) -> assertEquals(server, hasil) }
        // no server document: the phone's time
        FirebaseFirestore.getInstance().clearAll()
        assertWaktuLokal(waktuDenganServer(null).second, sebelum)
    }
}
