/*
 * Shows a user's anime lists as four swipeable tabs, plus a floating button for adding entries.
 * The factory stores a user id and two flags in the arguments Bundle, and onCreate reads them
 * back. onCreateView then inflates the binding and sets up the button, and onActivityCreated fills
 * the pager. Each tab shows either the list fragment for that id or a login prompt, chosen by the
 * same two flags.
 */
package com.garvolia.animemo.fragment.daftarku

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garvolia.animemo.PencarianLokalActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.databinding.FragmentDaftarkuBinding
import com.garvolia.animemo.fragment.BelumLoginFragment
import com.garvolia.animemo.fragment.daftarku.anime.NontonFragment
import com.garvolia.animemo.fragment.daftarku.anime.RencanaFragment
import com.garvolia.animemo.fragment.daftarku.anime.SelesaiFragment
import com.garvolia.animemo.fragment.daftarku.anime.TakJadiFragment
import com.garvolia.animemo.ui.main.BagianPagerAdapter
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmStatic

/**
 * Bundle keys shared by newInstance and onCreate; both sides must use these constants, or the
 * reads fall back to null and false.
 */
private const val ARG_IDPENGGUNA = "idPengguna"
private const val ARG_TELAHLOGIN = "telahLogin"
private const val ARG_DAFTARPENGGUNASENDIRI = "daftarPenggunaSendiri"

/**
 * A simple [Fragment] subclass.
 * Use the [DaftarkuFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DaftarkuFragment : Fragment(R.layout.fragment_daftarku) {

    private var idPengguna: String? = null
    var telahLogin: Boolean = false
    private var param2: String? = null
    /**
     * Stays true only when there are no arguments; if arguments exist but lack the key, getBoolean
     * returns false and replaces this default.
     */
    var daftarPenggunaSendiri: Boolean = true
    private var _b: FragmentDaftarkuBinding? = null
    /**
     * Throws if used while _b is null, so it is valid only from onCreateView onward.
     */
    private val b get() = _b!!
    lateinit var viewPager: ViewPager
    lateinit var tab: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so both flags are set by the time inisiasiFab and
        // onActivityCreated read them.
        arguments?.let {
            idPengguna = it.getString(ARG_IDPENGGUNA)
            telahLogin = it.getBoolean(ARG_TELAHLOGIN)
            daftarPenggunaSendiri = it.getBoolean(ARG_DAFTARPENGGUNASENDIRI)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _b = FragmentDaftarkuBinding.inflate(inflater, container, false)
        val view = b.root
        viewPager = b.viewPagerDaftarku
        tab = b.tabLayoutDaftarku

        // Needs _b, so it must come after the binding is inflated above.
        inisiasiFab()
        return view
    }

    private fun inisiasiFab() {
        // The button is visible only when both flags are true; for example, telahLogin=true with
        // daftarPenggunaSendiri=false leaves it GONE.
        if (telahLogin) {
            if (daftarPenggunaSendiri) {
                b.floatingActionButton.visibility = View.VISIBLE
                b.floatingActionButton.setOnClickListener {
                    // Opens the local search screen with the extras apakahTambah=true and
                    // animeKomik=0.
                    val intent = Intent(activity, PencarianLokalActivity::class.java)
                    intent.putExtra("apakahTambah", true)
                    intent.putExtra("animeKomik", 0)
                    startActivity(intent)
                }
            } else {
                b.floatingActionButton.visibility = View.GONE
            }
        } else {
            b.floatingActionButton.visibility = View.GONE
        }
    }

    @Deprecated("ActivityCreated")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A prompt replaces a list only when the user is logged out and viewing their own list. A
        // logged-out user viewing someone else's list still gets NontonFragment for idPengguna,
        // and the three tabs below follow the same rule.
        val nontonFragment = if (!telahLogin && daftarPenggunaSendiri) {
            BelumLoginFragment.newInstance("Ayo simpan anime yang kamu tonton dengan login!")
        } else {
            NontonFragment.newInstance(idPengguna)
        }
        val selesaiFragment = if (!telahLogin && daftarPenggunaSendiri) {
            BelumLoginFragment.newInstance("Ayo simpan anime yang sudah selesai kamu tonton dengan login!")
        } else {
            SelesaiFragment.newInstance(idPengguna)
        }
        val rencanaFragment = if (!telahLogin && daftarPenggunaSendiri) {
            BelumLoginFragment.newInstance("Ayo rencanakan anime yang akan kamu tonton dengan login!")
        } else {
            RencanaFragment.newInstance(idPengguna)
        }
        val takjadiFragment = if (!telahLogin && daftarPenggunaSendiri) {
            BelumLoginFragment.newInstance("Ayo simpan anime yang akan kamu tonton dengan login!")
        } else {
            TakJadiFragment.newInstance(idPengguna)
        }
        // setupWithViewPager registers an adapter-change listener, so assigning the adapter
        // afterwards still builds the tabs from its page titles.
        tab.setupWithViewPager(viewPager)
        // childFragmentManager nests the tab fragments under this fragment rather than the
        // activity.
        val viewPagerAdapter = BagianPagerAdapter(childFragmentManager)
        // The order of these calls sets the tab order.
        viewPagerAdapter.tambahFragment(nontonFragment, "Nonton")
        viewPagerAdapter.tambahFragment(selesaiFragment, "Selesai")
        viewPagerAdapter.tambahFragment(rencanaFragment, "Rencana")
        viewPagerAdapter.tambahFragment(takjadiFragment, "Tak Jadi")
        viewPager.adapter = viewPagerAdapter
        tab.tabMode = TabLayout.MODE_SCROLLABLE
    }

    companion object {
        /**
         * @param idPengguna Id Pengguna.
         * @return A new instance of fragment DaftarkuFragment.
         */
        @JvmStatic
        fun newInstance(idPengguna: String?, telahLogin: Boolean, daftarPenggunaSendiri: Boolean) =
            DaftarkuFragment().apply {
                // Kept in arguments so the values are restored when the system recreates the
                // fragment.
                arguments = Bundle().apply {
                    putString(ARG_IDPENGGUNA, idPengguna)
                    putBoolean(ARG_TELAHLOGIN, telahLogin)
                    putBoolean(ARG_DAFTARPENGGUNASENDIRI, daftarPenggunaSendiri)
                }
            }
    }
}
