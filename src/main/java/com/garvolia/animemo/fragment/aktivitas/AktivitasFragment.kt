/*
 * Shows a paged, newest-first feed of activity records from the Firestore collection
 * aktivitasPengguna, either for the signed-in user or for the user id passed in the arguments.
 * fragmentBaru packs the ad flag and optional id into arguments, onCreate reads them back and
 * fetches a reference time, and onCreateView builds the adapter through refreshRecyclerAktivitas,
 * which takes its query and page settings from queryAktivitas. The inner adapter inflates one card
 * per record and hands every field, the ad flag and the reference time to the view holder. A
 * scroll listener sends the list back to position 90 once the user scrolls past item 110.
 */
package com.garvolia.animemo.fragment.aktivitas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataAktivitasPengguna
import com.garvolia.animemo.databinding.CardViewAktivitasPenggunaBinding
import com.garvolia.animemo.databinding.FragmentAktivitasBinding
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.AktivitasPenggunaViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * These keys are written by fragmentBaru and read by onCreate, so a change to one side must be
 * made on the other too.
 */
private const val ARG_ADA_IKLAN = "apakahAdaIklan"
private const val ARG_ID_PENGGUNA = "idPengguna"

class AktivitasFragment : Fragment() {

    // View Binding
    private var _b: FragmentAktivitasBinding? = null
    /**
     * Non-null access to the binding; reading it before onCreateView assigns _b throws a
     * NullPointerException.
     */
    private val b get() = _b!!
    // Data dari activity
    private var apakahAdaIklan: Boolean = false
    // Adapter Paging Recycler View
    private lateinit var adapter: AktivitasPenggunaRecyclerAdapterPaging
    // user
    val user: FirebaseUser? = Firebase.auth.currentUser
    /**
     * Read once when the fragment is constructed; with no signed-in user the safe call yields null
     * and toString turns it into the text "null", which then becomes the value matched by the
     * own-feed query.
     */
    val uID: String = user?.uid.toString()
    // Kolesi referensi basis data
    private val kolRefAktivitasPengguna = Firebase.firestore.collection("aktivitasPengguna")
    // Waktu saat ini
    private var waktuSaatIni = Timestamp.now()
    // Item max user
    private val itemMax = 110
    // Id pengguna
    private var idPengguna: String? = null

    companion object {

        @JvmStatic
        fun fragmentBaru(apakahAdaIklan: Boolean, idPengguna: String? = null): AktivitasFragment {
            // A null idPengguna is stored as a null string, so onCreate reads it back as null and
            // the fragment shows the signed-in user's own feed.
            return AktivitasFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ADA_IKLAN, apakahAdaIklan)
                    putString(ARG_ID_PENGGUNA, idPengguna)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            apakahAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
            idPengguna = it.getString(ARG_ID_PENGGUNA)
        }
        // Replaces the Timestamp.now() set at construction, and this single value is passed to
        // every bound card alongside that record's waktuAktivitas.
        waktuSaatIni = DapatkanNilaiServer().dapatkanWaktu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _b = FragmentAktivitasBinding.inflate(inflater, container, false)

        // Must run after the binding is inflated, because it writes to the binding's RecyclerView.
        refreshRecyclerAktivitas()

        // When another user's feed is shown, pull-to-refresh is turned off, and
        // onLoadingStateChanged also skips the indicator in that case.
        if (idPengguna != null) {
            b.srlAktivitasPengguna.isEnabled = false
        }

        // Each pull builds a new adapter and query, so the list restarts from the newest record.
        b.srlAktivitasPengguna.setOnRefreshListener {
            refreshRecyclerAktivitas()
        }

        recyclerViewKembali()
        return b.root
    }


    private fun refreshRecyclerAktivitas() {

        b.rvAktivitasPengguna.layoutManager = LinearLayoutManager(activity)
        // The lateinit adapter is assigned here; the scroll listener and onLoadingStateChanged
        // read this field, so it must be set before any scroll or load event.
        adapter = AktivitasPenggunaRecyclerAdapterPaging(queryAktivitas())
        b.rvAktivitasPengguna.adapter = adapter
        // Paging only begins loading once the adapter is listening.
        adapter.startListening()
        recyclerViewKembali()
    }


    private fun queryAktivitas() : FirestorePagingOptions<DataAktivitasPengguna> {
        // The own feed loads pages of 10 and prefetches when 2 items remain; another user's feed
        // loads pages of 10 too.
        val config = if (idPengguna == null) {
            PagedList.Config.Builder()
                .setPageSize(10)
                .setPrefetchDistance(2)
                .build()
        } else {
            PagedList.Config.Builder()
                .setInitialLoadSizeHint(10)
                .setPageSize(10)
                .build()
        }
        // Both branches filter on idPengguna and sort by waktuAktivitas descending, differing only
        // in whose id is matched; Firestore needs a composite index for an equality filter
        // combined with an orderBy on a different field.
        val queryAktivitas: Query = if (idPengguna == null) {
            kolRefAktivitasPengguna.whereEqualTo("idPengguna", uID)
                .orderBy("waktuAktivitas", Query.Direction.DESCENDING)
        } else {
            kolRefAktivitasPengguna.whereEqualTo("idPengguna", idPengguna)
                .orderBy("waktuAktivitas", Query.Direction.DESCENDING)
        }

        return FirestorePagingOptions.Builder<DataAktivitasPengguna>()
            .setQuery(queryAktivitas, config, DataAktivitasPengguna::class.java)
            .build()
    }


    private fun recyclerViewKembali() {
        b.rvAktivitasPengguna.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // itemCount counts only records paged in so far, so the check can trigger only
                // after more than 110 have loaded.
                val jumlahItemLoad = adapter.itemCount
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // This is the first visible position, so the jump fires only
                // once the top of the screen has passed item 110.
                val firstItem = manager.findFirstVisibleItemPosition()

                // Example: with 120 records loaded, scrolling down until the first visible
                // position is 111 shows the toast and jumps to 90, which is 110 minus 20; an
                // upward scroll (dy below zero) never triggers it.
                if (jumlahItemLoad > itemMax && dy > 0 && firstItem > itemMax) {
                    Toast.makeText(
                        context,
                        "Tercapai kuota data, kembali ke laman " + (itemMax - 20),
                        Toast.LENGTH_SHORT
                    ).show()
                    // After the jump the first visible position is back under 110, so the
                    // condition stays false until the user scrolls down past 110 again.
                    recyclerView.scrollToPosition(itemMax - 20)
                }

            }
        })
    }



    //-------------------------------------------------------- Adapter -----------------------------------------------------
    private inner class AktivitasPenggunaRecyclerAdapterPaging(
        opsi: FirestorePagingOptions<DataAktivitasPengguna>
    ) : FirestorePagingAdapter<DataAktivitasPengguna, AktivitasPenggunaViewHolder>(opsi) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AktivitasPenggunaViewHolder {
            val aktPenViewBinding = CardViewAktivitasPenggunaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Both calls throw if the fragment is no longer attached when a holder is created.
            val dapatkanKonFrag = requireContext()
            val dapatkanActivity = requireActivity()

            return  AktivitasPenggunaViewHolder(aktPenViewBinding, dapatkanKonFrag, dapatkanActivity)
        }

        override fun onBindViewHolder(aktivitasViewHolder: AktivitasPenggunaViewHolder, position: Int, dataAktivitas: DataAktivitasPengguna) {
            val jenisAktivitas = dataAktivitas.jenisAktivitas
            val namaPengguna = dataAktivitas.namaPengguna
            // This local shadows the fragment's idPengguna only inside this method;
            // onLoadingStateChanged still reads the fragment field.
            val idPengguna = dataAktivitas.idPengguna
            val idPos = dataAktivitas.idPos
            val jenisPerubahan = dataAktivitas.jenisPerubahan
            val judulPos = dataAktivitas.judulPos
            val isiPos = dataAktivitas.isiPos
            val review = dataAktivitas.review
            val reviewSebelum = dataAktivitas.reviewSebelum
            val statusSebelum = dataAktivitas.statusSebelum
            val status = dataAktivitas.status
            val skor = dataAktivitas.skor
            val skorSebelum = dataAktivitas.skorSebelum
            val episode = dataAktivitas.episode
            val episodeSebelum = dataAktivitas.episodeSebelum
            val chapter = dataAktivitas.chapter
            val chapterSebelum = dataAktivitas.chapterSebelum
            val volume = dataAktivitas.volume
            val volumeSebelum = dataAktivitas.volumeSebelum

            val keadaanIklan = apakahAdaIklan

            // The native ad unit id comes from a string resource and is resolved again on every
            // bind.
            val getIdBlokIklanNative = getString(R.string.id_unit_iklan_admob_native)

            // Arguments are positional, so this order must match setAktivitas's parameters; the
            // false literal and the whole record come last.
            aktivitasViewHolder.setAktivitas(
                jenisAktivitas, namaPengguna, idPengguna, idPos, jenisPerubahan, judulPos,
                isiPos, review, reviewSebelum, statusSebelum, status, skor, skorSebelum, episode,
                episodeSebelum, chapter, chapterSebelum, volume, volumeSebelum, position,
                keadaanIklan, getIdBlokIklanNative, dataAktivitas.idAnKom, dataAktivitas.idForum,
                dataAktivitas.waktuAktivitas, waktuSaatIni, false, dataAktivitas)
        }



        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            // Only the own feed drives the swipe-refresh indicator; LoadingSwipeRefresh receives
            // the end-of-list message, with a literal fallback when activity is null, plus the
            // loaded item count and 20.
            if (idPengguna == null) {
                LoadingSwipeRefresh().loading(activity, activity?.getString(R.string.itu_sudah_semuanya) ?: "itu sudah semuanya", b.srlAktivitasPengguna, state, adapter.itemCount, 20)
            }
        }
    }

}
