/*
 * Robolectric tests for TambahkanAnimeActivity, the form that saves a user's entry for one anime
 * in koleksiAnimekuPengguna under the id uid + idAnime. siapkan seeds anime a1 with 12 episodes,
 * and buka opens the form for it. The tests cover editing an existing entry: its status chip,
 * start date and review dialog, while the helpful counts are kept. They also cover finishing an
 * anime whose episode count is unknown, refusal without login, and the status code each chip
 * saves.
 */
package com.garvolia.animemo

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.data.KoleksiPengguna
import com.garvolia.animemo.fungsi.hasil
import com.garvolia.animemo.fungsi.semuaView
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.android.material.chip.Chip
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TambahkanAnimeTest {
    private val db = Firebase.firestore

    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
        db.collection("databaseAnime").document("a1")
            .set(DataAnime(idAnime = "a1", judulAnime = "Anime Satu", episodeAnime = 12))
    }

    private fun buka() = Robolectric.buildActivity(TambahkanAnimeActivity::class.java,
        Intent().putExtra("idAnime", "a1")).setup().get()

    @Test
    fun ubahEntriMenyimpanStatusDanMenjagaJumlahMembantu() {
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        // The stored entry has status 0, episode 5, score 6 and review "lama", with membantu 3,
        // tidakMembantu 1 and jumlahTotalMembantu 2. The save must keep membantu and the total.
        db.collection("koleksiAnimekuPengguna").document(uid + "a1").set(KoleksiPengguna(idReview = uid + "a1",
            idAnime = "a1", idPengguna = uid, episodeProgress = 5, skorPengguna = 6, statusNonton = 0,
            reviewPengguna = "lama", terdapatReview = true, membantu = 3, tidakMembantu = 1, jumlahTotalMembantu = 2))
        val layar = buka()
        // The wait holds until the form has loaded the stored entry: status 0 checks chip_ditonton
        // and the picker moves to episode 5.
        tungguSampai { layar.findViewById<Chip>(R.id.chip_ditonton).isChecked && layar.findViewById<NumberPicker>(R.id.np_episode_ke).value == 5 }
        assertEquals("Anime Satu", layar.findViewById<TextView>(R.id.tv_judul_anime).text.toString())
        assertEquals("lama", layar.findViewById<TextView>(R.id.tv_tulis_review).text.toString())

        layar.findViewById<View>(R.id.chip_selesai).performClick()
        // Choosing Selesai moves the picker to the anime's 12 episodes at once, before anything is
        // saved.
        assertEquals(12, layar.findViewById<NumberPicker>(R.id.np_episode_ke).value)
        // Tapping "today" sets the start date, which is checked after saving at day precision.
        layar.findViewById<View>(R.id.tv_hari_ini_tanggal_mulai_nonton).performClick()
        layar.findViewById<View>(R.id.tv_tulis_review).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // single() fails unless the review dialog holds exactly one EditText.
        val isian = dialog.window!!.decorView.semuaView().filterIsInstance<EditText>().single()
        isian.requestFocus()
        isian.setText("seru sekali")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // a review typed and then cancelled does not replace the one kept
        layar.findViewById<View>(R.id.tv_tulis_review).performClick()
        isian.setText("batal")
        val batal = ShadowAlertDialog.getLatestAlertDialog()
        // The second dialog is closed with its negative button, and the review shown must still be
        // "seru sekali".
        batal.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        tungguSampai { !batal.isShowing }
        assertEquals("seru sekali", layar.findViewById<TextView>(R.id.tv_tulis_review).text.toString())
        layar.findViewById<View>(R.id.tombol_tambahkan_ke_animeku).performClick()
        // Saving finishes the activity, so the test waits for isFinishing before reading the
        // document back.
        tungguSampai { layar.isFinishing }
        assertEquals("Ditambahkan ke koleksimu", ShadowToast.getTextOfLatestToast())

        val entri = hasil(db.collection("koleksiAnimekuPengguna").document(uid + "a1").get()).toObject(KoleksiPengguna::class.java)!!
        assertEquals(1, entri.statusNonton)
        assertEquals(12, entri.episodeProgress)
        assertEquals(6, entri.skorPengguna)
        assertEquals("seru sekali", entri.reviewPengguna)
        assertEquals(true, entri.terdapatReview)
        // The edit replaces the review but must leave membantu at 3 and jumlahTotalMembantu at 2.
        assertEquals(3L to 2L, entri.membantu to entri.jumlahTotalMembantu)
        // Both dates are formatted to day, month and year, so the time of day that was saved does
        // not matter.
        val format = SimpleDateFormat("dd/MM/yyyy")
        assertEquals(format.format(Date()), format.format(entri.mulaiNonton!!.toDate()))
        assertEquals(null, entri.selesaiNonton)
    }

    @Test
    fun selesaiTanpaJumlahEpisodeMemakaiPerkiraan() {
        // episodeAnime -1 gives this anime no known episode count.
        db.collection("databaseAnime").document("a2").set(DataAnime(idAnime = "a2", judulAnime = "Anime Dua", episodeAnime = -1))
        FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c")
        val layar = Robolectric.buildActivity(TambahkanAnimeActivity::class.java, Intent().putExtra("idAnime", "a2")).setup().get()
        tungguSampai { layar.findViewById<TextView>(R.id.tv_judul_anime).text.toString() == "Anime Dua" }
        layar.findViewById<View>(R.id.chip_selesai).performClick()
        // with no start date one episode counts as released; finished goes to it, not to the unknown -1
        assertEquals(listOf(1, 1), listOf(layar.findViewById<NumberPicker>(R.id.np_episode_ke).value, layar.vm.episodePenggunaLiveData.value))
    }

    @Test
    fun tanpaLoginDitolakDenganPesannya() {
        val layar = buka()
        layar.findViewById<View>(R.id.tombol_tambahkan_ke_animeku).performClick()
        tungguSampai { ShadowToast.getTextOfLatestToast() != null }
        // Without sign-in, saving must show this message and write no document.
        assertEquals("terdapat kesalahan: idAnime atau idReview kosong", ShadowToast.getTextOfLatestToast())
        assertEquals(true, hasil(db.collection("koleksiAnimekuPengguna").get()).isEmpty)
    }

    @Test
    fun tiapChipStatusDisimpanDenganKodenya() {
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        val harapan = listOf(R.id.chip_ditonton to 0, R.id.chip_selesai to 1, R.id.chip_rencana to 2, R.id.chip_tak_selesai to 3)
        // Each chip is saved from a fresh activity into the same document uid + "a1", so each
        // round overwrites the one before. The codes run 0 to 3.
        for ((chip, kode) in harapan) {
            val layar = buka()
            tungguSampai { layar.findViewById<TextView>(R.id.tv_judul_anime).text.toString() == "Anime Satu" }
            layar.findViewById<View>(chip).performClick()
            layar.findViewById<View>(R.id.tombol_tambahkan_ke_animeku).performClick()
            tungguSampai { layar.isFinishing }
            val entri = hasil(db.collection("koleksiAnimekuPengguna").document(uid + "a1").get()).toObject(KoleksiPengguna::class.java)!!
            assertEquals(kode, entri.statusNonton)
            // "Rencana" puts the episode back to 0, "Selesai" to the last episode
            if (kode == 1) assertEquals(12, entri.episodeProgress)
            if (kode == 2) assertEquals(0, entri.episodeProgress)
        }
    }
}
