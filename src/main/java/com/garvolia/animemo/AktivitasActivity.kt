/*
 * Shows two activity pages as tabs, with a ViewPager linked to a TabLayout. onCreate inflates the
 * view binding, sets it as the content, reads the "apaAdaIklan" intent flag, and then calls
 * loadTab, which builds the "Saya" and "Diikuti" fragments with that flag.
 */
package com.garvolia.animemo

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.garvolia.animemo.databinding.ActivityAktivitasBinding
import com.garvolia.animemo.fragment.MusimanFragment
import com.garvolia.animemo.fragment.aktivitas.AktivitasDiikutiFragment
import com.garvolia.animemo.fragment.aktivitas.AktivitasFragment
import com.garvolia.animemo.ui.main.BagianPagerAdapter
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class AktivitasActivity : AppCompatActivity() {

    // Deklarasi binding, user, UID, login
    private lateinit var binding: ActivityAktivitasBinding

    val user = Firebase.auth.currentUser
    /**
     * With no signed-in user this holds the string "null", because toString on a null uid gives
     * "null".
     */
    val UID = user?.uid.toString()
    /**
     * These three values are read once, when the instance is created.
     */
    val telahLogin = user != null

    private var apaAdaIklan: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAktivitasBinding.inflate(layoutInflater)
        val view = binding.root

        setContentView(view)

        // This must run before loadTab so that both fragments get the flag; it defaults to false
        // when the extra is absent.
        apaAdaIklan = intent.getBooleanExtra("apaAdaIklan", false)

        // Memuat tab
        loadTab()
    }

    private fun loadTab() {
        try {
            val tabLayout = binding.tabLayoutAktivitas

            tabLayout.setupWithViewPager(binding.viewPagerAktivitas)

            val vpPagerAdapter = BagianPagerAdapter(supportFragmentManager)
            vpPagerAdapter.tambahFragment(AktivitasFragment.fragmentBaru(apaAdaIklan), "Saya")
            vpPagerAdapter.tambahFragment(AktivitasDiikutiFragment.fragmentBaru(apaAdaIklan), "Diikuti")

            binding.viewPagerAktivitas.adapter = vpPagerAdapter
        } catch (e: Exception) {
            // The exception is logged at debug level, using MusimanFragment's class name as the
            // tag; nothing is logged when the message is null.
            MusimanFragment::class.java.name.let { e.message?.let { pesan -> Log.d(it, pesan) } }
        }
    }
}
