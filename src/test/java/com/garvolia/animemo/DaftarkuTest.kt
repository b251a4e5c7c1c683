/*
 * Robolectric tests of the anime and comic collection tabs, for the signed-in user in Beranda and
 * for another user in KoleksiAnimeKomikActivity. isiDaftar writes one anime and one comic entry
 * per status index 0..3 plus an anime entry of another user. periksaTab walks the pager and checks
 * that each tab shows exactly its one entry. Other tests cover the login prompts, the add button,
 * rebuilding the comic fragment's view and the sort mode of the comic info tab.
 */
package com.garvolia.animemo

import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garvolia.animemo.data.DataKomik
import com.garvolia.animemo.data.KoleksiPengguna
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.garvolia.animemo.fungsi.semuaView
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DaftarkuTest {
    private val db = Firebase.firestore
    /**
     * Status names in index order; entry i gets status i, so tab i must show exactly the title
     * built from status[i].
     */
    private val status = listOf("Nonton", "Selesai", "Rencana", "TakJadi")

    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    private fun isiDaftar(uid: String) {
        for (i in 0..3) {
            db.collection("koleksiAnimekuPengguna").document("$uid$i").set(KoleksiPengguna(idReview = "$uid$i",
                idAnime = "a$i", idPengguna = uid, judulAnime = "Anime ${status[i]}", statusNonton = i, skorPengguna = 7))
            db.collection("koleksiKomikkuPengguna").document("$uid$i").set(KoleksiPenggunaKomik(idReview = "$uid$i",
                idKomik = "k$i", idPengguna = uid, judulKomik = "Komik ${status[i]}", statusBaca = i, skorPengguna = 7))
        }
        // An entry of orangLain with status 0; if it showed in the first tab, periksaTab would
        // find a second title there.
        db.collection("koleksiAnimekuPengguna").document("lain").set(KoleksiPengguna(idReview = "lain",
            idAnime = "a9", idPengguna = "orangLain", judulAnime = "Anime Orang Lain", statusNonton = 0))
    }

    /**
     * Texts of the TextViews semuaView returns for the fragment's view; empty when the fragment
     * has no view yet.
     */
    private fun teks(f: Fragment) = f.view?.semuaView()?.filterIsInstance<TextView>()?.map { it.text.toString() } ?: emptyList()

    /** Goes through the pager's tabs and checks that each shows exactly the one title expected. */
    private fun periksaTab(pager: ViewPager, harapan: List<String?>) {
        val adapter = pager.adapter as FragmentPagerAdapter
        for ((i, judul) in harapan.withIndex()) {
            // null marks a tab without a list entry, such as the comic info page, and skips it.
            if (judul == null) continue
            pager.currentItem = i
            tungguSampai { judul in teks(adapter.getItem(i)) }
            // Only texts starting with Anime or Komik and a space count, so tab labels and other
            // texts leave the exactly-one check intact.
            assertEquals(listOf(judul), teks(adapter.getItem(i)).filter { it.startsWith("Anime ") || it.startsWith("Komik ") })
        }
    }

    private fun beranda(ikon: Int) = Robolectric.buildActivity(Beranda::class.java).setup().get().also {
        it.findViewById<BottomNavigationView>(R.id.navigasi_bawah).selectedItemId = ikon
    }

    @Test
    fun daftarAnimekuPerStatusDanTombolTambah() {
        isiDaftar(FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid)
        val layar = beranda(R.id.ikon_daftar)
        tungguSampai { layar.findViewById<ViewPager>(R.id.view_pager_daftarku)?.adapter != null }
        periksaTab(layar.findViewById(R.id.view_pager_daftarku), status.map { "Anime $it" })
        layar.findViewById<View>(R.id.floating_action_button).performClick()
        val cari = shadowOf(layar).nextStartedActivity
        assertEquals(PencarianLokalActivity::class.java.name, cari.component?.className)
        // Add mode for anime: apakahTambah true and animeKomik 0; without the extras the defaults
        // false and -1 would be read.
        assertEquals(true to 0, cari.getBooleanExtra("apakahTambah", false) to cari.getIntExtra("animeKomik", -1))
    }

    @Test
    fun tanpaLoginTabMemintaLogin() {
        // Signed out, each collection page shows its login prompt text.
        var layar = beranda(R.id.ikon_daftar)
        tungguSampai { layar.window.decorView.semuaView().any { (it as? TextView)?.text == "Ayo simpan anime yang kamu tonton dengan login!" } }
        layar = beranda(R.id.ikon_komik)
        tungguSampai { layar.window.decorView.semuaView().any { (it as? TextView)?.text == "Ayo simpan komik yang kamu baca dengan login!" } }
        // the comic tabs come back when the view is made again without a new onCreate
        val komik = layar.supportFragmentManager.findFragmentById(R.id.fl_beranda)!!
        // commitNow runs each transaction at once, so the attach comes after the detached view is
        // gone.
        layar.supportFragmentManager.beginTransaction().detach(komik).commitNow()
        layar.supportFragmentManager.beginTransaction().attach(komik).commitNow()
        tungguSampai { komik.requireView().findViewById<ViewPager>(R.id.view_pager_daftarku).adapter != null }
    }

    @Test
    fun koleksiPenggunaLainAnimeDanKomik() {
        isiDaftar("p1")
        // The status extra chooses the collection, 0 for anime and 1 for comics; no one is signed
        // in, so only idPengguna names whose entries to show.
        var layar = Robolectric.buildActivity(KoleksiAnimeKomikActivity::class.java,
            Intent().putExtra("idPengguna", "p1").putExtra("status", 0)).setup().get()
        tungguSampai { layar.findViewById<ViewPager>(R.id.view_pager_daftarku)?.adapter != null }
        periksaTab(layar.findViewById(R.id.view_pager_daftarku), status.map { "Anime $it" })
        layar = Robolectric.buildActivity(KoleksiAnimeKomikActivity::class.java,
            Intent().putExtra("idPengguna", "p1").putExtra("status", 1)).setup().get()
        // The comic pager has four pages here, one per status.
        tungguSampai { layar.findViewById<ViewPager>(R.id.view_pager_daftarku)?.adapter?.count == 4 }
        periksaTab(layar.findViewById(R.id.view_pager_daftarku), status.map { "Komik $it" })
    }

    @Test
    fun tabKomikDanInfoLangsungTerisiLaluGantiMode() {
        isiDaftar(FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid)
        db.collection("databaseKomik").document("x").set(DataKomik(idKomik = "x", judulKomik = "Skor Tinggi", skor = 9.0, jumlahReview = 1))
        db.collection("databaseKomik").document("y").set(DataKomik(idKomik = "y", judulKomik = "Paling Ramai", skor = 6.0, jumlahReview = 50))
        val layar = beranda(R.id.ikon_komik)
        // In Beranda the comic pager has five pages: the four statuses, with the info page at
        // index 1.
        tungguSampai { layar.findViewById<ViewPager>(R.id.view_pager_daftarku)?.adapter?.count == 5 }
        val pager = layar.findViewById<ViewPager>(R.id.view_pager_daftarku)
        periksaTab(pager, listOf("Komik Nonton", null, "Komik Selesai", "Komik Rencana", "Komik TakJadi"))

        pager.currentItem = 1
        val info = (pager.adapter as FragmentPagerAdapter).getItem(1)
        fun judulInfo() = teks(info).filter { it == "Skor Tinggi" || it == "Paling Ramai" }
        tungguSampai { judulInfo().size == 2 }
        // The info page starts with Skor Tinggi (score 9.0) before Paling Ramai (6.0, but 50
        // reviews).
        assertEquals(listOf("Skor Tinggi", "Paling Ramai"), judulInfo())
        info.requireView().findViewById<View>(R.id.tv_pilih_mode).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Chooses the second item of the mode list and confirms; the order flips to Paling Ramai
        // first, 50 reviews against 1.
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        tungguSampai { judulInfo() == listOf("Paling Ramai", "Skor Tinggi") }
        // After the reload the refresh indicator must be off.
        assertEquals(false, info.requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing)
    }
}
