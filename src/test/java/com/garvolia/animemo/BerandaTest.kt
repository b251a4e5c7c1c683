/*
 * Checks that Beranda opens with no user signed in and that choosing each bottom navigation item
 * puts its fragment, resumed, in fl_beranda.
 */
package com.garvolia.animemo

import com.garvolia.animemo.fragment.BerandaFragment
import com.garvolia.animemo.fragment.MusimanFragment
import com.garvolia.animemo.fragment.OrtuForumFragment
import com.garvolia.animemo.fragment.daftarku.DaftarkuFragment
import com.garvolia.animemo.fragment.daftarku.DaftarkuKomikFragment
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BerandaTest {
    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun mulaiTanpaLoginDanTiapTabMembukaFragmennya() {
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        assertNull(FirebaseAuth.getInstance().currentUser)
        val navigasi = beranda.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigasi_bawah)
        // ikon_beranda comes last, so the walk also checks the return to the home fragment after
        // the four others.
        val tab = listOf(
            R.id.ikon_musiman to MusimanFragment::class.java,
            R.id.ikon_daftar to DaftarkuFragment::class.java,
            R.id.ikon_forum to OrtuForumFragment::class.java,
            R.id.ikon_komik to DaftarkuKomikFragment::class.java,
            R.id.ikon_beranda to BerandaFragment::class.java,
        )
        for ((ikon, kelas) in tab) {
            // Setting selectedItemId acts like a tap on the item; the fragment swap may finish
            // later, so the check waits for both the class and the resumed state.
            navigasi.selectedItemId = ikon
            tungguSampai {
                val fragmen = beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda)
                kelas.isInstance(fragmen) && fragmen!!.isResumed
            }
        }
    }
}
