/*
 * Shows the anime or komik list of the user named in the intent by placing the matching Daftarku
 * fragment in the screen's container. The chosen type is passed to ViewModelKoleksiAnimeKomik, and
 * its LiveData decides which fragment is created. The fragment tag stops a recreated screen from
 * adding a second copy.
 */
package com.garvolia.animemo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvolia.animemo.fragment.daftarku.DaftarkuFragment
import com.garvolia.animemo.fragment.daftarku.DaftarkuKomikFragment
import com.garvolia.animemo.viewmodel.ViewModelKoleksiAnimeKomik
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

/**
 * Another user's anime (status 0) or komik (status 1) lists, shown by the Daftarku fragments in their
 * "another user" mode (daftarPenggunaSendiri = false).
 */
class KoleksiAnimeKomikActivity : AppCompatActivity() {
    lateinit var vm: ViewModelKoleksiAnimeKomik
    /**
     * Read once when the activity is built, then passed to the fragment.
     */
    private val telahLogin = Firebase.auth.currentUser != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_koleksi_anime_komik)
        vm = ViewModelProvider(this)[ViewModelKoleksiAnimeKomik::class.java]

        val idPengguna = intent.getStringExtra("idPengguna")
        title = intent.getStringExtra("namaPengguna")
        // Without a status extra, the anime list is shown.
        vm.animeKomik(intent.getIntExtra("status", 0))

        vm.animeKomikLD.observe(this) { status ->
            val tag = "Koleksi$status"
            // A recreated activity already holds the fragment (and its pages) under this tag.
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                // Any status other than 1 falls back to the anime fragment.
                val fragment = if (status == 1) DaftarkuKomikFragment.newInstance(idPengguna, telahLogin, false)
                else DaftarkuFragment.newInstance(idPengguna, telahLogin, false)
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fl_koleksi_anime_komik, fragment, tag)
                    commit()
                }
            }
        }
    }
}
