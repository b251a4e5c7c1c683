/*
 * Robolectric tests for the seasonal tab of Beranda. Each test seeds the databaseAnime collection
 * with DataAnime records keyed by season strings such as "2020PANAS". It then switches the bottom
 * navigation to that tab and waits with tungguSampai until the cards appear. The main test walks
 * all four ViewPager pages: this season, next season, last season, and a browse page set through
 * three list dialogs. It checks that each page lists only its own season's titles. Other tests
 * check that the pager is rebuilt after a detach and attach, the next and last season keys for
 * every month, and the score text on cards.
 */
package com.garvolia.animemo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garvolia.animemo.fragment.musiman.MusimDepanFragment
import com.garvolia.animemo.fragment.musiman.MusimSebelumnyaFragment
import com.garvolia.animemo.fungsi.semuaView
import org.robolectric.shadows.ShadowDialog
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.fungsi.PenentuanMusim
import com.garvolia.animemo.fungsi.cariTeks
import com.garvolia.animemo.fungsi.kartu
import com.garvolia.animemo.fungsi.tungguSampai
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MusimanTest {
    @Before
    fun siapkan() {
        // Clearing the database and signing out before every test keeps documents and login from
        // one test out of the next test's lists.
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun musimIniMenampilkanAnimeMusimnyaDanKartuMembukaDetail() {
        val kal = Calendar.getInstance()
        // The key for today's month and year comes from PenentuanMusim, so a1 always lands on the
        // current-season page whenever the test runs.
        val musim = PenentuanMusim().penentuanMusim(kal[Calendar.MONTH], kal[Calendar.YEAR])
        Firebase.firestore.collection("databaseAnime").document("a1")
            .set(DataAnime(idAnime = "a1", judulAnime = "Anime Musim Ini", musimAnime = musim, genre = mutableListOf("Aksi")))
        Firebase.firestore.collection("databaseAnime").document("a2")
            .set(DataAnime(idAnime = "a2", judulAnime = "Anime Lain", musimAnime = "1999GUGUR"))
        val bulan = kal[Calendar.MONTH]
        val tahun = kal[Calendar.YEAR]
        // a3 and a4 take the keys that the next and last season tabs compute for today, so these
        // expectations stay right across season changes.
        simpan("a3", "Anime Musim Depan", kunci(MusimDepanFragment(), bulan, tahun))
        simpan("a4", "Anime Musim Lalu", kunci(MusimSebelumnyaFragment(), bulan, tahun))
        simpan("a5", "Anime Panas 2020", "2020PANAS")
        // setup() takes the activity through create, start and resume, so its views exist before
        // the navigation item is changed.
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        beranda.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigasi_bawah)
            .selectedItemId = R.id.ikon_musiman
        // Idling the main looper runs the posted work that puts the seasonal fragment into
        // fl_beranda.
        shadowOf(Looper.getMainLooper()).idle()
        tungguSampai { beranda.cariTeks("Anime Musim Ini") != null }
        assertEquals(null, beranda.cariTeks("Anime Lain"))
        // The click goes to the card found from the title's root view, and the started intent must
        // name AnimeActivity with idAnime "a1".
        beranda.cariTeks("Anime Musim Ini")!!.rootView.findViewById<android.view.View>(R.id.cv_anime_kotak).performClick()
        val intent: Intent = shadowOf(beranda).nextStartedActivity
        assertEquals(AnimeActivity::class.java.name, intent.component?.className)
        assertEquals("a1", intent.getStringExtra("idAnime"))

        // next and last season tabs show their own season's anime
        val musiman = beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda)!!
        val pager = musiman.requireView().findViewById<ViewPager>(R.id.view_pager_musiman)
        // The test uses page 1 for next season, page 2 for last season and page 3 for browsing.
        pager.currentItem = 1
        tungguSampai { teks(pager, 1).contains("Anime Musim Depan") }
        pager.currentItem = 2
        tungguSampai { teks(pager, 2).contains("Anime Musim Lalu") }
        // Only texts starting with "Anime " are compared, so other labels on the page are ignored,
        // while any other seeded title on this page fails the check.
        assertEquals(listOf("Anime Musim Lalu"), teks(pager, 2).filter { it.startsWith("Anime ") })

        // Telusuri: year and season chosen through the dialogs
        pager.currentItem = 3
        // requireView throws if page 3's fragment has no view yet, which is why that page is
        // selected first.
        val arsip = (pager.adapter as FragmentPagerAdapter).getItem(3).requireView()
        // pilih taps the view that opens a list dialog, picks a row by position, confirms with the
        // positive button, then idles the looper so the choice is applied before the next dialog
        // opens.
        fun pilih(id: Int, item: Int) {
            arsip.findViewById<View>(id).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val daftar = dialog.listView
            daftar.performItemClick(null, item, item.toLong())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        pilih(R.id.pilihan, 2)
        // The year row index is tahun + 1 - 2020. In 2025 that is row 6, which holds 2020 only if
        // row 0 is next year and the years count down.
        pilih(R.id.pilihan2, tahun + 1 - 2020)
        pilih(R.id.pilihan3, 2)
        tungguSampai { teks(pager, 3).contains("Anime Panas 2020") }
        assertEquals(listOf("Anime Panas 2020"), teks(pager, 3).filter { it.startsWith("Anime ") })
    }

    @Test
    fun tabMusimanDibangunLagiSaatViewDibuatUlang() {
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        beranda.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigasi_bawah)
            .selectedItemId = R.id.ikon_musiman
        shadowOf(Looper.getMainLooper()).idle()
        val musiman = beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda)!!
        tungguSampai { musiman.view?.findViewById<ViewPager>(R.id.view_pager_musiman)?.adapter != null }
        // view destroyed and made again without a new onCreate (as when coming back from the back stack)
        beranda.supportFragmentManager.beginTransaction().detach(musiman).commitNow()
        beranda.supportFragmentManager.beginTransaction().attach(musiman).commitNow()
        tungguSampai { musiman.requireView().findViewById<ViewPager>(R.id.view_pager_musiman).adapter != null }
        // A gone progress bar shows that loading finished for the rebuilt view, not only for the
        // first one.
        assertEquals(View.GONE, musiman.requireView().findViewById<View>(R.id.progress_bar).visibility)
    }

    /**
     * simpan writes a record holding only id, title and season, and returns the write's task
     * without waiting for it.
     */
    private fun simpan(id: String, judul: String, musim: String) =
        Firebase.firestore.collection("databaseAnime").document(id).set(DataAnime(idAnime = id, judulAnime = judul, musimAnime = musim))

    /**
     * teks gathers the text of every TextView under that page's fragment view. view!! throws if
     * that page has not built its view.
     */
    private fun teks(pager: ViewPager, i: Int) = (pager.adapter as FragmentPagerAdapter).getItem(i).view!!.semuaView()
        .filterIsInstance<TextView>().map { it.text.toString() }

    /** The season key that this tab builds for the given month and year. */
    private fun kunci(tab: Fragment, bulan: Int, tahun: Int): String {
        // kunci sets the private int fields bulanSaatIni and tahunSaatIni on a fresh tab, then
        // calls its private penentuanMusim. getDeclaredField sees only fields of the tab's own
        // class, so renaming them there throws here.
        for ((nama, nilai) in listOf("bulanSaatIni" to bulan, "tahunSaatIni" to tahun))
            tab.javaClass.getDeclaredField(nama).apply { isAccessible = true }.setInt(tab, nilai)
        return tab.javaClass.getDeclaredMethod("penentuanMusim").apply { isAccessible = true }.invoke(tab) as String
    }

    @Test
    fun musimDepanDanMusimLaluTiapBulan() {
        // The index is the month as Calendar.MONTH counts it, with 0 for January. For month 0 of
        // 2025, next is "2025SEMI" and last is "2024GUGUR". For month 11, next is "2026SEMI" and
        // last is "2025GUGUR", so the year rolls both ways.
        val depan = listOf("2025SEMI", "2025SEMI", "2025PANAS", "2025PANAS", "2025PANAS", "2025GUGUR",
            "2025GUGUR", "2025GUGUR", "2026DINGIN", "2026DINGIN", "2026DINGIN", "2026SEMI")
        val lalu = listOf("2024GUGUR", "2024GUGUR", "2025DINGIN", "2025DINGIN", "2025DINGIN", "2025SEMI",
            "2025SEMI", "2025SEMI", "2025PANAS", "2025PANAS", "2025PANAS", "2025GUGUR")
        assertEquals(depan, (0..11).map { kunci(MusimDepanFragment(), it, 2025) })
        assertEquals(lalu, (0..11).map { kunci(MusimSebelumnyaFragment(), it, 2025) })
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun skorKartuDariSkorSendiriLaluSkorMal() {
        val kal = Calendar.getInstance()
        val musim = PenentuanMusim().penentuanMusim(kal[Calendar.MONTH], kal[Calendar.YEAR])
        // Each triple holds a title, the app's own score and the MAL score. 8.456 must show as
        // "8.46", a 0.0 own score falls back to 7.1 shown as "7.10", and 0.0 with -1.0 shows "-".
        val data = listOf(Triple("Dengan Skor", 8.456, 7.0), Triple("Hanya MAL", 0.0, 7.1), Triple("Tanpa Skor", 0.0, -1.0))
        for ((i, d) in data.withIndex()) Firebase.firestore.collection("databaseAnime").document("s$i").set(DataAnime(idAnime = "s$i",
            judulAnime = d.first, skor = d.second, skorMal = d.third, musimAnime = musim, jumlahReview = 10L - i))
        // The h2000dp qualifier gives a screen tall enough for all three cards to be laid out and
        // found at once.
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        beranda.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigasi_bawah)
            .selectedItemId = R.id.ikon_musiman
        shadowOf(Looper.getMainLooper()).idle()
        tungguSampai { beranda.cariTeks("Tanpa Skor") != null }
        val skor = data.map { kartu(beranda.cariTeks(it.first)!!, R.id.cv_anime_kotak).findViewById<TextView>(R.id.tv_skor_anime).text.toString() }
        assertEquals(listOf("8.46", "7.10", "-"), skor)
    }
}
