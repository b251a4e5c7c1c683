/*
 * Robolectric tests of the home screen: the news carousel, this season's anime, forum threads,
 * followed activity and the feeds list; the news page and its vote totals; the theme buttons; and
 * when ad banners show. Data is written with simpan and masuk before the screen is built, and each
 * check runs once tungguSampai has seen the expected content. The theme buttons change a
 * process-wide night mode, so kembalikanTema restores it after every test.
 */
package com.garvolia.animemo

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garvolia.animemo.data.DataAktivitasPengguna
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.data.DataKomik
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.UpDownVoteReview
import com.garvolia.animemo.fragment.BerandaFragment
import com.garvolia.animemo.fungsi.PenentuanMusim
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BerandaIsiTest {
    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * setDefaultNightMode is static, so without this the theme chosen in one test would carry into
     * later tests in the same process.
     */
    @After
    fun kembalikanTema() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /**
     * Written as a map, not a data class, so like can hold a value of the wrong type; detik sets
     * tanggalDitambahkan, and a larger detik means a newer item.
     */
    private fun berita(id: String, detik: Long, like: Any = 0L) = simpan("databaseBerita/$id", hashMapOf(
        "idBerita" to id, "headlineBerita" to "Berita $id", "linkBerita" to "https://berita.example/$id",
        "like" to like, "dislike" to 0L, "jumlahTotalLike" to 0L, "tanggalDitambahkan" to Timestamp(detik, 0)))

    private fun bukaBeranda(): Beranda {
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        tungguSampai { (beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda) as? BerandaFragment)?.isResumed == true }
        return beranda
    }

    /**
     * Writes threads f1..fn by another user; thread k was last answered at 1_700_000_000 + k
     * seconds, so fn is the most recent.
     */
    private fun forum(n: Int) = (1..n).forEach {
        simpan("forumPengguna/f$it", DataForum(idForum = "f$it", idPengguna = "lain", judulForum = "Utas $it",
            namaPengguna = "Lain", terakhirDibalas = Timestamp(1_700_000_000L + it, 0)))
    }

    /**
     * Six news items dated +1 to +6 seconds: the carousel keeps five and must show b6, the newest,
     * and not b1, the oldest.
     */
    @Test
    fun berandaMenampilkanBeritaAnimeMusimIniUtasAktivitasDiikutiDanFeeds() {
        val saya = masuk("beranda@contoh.id", "Saya")
        (1..6).forEach { berita("b$it", 1_700_000_000L + it) }
        val kalender = Calendar.getInstance()
        // a1 gets the season PenentuanMusim gives for today's month and year, while a2 has a fixed
        // old season and must be missing from the anime list.
        val musim = PenentuanMusim().penentuanMusim(kalender[Calendar.MONTH], kalender[Calendar.YEAR])
        simpan("databaseAnime/a1", DataAnime(idAnime = "a1", judulAnime = "Anime Musim Ini", musimAnime = musim))
        simpan("databaseAnime/a2", DataAnime(idAnime = "a2", judulAnime = "Anime Lama", musimAnime = "2001DINGIN"))
        forum(1)
        // The followed activity lists the signed-in uid in listPenggunaMengikuti; it appears in
        // rv_forum_pengguna_diikuti.
        simpan("aktivitasPenggunaDiikuti/x1", DataAktivitasPengguna(jenisAktivitas = 99, idPengguna = "lain",
            isiAktivitas = "Aktivitas teman", waktuAktivitas = Timestamp.now(), listPenggunaMengikuti = listOf(saya.uid!!)))
        (2..7).forEach { simpan("feeds/d$it", DataFeeds("d$it", "lain", "Lain", "Feeds $it", tanggalUpload = Timestamp(1_700_000_000L + it, 0))) }
        // d1, dated now, is the newest of the seven feeds.
        simpan("feeds/d1", DataFeeds("d1", "lain", "Lain", "Feeds terbaru", tanggalUpload = Timestamp.now()))

        val beranda = bukaBeranda()
        val halaman = beranda.findViewById<View>(R.id.carouselv_beranda) as android.view.ViewGroup
        val pager = halaman.getChildAt(0) as ViewPager
        tungguSampai { pager.adapter!!.count == 5 && pager.semuaTeks().contains("Berita b6") }
        assertFalse(pager.semuaTeks().contains("Berita b1"))
        fun teks(id: Int) = beranda.findViewById<RecyclerView>(id).semuaTeks()
        tungguSampai { teks(R.id.rv_anime_beranda).contains("Anime Musim Ini") && teks(R.id.rv_forum_beranda).contains("Utas 1") &&
            teks(R.id.rv_forum_pengguna_diikuti).contains("Aktivitas teman") && teks(R.id.rv_feeds_beranda).contains("Feeds terbaru") }
        assertFalse(teks(R.id.rv_anime_beranda).contains("Anime Lama"))
        // the feeds list goes on past its first page
        tungguSampai { beranda.findViewById<RecyclerView>(R.id.rv_feeds_beranda).adapter!!.itemCount == 7 }
        assertEquals(View.GONE, beranda.findViewById<View>(R.id.cv_aktivitas_placeholder).visibility)

        // Tapping the pager's first child opens BeritaActivity with b6's link and id.
        pager.getChildAt(0).performClick()
        val keBerita = shadowOf(beranda).nextStartedActivity
        assertEquals(BeritaActivity::class.java.name, keBerita.component?.className)
        assertEquals("https://berita.example/b6", keBerita.getStringExtra("linkBerita"))
        assertEquals("b6", keBerita.getStringExtra("idBerita"))
        beranda.findViewById<View>(R.id.cv_aktivitas_saya).performClick()
        assertEquals(AktivitasActivity::class.java.name, shadowOf(beranda).nextStartedActivity.component?.className)
    }

    /**
     * A news document whose like holds text does not load, so the carousel stays empty, while the
     * login toast for cv_aktivitas_saya and the theme buttons still work.
     */
    @Test
    fun tombolTemaBekerjaWalauBeritaGagalDibaca() {
        berita("rusak", 1_700_000_000L, like = "banyak")
        val beranda = bukaBeranda()
        val pager = (beranda.findViewById<View>(R.id.carouselv_beranda) as android.view.ViewGroup).getChildAt(0) as ViewPager
        beranda.findViewById<View>(R.id.cv_aktivitas_saya).performClick()
        assertEquals(beranda.getString(R.string.anda_perlu_login_untuk_menggunakan_fitur_itu), ShadowToast.getTextOfLatestToast())
        assertEquals(0, pager.adapter!!.count)
        beranda.findViewById<View>(R.id.rb_mode_terang).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Each theme choice is also written to the private file modeGelap, replacing the earlier
        // word.
        assertEquals("MODETERANG", beranda.openFileInput("modeGelap").reader().readText())
        beranda.findViewById<View>(R.id.rb_mode_gelap).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("MODEGELAP", beranda.openFileInput("modeGelap").reader().readText())
    }

    /**
     * Stored like 12, dislike 1 and jumlahTotalLike 11; the label starts at the stored total, 11.
     */
    @Test
    fun beritaDibukaDanSuaraDihitungDariTotalTersimpan() {
        val saya = masuk("pembaca.berita@contoh.id", "Pembaca")
        simpan("databaseBerita/n1", hashMapOf("idBerita" to "n1", "like" to 12L, "dislike" to 1L, "jumlahTotalLike" to 11L))
        val intent = Intent().putExtra("linkBerita", "https://berita.example/n1").putExtra("idBerita", "n1")
        val berita = Robolectric.buildActivity(BeritaActivity::class.java, intent).setup().get()
        assertEquals("https://berita.example/n1", shadowOf(berita.findViewById<WebView>(R.id.wv_berita_anime)).lastLoadedUrl)
        val jumlah = berita.findViewById<TextView>(R.id.tv_jumlah_like)
        tungguSampai { jumlah.text == "11" }

        berita.findViewById<View>(R.id.iv_upvote_blank).performClick()
        // The label changes at once on the tap (11 to 12); only the stored total is polled.
        assertEquals("12", jumlah.text)
        tungguSampai { baca("databaseBerita/n1").getLong("jumlahTotalLike") == 12L }
        berita.findViewById<View>(R.id.iv_downvote_blank).performClick()
        // Moving from an up to a down vote drops the total by two, 12 to 10; the stored counts end
        // at like 12, dislike 2, and statusUpDownVote 2 marks the down vote.
        assertEquals("10", jumlah.text)
        tungguSampai { baca("databaseBerita/n1").getLong("jumlahTotalLike") == 10L }
        assertEquals(listOf(12L, 2L), listOf(baca("databaseBerita/n1").getLong("like"), baca("databaseBerita/n1").getLong("dislike")))
        assertEquals(2, baca("statusUpDown/n1${saya.uid}").toObject(UpDownVoteReview::class.java)!!.statusUpDownVote)

        // opened again: the stored total already holds my down vote; taking it back gives 11
        val lagi = Robolectric.buildActivity(BeritaActivity::class.java, intent).setup().get()
        val jumlahLagi = lagi.findViewById<TextView>(R.id.tv_jumlah_like)
        // A new screen reads both the stored total 10 and this user's down vote, shown by the
        // coloured down arrow.
        tungguSampai { jumlahLagi.text == "10" && lagi.findViewById<View>(R.id.iv_downvote_warna).visibility == View.VISIBLE }
        lagi.findViewById<View>(R.id.iv_downvote_warna).performClick()
        assertEquals("11", jumlahLagi.text)
        tungguSampai { baca("databaseBerita/n1").getLong("jumlahTotalLike") == 11L }

        FirebaseAuth.getInstance().signOut()
        // Signed out, a vote tap only shows the login toast.
        val tamu = Robolectric.buildActivity(BeritaActivity::class.java, intent).setup().get()
        tamu.findViewById<View>(R.id.iv_upvote_blank).performClick()
        assertEquals("Mohon login terlebih dahulu", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Ads show only when the nilaiServer flag is true and the user is not premium; checked on the
     * fourth forum row and on the anime and comic banners.
     */
    @Test
    fun iklanDimintaHanyaBilaAktifDanBukanPremium() {
        forum(4)
        // A fresh Beranda each time, so the slot reflects the nilaiServer document and the user
        // current at that call; row index 3 holds an ad slot.
        fun slotIklanBaris3(): Int {
            val beranda = bukaBeranda()
            val rv = beranda.findViewById<RecyclerView>(R.id.rv_forum_beranda)
            tungguSampai { rv.findViewHolderForAdapterPosition(3) != null }
            return rv.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.av_iklan_forum).visibility
        }
        simpan("nilaiServer/nilaiServer", NilaiServer(true))
        masuk("biasa@contoh.id", "Biasa")
        assertEquals(View.VISIBLE, slotIklanBaris3())
        masuk("premium@contoh.id", "Premium", premium = true)
        assertEquals(View.GONE, slotIklanBaris3())
        simpan("nilaiServer/nilaiServer", NilaiServer(false))
        // Signing back in as the non-premium user, with the flag now off, still hides the ad.
        masuk("biasa@contoh.id", "Biasa")
        assertEquals(View.GONE, slotIklanBaris3())

        // the banners of the anime and comic pages follow the same rule
        simpan("databaseAnime/a1", DataAnime(idAnime = "a1", judulAnime = "Anime"))
        simpan("databaseKomik/k1", DataKomik(idKomik = "k1", judulKomik = "Komik"))
        // Opens the anime and comic screens for a1 and k1 and returns their banner visibility; 30
        // idle rounds with sleeps let asynchronous work reach the main thread before visibility is
        // read.
        fun banner(): List<Int> = listOf(
            Triple(AnimeActivity::class.java, Intent().putExtra("idAnime", "a1"), R.id.av_iklan_anime),
            Triple(KomikActivity::class.java, Intent().putExtra("idKomik", "k1"), R.id.av_iklan_komik)
        ).map { (kelas, intent, idBanner) ->
            val layar = Robolectric.buildActivity(kelas, intent).setup().get()
            repeat(30) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(5) }
            layar.findViewById<View>(idBanner).visibility
        }
        // The current user is the non-premium one from the last masuk, and the flag is false.
        assertEquals(listOf(View.GONE, View.GONE), banner())
        simpan("nilaiServer/nilaiServer", NilaiServer(true))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), banner())
        masuk("premium@contoh.id", "Premium", premium = true)
        assertEquals(listOf(View.GONE, View.GONE), banner())
    }
}
