/*
 * Robolectric tests for PencarianLokalActivity searching the index documents indeksAnime/1 and
 * indeksKomik/1, which siapkan seeds before each test. The first test opens search from Beranda's
 * menu and queries "naruto". It checks the result order and that non-matching titles are left out,
 * then opens a result. It then switches to comic mode and checks the not-found view for a query
 * with no match. The second test starts in add mode for comics and expects a tap to open
 * TambahkanKomikActivity.
 */
package com.garvolia.animemo

import android.content.Intent
import android.view.View
import android.widget.SearchView
import com.garvolia.animemo.data.DataIndeksList
import com.garvolia.animemo.data.DataIndeksListKomik
import com.garvolia.animemo.data.DataIndeksSatuan
import com.garvolia.animemo.data.DataIndeksSatuanKomik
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class PencarianLokalTest {
    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
        // The index documents are written again before every test, after the clear, so each test
        // searches the same three anime and one comic.
        Firebase.firestore.collection("indeksAnime").document("1").set(DataIndeksList(mutableListOf(
            DataIndeksSatuan("a1", "Naruto|ナルト", 100, 1, "Naruto"),
            DataIndeksSatuan("a2", "Naruto Shippuden", 50, 9, "Naruto Shippuden"),
            DataIndeksSatuan("a3", "Bleach", 10, 3, "Bleach"))))
        Firebase.firestore.collection("indeksKomik").document("1").set(DataIndeksListKomik(mutableListOf(
            DataIndeksSatuanKomik("k1", "Naruto manga", 5, 5, "Naruto Manga"))))
    }

    @Test
    fun cariDariBerandaLaluBukaHasilDanTidakDitemukan() {
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        // The search icon id goes straight into onOptionsItemSelected, and the intent it starts is
        // used to build the search activity, so any extras Beranda adds reach it.
        beranda.onOptionsItemSelected(RoboMenuItem(R.id.ikon_pencarian))
        val niat = shadowOf(beranda).nextStartedActivity
        val cari = Robolectric.buildActivity(PencarianLokalActivity::class.java, niat).setup().get()
        val kotak = cari.findViewById<SearchView>(R.id.sv_pencarian_anime)
        // Passing true submits the query, as pressing search on the keyboard does.
        kotak.setQuery("naruto", true)
        tungguSampai { cari.cariTeks("Naruto") != null }
        // most reviewed first
        assertEquals("Naruto Shippuden", cari.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_anime_pencarian)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.list_judul_anime).text.toString())
        // Bleach has no "naruto" in its index entry, so it must not be listed.
        assertEquals(null, cari.cariTeks("Bleach"))
        // kartu climbs from the title text to the ancestor card with that id, so the click reaches
        // the card's own listener.
        kartu(cari.cariTeks("Naruto")!!, R.id.card_view_list_anime).performClick()
        val buka = shadowOf(cari).nextStartedActivity
        assertEquals(AnimeActivity::class.java.name to "a1", buka.component?.className to buka.getStringExtra("idAnime"))

        // Switching to comic mode is expected to run the current query against indeksKomik, so the
        // comic title appears without typing again.
        cari.findViewById<View>(R.id.tv_mode_komik_dkk).performClick()
        tungguSampai { cari.cariTeks("Naruto Manga") != null }
        // "zzz" matches no entry, so the not-found view must become visible.
        kotak.setQuery("zzz", true)
        tungguSampai { cari.findViewById<View>(R.id.tv_tidak_menemukan_anime_manga).visibility == View.VISIBLE }
    }

    @Test
    fun tambahDariDaftarkuMembukaLayarTambah() {
        FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c")
        // With apakahTambah true and animeKomik 1, tapping a comic result is expected to open
        // TambahkanKomikActivity with idKomik instead of a detail screen.
        val cari = Robolectric.buildActivity(PencarianLokalActivity::class.java,
            Intent().putExtra("apakahTambah", true).putExtra("animeKomik", 1)).setup().get()
        cari.findViewById<SearchView>(R.id.sv_pencarian_anime).setQuery("naruto", true)
        tungguSampai { cari.cariTeks("Naruto Manga") != null }
        kartu(cari.cariTeks("Naruto Manga")!!, R.id.card_view_list_komik).performClick()
        val buka = shadowOf(cari).nextStartedActivity
        assertEquals(TambahkanKomikActivity::class.java.name to "k1", buka.component?.className to buka.getStringExtra("idKomik"))
    }
}
