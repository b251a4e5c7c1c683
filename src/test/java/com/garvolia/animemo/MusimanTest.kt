package com.garvolia.animemo

import android.content.Intent
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.fungsi.PenentuanMusim
import com.garvolia.animemo.fungsi.cariTeks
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
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MusimanTest {
    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun musimIniMenampilkanAnimeMusimnyaDanKartuMembukaDetail() {
        val kal = Calendar.getInstance()
        val musim = PenentuanMusim().penentuanMusim(kal[Calendar.MONTH], kal[Calendar.YEAR])
        Firebase.firestore.collection("databaseAnime").document("a1")
            .set(DataAnime(idAnime = "a1", judulAnime = "Anime Musim Ini", musimAnime = musim, genre = mutableListOf("Aksi")))
        Firebase.firestore.collection("databaseAnime").document("a2")
            .set(DataAnime(idAnime = "a2", judulAnime = "Anime Lain", musimAnime = "1999GUGUR"))
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        beranda.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigasi_bawah)
            .selectedItemId = R.id.ikon_musiman
        tungguSampai { beranda.cariTeks("Anime Musim Ini") != null }
        assertEquals(null, beranda.cariTeks("Anime Lain"))
        beranda.cariTeks("Anime Musim Ini")!!.rootView.findViewById<android.view.View>(R.id.cv_anime_kotak).performClick()
        val intent: Intent = shadowOf(beranda).nextStartedActivity
        assertEquals(AnimeActivity::class.java.name, intent.component?.className)
        assertEquals("a1", intent.getStringExtra("idAnime"))
    }
}
