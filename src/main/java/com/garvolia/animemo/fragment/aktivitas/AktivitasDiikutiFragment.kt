/*
 * Shows a paged, pull-to-refresh feed of activity documents from the Firestore collection
 * "aktivitasPenggunaDiikuti" whose "listPenggunaMengikuti" array contains the current user's uid,
 * newest first. onCreate reads the ad flag from the arguments and fetches a reference time.
 * onCreateView then inflates the binding, builds the adapter through refreshRecyclerAktivitas and
 * attaches the scroll limiter. Each refresh swaps in a new FirestorePagingAdapter over the same
 * query. The adapter passes every document, with the ad flag, ad unit id and reference time, to
 * AktivitasPenggunaViewHolder, and sends loading states to LoadingSwipeRefresh.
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
import com.garvolia.animemo.databinding.FragmentAktivitasDiikutiBinding
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.AktivitasPenggunaViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Key under which fragmentBaru stores the ad flag and onCreate reads it back.
 */
private const val ARG_ADA_IKLAN = "apakahAdaIklan"

class AktivitasDiikutiFragment : Fragment() {

    private var _b: FragmentAktivitasDiikutiBinding? = null
    /**
     * Non-null view of the binding; it throws if used before onCreateView assigns _b.
     */
    private val b get() = _b!!
    private var apakahAdaIklan = false
    private lateinit var adapter: AktivitasPenggunaRecyclerAdapterPaging
    val user = Firebase.auth.currentUser
    /**
     * Both values are taken when the fragment is constructed. With no signed-in user, uid is null
     * and toString() yields the text "null", so the query filters on that string.
     */
    val uID = user?.uid.toString()
    private val kolRefPenggunaDiikuti = Firebase.firestore.collection("aktivitasPenggunaDiikuti")
    /**
     * Placeholder only; onCreate replaces it, and every bound row receives it as the reference
     * time.
     */
    private var waktuSaatIni = com.google.firebase.Timestamp.now()
    /**
     * Scroll limit: once more than 110 items are loaded, scrolling down past position 110 jumps
     * back to 90.
     */
    private val itemMax = 110

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            apakahAdaIklan = it.getBoolean(ARG_ADA_IKLAN, false)
        }
        // Set before onCreateView runs, so every row bound by the adapter sees this value, not the
        // construction-time one.
        waktuSaatIni = DapatkanNilaiServer().dapatkanWaktu()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _b = FragmentAktivitasDiikutiBinding.inflate(inflater, container, false)

        // Must run before recyclerViewKembali, because the scroll listener reads the lateinit
        // adapter and would throw if it were still unassigned.
        refreshRecyclerAktivitas()

        b.srlAktivitasDiikuti.setOnRefreshListener {
            refreshRecyclerAktivitas()
        }

        recyclerViewKembali()

        return b.root
    }


    private fun refreshRecyclerAktivitas() {
        b.rvAktivitasPenggunaDiikuti.layoutManager = LinearLayoutManager(activity)
        // A fresh adapter restarts paging from the first page, which is how a swipe refresh
        // reloads the feed.
        adapter = AktivitasPenggunaRecyclerAdapterPaging(queryAktivitas())
        b.rvAktivitasPenggunaDiikuti.adapter = adapter
        adapter.startListening()
    }

    private fun queryAktivitas(): FirestorePagingOptions<DataAktivitasPengguna> {
        // Pages hold 10 documents, and the next page is requested when the view is within 2 items
        // of the loaded end.
        val config = PagedList.Config.Builder()
            .setPrefetchDistance(2)
            .setPageSize(10)
            .build()

        val query = kolRefPenggunaDiikuti
            .whereArrayContains("listPenggunaMengikuti", uID)
            .orderBy("waktuAktivitas", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<DataAktivitasPengguna>()
            .setQuery(query, config, DataAktivitasPengguna::class.java)
            .build()
    }

    // Scrolls back when the list goes past itemMax items
    private fun recyclerViewKembali() {
        b.rvAktivitasPenggunaDiikuti.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = adapter.itemCount
                val firstVisibleItem =
                    (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()
                // All three conditions must hold, and dy > 0 limits this to downward scrolls. For
                // example, with 115 items loaded, scrolling down while item 111 is first visible
                // shows the toast and jumps to position 90. At first visible 110 nothing happens.
                if (totalItemCount > itemMax && dy > 0 && firstVisibleItem > itemMax) {
                    Toast.makeText(
                        context,
                        "Tercapai kuota data, kembali ke laman ${itemMax - 20}",
                        Toast.LENGTH_SHORT
                    ).show()
                    recyclerView.scrollToPosition(itemMax - 20)
                }
            }
        })
    }

    /**
     * Inner so that binding can read the fragment's apakahAdaIklan, waktuSaatIni, string resources
     * and binding.
     */
    private inner class AktivitasPenggunaRecyclerAdapterPaging(opsi: FirestorePagingOptions<DataAktivitasPengguna>) :
        FirestorePagingAdapter<DataAktivitasPengguna, AktivitasPenggunaViewHolder>(opsi) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AktivitasPenggunaViewHolder {

            val binding =
                CardViewAktivitasPenggunaBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )

            // requireContext and requireActivity throw if the fragment is not attached when a
            // holder is created.
            return AktivitasPenggunaViewHolder(
                binding,
                requireContext(),
                requireActivity()
            )
        }

        override fun onBindViewHolder(
            aktivitasViewHolder: AktivitasPenggunaViewHolder,
            position: Int,
            dataAktivitas: DataAktivitasPengguna
        ) {

            val jenisAktivitas = dataAktivitas.jenisAktivitas
            val namaPengguna = dataAktivitas.namaPengguna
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
            val idAnKom = dataAktivitas.idAnKom
            val idForum = dataAktivitas.idForum
            val waktuAktivitas = dataAktivitas.waktuAktivitas

            // The ad flag and the ad unit id from resources are read again on every bind and
            // passed with the row's position, so the holder can decide per position.
            val apakahAdaIklanLokal = apakahAdaIklan
            val idUnitIklan = getString(R.string.id_unit_iklan_admob_native)

            aktivitasViewHolder.setAktivitas(
                jenisAktivitas,
                namaPengguna,
                idPengguna,
                idPos,
                jenisPerubahan,
                judulPos,
                isiPos,
                review,
                reviewSebelum,
                statusSebelum,
                status,
                skor,
                skorSebelum,
                episode,
                episodeSebelum,
                chapter,
                chapterSebelum,
                volume,
                volumeSebelum,
                position,
                apakahAdaIklanLokal,
                idUnitIklan,
                idAnKom,
                idForum,
                waktuAktivitas,
                waktuSaatIni,
                false,
                dataAktivitas
            )

        }

        /**
         * Every paging state is forwarded, with the current item count and 20, to
         * LoadingSwipeRefresh, together with the refresh layout. This goes through b, so it relies
         * on the view binding still being set.
         */
        override fun onLoadingStateChanged(state: LoadingState) {

            super.onLoadingStateChanged(state)

            LoadingSwipeRefresh().loading(
                activity,
                getString(R.string.itu_sudah_semuanya),
                b.srlAktivitasDiikuti,
                state,
                adapter.itemCount,
                20
            )
        }

    }


    companion object {
        /**
         * Factory that stores the ad flag in the arguments Bundle, so onCreate can read it back
         * when the fragment is recreated.
         */
        @JvmStatic
        fun fragmentBaru(
            apakahAdaIklan: Boolean
        ) =
            AktivitasDiikutiFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ADA_IKLAN, apakahAdaIklan)
                }
            }
    }
}
