/*
 * Shows four season tabs whose pages get an ad flag that is settled before the tabs are built.
 * When the view is created, it looks up the user's document by uid and then the server document
 * nilaiServer/nilaiServer. Ads are on only when the server enables them and the user is not
 * premium. Only after these lookups does loadTab build the pager, so every page is created with
 * the final flag. If either lookup fails, the tabs still load with the flag as it stands.
 */
package com.garvolia.animemo.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garvolia.animemo.R
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.FragmentMusimanBinding
import com.garvolia.animemo.fragment.musiman.MusimArsipFragment
import com.garvolia.animemo.fragment.musiman.MusimDepanFragment
import com.garvolia.animemo.fragment.musiman.MusimIniFragment
import com.garvolia.animemo.fragment.musiman.MusimSebelumnyaFragment
import com.garvolia.animemo.ui.main.BagianPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class MusimanFragment : Fragment(R.layout.fragment_musiman) {

    private var _b: FragmentMusimanBinding? = null

    private val b
        get() = _b!!

    /**
     * False until the success path of apakahAdaIklan sets it; the failure paths leave it
     * unchanged.
     */
    private var apaAdaIklanFix: Boolean = false

    lateinit var tab: TabLayout
    lateinit var viewPager: ViewPager

    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")

    /**
     * Read once at construction; when signed out it is the text "null", and cekPengguna searches
     * for that text.
     */
    private val uID: String = Firebase.auth.currentUser?.uid.toString()

    /**
     * The lookup starts for every new view, so a view made again gets its tabs too. Its callbacks
     * run later on the main thread and use the tab and viewPager that onCreateView set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cekPengguna()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _b = FragmentMusimanBinding.inflate(inflater, container, false)
        val view = b.root

        viewPager = b.viewPagerMusiman
        tab = b.tabLayoutMusiman

        return view
    }


    private fun apakahAdaIklan(penggunaPremium : Boolean) {
        // Both outcomes end in loadTab, so the tabs appear even when this read fails.
        nilaiServerCollection.document("nilaiServer").get()
            .addOnSuccessListener {
                val nilaiServer = it.toObject(NilaiServer::class.java)

                // Iklan hanya tampil bila server mengaktifkannya dan pengguna bukan premium
                apaAdaIklanFix = nilaiServer?.apakahAdaIklan == true &&
                        !penggunaPremium

                loadTab()
            }
            .addOnFailureListener {

                loadTab()
            }
    }

    private fun loadTab() {
        try {
            // setupWithViewPager runs before the adapter is set; TabLayout picks up the adapter
            // once viewPager.adapter is assigned below.
            tab.setupWithViewPager(viewPager)

            /*
            Bikin peta pada viewPager. Caranya dengan menggunakan fpga
            setelah itu tambahkan fragmentnya dan baru deh di-setViewPager
             */

            val fpga = BagianPagerAdapter(childFragmentManager)

            // Each page receives apaAdaIklanFix when it is created, so a later change to the flag
            // does not reach pages already built; the pages are children of this fragment through
            // childFragmentManager.
            fpga.tambahFragment(
                MusimIniFragment.newInstance(apaAdaIklanFix), "Musim ini"
            )
            fpga.tambahFragment(
                MusimDepanFragment.newInstance(apaAdaIklanFix), "Musim Depan"
            )
            fpga.tambahFragment(
                MusimSebelumnyaFragment.newInstance(
                    apaAdaIklanFix
                ), "Musim lalu"
            )
            fpga.tambahFragment(MusimArsipFragment.newInstance(apaAdaIklanFix), "Telusuri")

            viewPager.adapter = fpga

            b.progressBar.visibility = View.GONE


        } catch (e: Exception) {
            e.message?.let { Log.d(MusimanFragment::class.java.name, it) }
        }
    }

    private fun cekPengguna() {
        penggunaCollectionRef.whereEqualTo("uid", uID).get()
            .addOnSuccessListener {
                if (it != null) {
                    if (!it.isEmpty) {
                        // apakahAdaIklan is called once per matching document, so with several
                        // matches loadTab runs once per match and builds a new adapter each time.
                        for (document in it) {
                            val pengguna = document.toObject(Pengguna::class.java)

                            apakahAdaIklan(pengguna.jenisPengguna.premium)
                        }
                    } else {
                        // A missing user document counts as not premium.
                        apakahAdaIklan(false)
                    }
                }
            }
            .addOnFailureListener {
                // The toast shows only while the fragment is attached; the tabs load either way.
                activity?.let { a -> Toast.makeText(a, it.message, Toast.LENGTH_LONG).show() }

                loadTab()
            }
    }

}
