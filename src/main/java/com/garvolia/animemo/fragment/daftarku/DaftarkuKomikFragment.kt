/*
 * Shows a user's comic list as scrollable tabs in a ViewPager, plus a floating button that opens
 * local search in add mode. newInstance packs the arguments, onCreate reads them back, and
 * onCreateView inflates the binding and sets up the button. onViewCreated starts a Firestore
 * lookup of the signed-in user; the user's premium flag and a server settings document decide
 * apaAdaIklanFix, which is passed to the Info tab. Every success and failure callback ends in
 * inisiasiTab, so the pager is built only after the queries return.
 */
package com.garvolia.animemo.fragment.daftarku

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garvolia.animemo.PencarianLokalActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.FragmentDaftarkuKomikBinding
import com.garvolia.animemo.fragment.BelumLoginFragment
import com.garvolia.animemo.fragment.daftarku.komik.BacaFragment
import com.garvolia.animemo.fragment.daftarku.komik.InfoKomikFragment
import com.garvolia.animemo.fragment.daftarku.komik.RencanaFragment
import com.garvolia.animemo.fragment.daftarku.komik.SelesaiFragment
import com.garvolia.animemo.fragment.daftarku.komik.TakJadiFragment
import com.garvolia.animemo.ui.main.BagianPagerDaftarkuKomikAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * These keys are written by newInstance and read by onCreate, so both must use the same constants.
 */
private const val ARG_IDPENGGUNA = "idPengguna"
private const val ARG_TELAHLOGIN = "telahLogin"
private const val ARG_DAFTARPENGGUNASENDIRI = "daftarPenggunaSendiri"

class DaftarkuKomikFragment : Fragment(R.layout.fragment_daftarku_komik) {

    private var idPengguna: String? = null
    var telahLogin: Boolean = false
    /**
     * False means another user's list is shown: the list tabs appear even when logged out, and the
     * Info tab and the button are hidden.
     */
    var daftarPenggunaSendiri: Boolean = true

    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")

    /**
     * Read once, when the fragment is constructed; with nobody signed in, calling toString on the
     * null uid gives the text "null", and the query searches for that text.
     */
    private val uID = Firebase.auth.currentUser?.uid.toString()
    /**
     * Set only in apakahAdaIklan's success callback; on any failure path it keeps its last value,
     * false unless a prior callback set it.
     */
    private var apaAdaIklanFix: Boolean = false

    lateinit var tab: TabLayout
    lateinit var viewPager: ViewPager

    private var _b: FragmentDaftarkuKomikBinding? = null
    /**
     * Valid only once onCreateView has assigned _b; reading it earlier throws.
     */
    private val b get() = _b!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            idPengguna = it.getString(ARG_IDPENGGUNA)
            telahLogin = it.getBoolean(ARG_TELAHLOGIN)
            daftarPenggunaSendiri = it.getBoolean(ARG_DAFTARPENGGUNASENDIRI)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started for every new view; the tabs are built later, from the callbacks.
        cekPengguna()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _b = FragmentDaftarkuKomikBinding.inflate(inflater, container, false)
        val view = b.root
        // Must come after _b is assigned, because inisiasiFab reads the binding.
        inisiasiFab()
        return view
    }

    private fun inisiasiFab() {
        // The button shows only for the logged-in user's own list; any other combination hides it.
        if (telahLogin) {
            if (daftarPenggunaSendiri) {
                b.floatingActionButton.visibility = View.VISIBLE
                b.floatingActionButton.setOnClickListener {
                    val intent = Intent(activity, PencarianLokalActivity::class.java)
                    intent.putExtra("apakahTambah", true)
                    intent.putExtra("animeKomik", 1)
                    startActivity(intent)
                }
            } else
                b.floatingActionButton.visibility = View.GONE
        } else
            b.floatingActionButton.visibility = View.GONE
    }

    private fun inisiasiTab() {
        // If any step throws, the exception is logged and the progress bar stays visible.
        try {
            //Cek untuk apakah menampilkan fragment atau teks untuk belum login
            val fragmentBaca = if (telahLogin || !daftarPenggunaSendiri) BacaFragment.newInstance(idPengguna)
            else BelumLoginFragment.newInstance("Ayo simpan komik yang kamu baca dengan login!")

            val fragmentSelesai = if (telahLogin || !daftarPenggunaSendiri) SelesaiFragment.newInstance(idPengguna)
            else BelumLoginFragment.newInstance("Ayo simpan komik yang sudah selesai kamu baca dengan login!")

            val fragmentRencana = if (telahLogin || !daftarPenggunaSendiri) RencanaFragment.newInstance(idPengguna)
            else BelumLoginFragment.newInstance("Ayo rencanakan komik yang akan kamu baca dengan login!")

            val fragmentTakJadi = if (telahLogin || !daftarPenggunaSendiri) TakJadiFragment.newInstance(idPengguna)
            else BelumLoginFragment.newInstance("Ayo simpan komik yang akan kamu baca dengan login!")


            val fragmentInfoKomik = InfoKomikFragment.fragmentBaru(apaAdaIklanFix)
            viewPager = b.viewPagerDaftarku
            tab = b.tabLayoutDaftarku

            tab.setupWithViewPager(viewPager)

            // menambahkan fragment ke pager
            val adapter = BagianPagerDaftarkuKomikAdapter(childFragmentManager)

            // The order of adds sets the tab order: own list gives Baca, Info, Selesai, Rencana,
            // Tak jadi (five tabs); another user's list gives the same without Info (four).
            adapter.tambahFragment(fragmentBaca, "Baca")
            if (daftarPenggunaSendiri)
                adapter.tambahFragment(
                        fragmentInfoKomik,
                        "Info"
                )
            adapter.tambahFragment(fragmentSelesai, "Selesai")
            adapter.tambahFragment(fragmentRencana, "Rencana")
            adapter.tambahFragment(fragmentTakJadi, "Tak jadi")

            viewPager.adapter = adapter

            tab.tabMode = TabLayout.MODE_SCROLLABLE

            // Hidden only after the adapter is in place.
            b.progressBar.visibility = View.GONE
        } catch (e: Exception) {
            // When the message is null, the elvis return leaves the function without logging.
            Log.d(javaClass.name, e.message ?: return)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(idPengguna: String?, telahLogin: Boolean, daftarPenggunaSendiri: Boolean = true) =
                DaftarkuKomikFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_IDPENGGUNA, idPengguna)
                        putBoolean(ARG_TELAHLOGIN, telahLogin)
                        putBoolean(ARG_DAFTARPENGGUNASENDIRI, daftarPenggunaSendiri)
                    }
                }
    }

    /**
     * Reads the single "nilaiServer" document; a missing document or field counts as no ads.
     * Premium overrides the server: server true with premium false gives true, while premium true
     * always gives false.
     */
    private fun apakahAdaIklan(penggunaPremium:Boolean) {
        nilaiServerCollection.document("nilaiServer")
                .get()
                .addOnSuccessListener {
                    val nilaiServer = it.toObject(NilaiServer::class.java)
                    val apaAdaIklan = nilaiServer?.apakahAdaIklan ?: false
                    apaAdaIklanFix = apaAdaIklan
                    if (penggunaPremium) {
                        apaAdaIklanFix = false
                    }
                    inisiasiTab()
                }
                .addOnFailureListener {
                    inisiasiTab()
                }
    }
    // mengecek tipe pengguna untuk apakah ada iklan atau tidak
    // jika pengguna premium maka tidak akan ada iklan
    // bahkan saat misalnya server memiliki iklan
    private fun cekPengguna() {
        // An empty result is treated as non-premium. Each matching document calls apakahAdaIklan,
        // and each call builds the tabs again.
        penggunaCollectionRef
                .whereEqualTo("uid", uID)
                .get()
                .addOnSuccessListener { documents ->
                    if (!documents.isEmpty) {
                        for (document in documents) {
                            val pengguna = document.toObject(Pengguna::class.java)
                            val penggunaPremium = pengguna.jenisPengguna.premium
                            apakahAdaIklan(penggunaPremium)
                        }
                    } else {
                        apakahAdaIklan(false)
                    }
                }
                .addOnFailureListener {
                    // The toast is shown only while attached to an activity; the tabs are still
                    // built, with the ads flag left unchanged.
                    activity?.let { a -> Toast.makeText(a, it.message, Toast.LENGTH_LONG).show() }
                    inisiasiTab()
                }
    }
}
