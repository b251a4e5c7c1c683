/*
 * Shows the previous season's anime in a two-column grid, paged from the Firestore collection
 * databaseAnime. penentuanMusim turns the month and year read at construction into a key made of a
 * year and one of DINGIN, SEMI, PANAS or GUGUR. The query keeps documents whose musimAnime equals
 * that key, sorted by jumlahReview and then memberMal, both descending. refreshRecycler rebuilds
 * the adapter on first view creation and on every swipe-to-refresh. The inner adapter binds
 * documents into AnimeKotakViewHolder and hands loading states to LoadingSwipeRefresh.
 */
package com.garvolia.animemo.fragment.musiman

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.databinding.CardviewAnimeKotakBinding
import com.garvolia.animemo.databinding.FragmentMusimSebelumnyaBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.AnimeKotakViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.util.Calendar

/**
 * Bundle key shared by newInstance, which stores the ad flag, and by onCreate and onStart, which
 * read it back.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"

class MusimSebelumnyaFragment : Fragment() {
    private var apaAdaIklan: Boolean = false
    var _b: FragmentMusimSebelumnyaBinding? = null
    val b: FragmentMusimSebelumnyaBinding get() = _b!!
    private var apaSudahSelesaiLoad = false
    private var adapterPaging: AnimeFirestoreRecyclerAdapterPaging? = null
    lateinit var recyclerView: RecyclerView
    private val refGambar = Firebase.storage.reference
    private val kalenderSaatIni = Calendar.getInstance()
    /**
     * Captured once per instance, with zero-based months. penentuanMusim and every refresh work
     * from these values, not from the current clock.
     */
    private val bulanSaatIni = kalenderSaatIni.get(Calendar.MONTH)
    private var tahunSaatIni = kalenderSaatIni.get(Calendar.YEAR)
    private val animeCollectionRef = Firebase.firestore.collection("databaseAnime")
    private val jumlahLaman = 20
    val user = Firebase.auth.currentUser
    val telahLogin = user != null
    /**
     * The first load and each later page hold 20 items, and the next page is requested once
     * scrolling is within 2 items of the loaded end.
     */
    val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            apaAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _b = FragmentMusimSebelumnyaBinding.inflate(inflater, container, false)
        val root = b.root
        recyclerView = b.listAnimeMusimSebelumnya

        b.swipeRefresh.setOnRefreshListener {
            refreshRecycler()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load happens here because refreshRecycler needs recyclerView, which
        // onCreateView sets.
        refreshRecycler()
    }

    private fun refreshRecycler() {
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        adapterPaging = AnimeFirestoreRecyclerAdapterPaging(ambilDataMusimSebelumnya())
        recyclerView.adapter = adapterPaging
        adapterPaging?.startListening()
        // Reset for the new adapter so that the next LoadingSwipeRefresh call starts from false
        // instead of the previous run's result.
        apaSudahSelesaiLoad = false
    }

    private fun ambilDataMusimSebelumnya(): FirestorePagingOptions<DataAnime> {
        val penentuanMusim = penentuanMusim()
        val query = animeCollectionRef
            .whereEqualTo("musimAnime", penentuanMusim)
            .orderBy("jumlahReview", Query.Direction.DESCENDING)
            .orderBy("memberMal", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<DataAnime>()
            .setQuery(query, config, DataAnime::class.java)
            .build()
    }

    // Season key (year + season name) for the month three months before now
    private fun penentuanMusim(): String {
        var tahunMusim = tahunSaatIni
        var musimSekarang = ""

        // Months run from 0 to 11, so for January to March (0 to 2) the subtraction goes negative.
        // Adding 9 instead is the same as subtracting 3 and wrapping into the previous year. For
        // example, February (1) gives 10, which is November, and the year is lowered by one, so
        // the key becomes the previous year plus GUGUR.
        var bulanPatokan = bulanSaatIni - 3
        if (bulanPatokan < 0) {
            tahunMusim--
            bulanPatokan = bulanSaatIni + 9
        }
        // December can only come from the wrap, when the current month is March (2 - 3 + 12 = 11).
        // In that case the year is raised again below, so March yields the current year plus
        // DINGIN, just as April and May do.
        val apaLompatTahun = if (bulanPatokan == Calendar.DECEMBER) 1 else 0
        // Each flag is 1 or 0, and the chain below tests them in order. Months 8 to 10 match none
        // of them and fall through to GUGUR; for example, December (11) maps to 8.
        val apaMusimDingin = if (bulanPatokan == Calendar.JANUARY || bulanPatokan == Calendar.FEBRUARY) 1 else 0
        val apaMusimSemi = if (bulanPatokan == Calendar.MARCH || bulanPatokan == Calendar.APRIL || bulanPatokan == Calendar.MAY) 1 else 0
        val apaMusimPanas = if (bulanPatokan == Calendar.JUNE || bulanPatokan == Calendar.JULY || bulanPatokan == Calendar.AUGUST) 1 else 0

        // The increment runs inside this branch and undoes the year decrement from the wrap before
        // DINGIN is returned.
        musimSekarang = if (1 == apaLompatTahun) {
            tahunMusim++
            "DINGIN"
        } else if (1 == apaMusimDingin) {
            "DINGIN"
        } else if (1 == apaMusimSemi) {
            "SEMI"
        } else if (1 == apaMusimPanas) {
            "PANAS"
        } else
            "GUGUR"

        // Year and season name are joined with no separator. The query compares musimAnime by
        // exact equality, so only this format selects documents.
        return "$tahunMusim$musimSekarang"
    }

    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()
        arguments?.let {
            apaAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
        }
    }

    override fun onStop() {
        super.onStop()
        adapterPaging?.stopListening()
    }

    private inner class AnimeFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<DataAnime>) :
        FirestorePagingAdapter<DataAnime, AnimeKotakViewHolder>(options) {


        override fun onBindViewHolder(
            animeKotakViewHolder: AnimeKotakViewHolder,
            position: Int,
            dataAnime: DataAnime
        ) {
            val idAnime = dataAnime.idAnime
            val judulAnime = dataAnime.judulAnime
            val jumlahReview = dataAnime.jumlahReview
            val skorMal = dataAnime.skorMal
            val skor = dataAnime.skor
            val genre = dataAnime.genre

            animeKotakViewHolder.setAnime(
                idAnime,
                judulAnime,
                jumlahReview,
                skorMal,
                skor,
                genre,
                telahLogin,
                position,
                apaAdaIklan,
                getString(R.string.id_unit_iklan_admob_native)
            )

        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeKotakViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemBinding = CardviewAnimeKotakBinding.inflate(layoutInflater, parent, false)

            return AnimeKotakViewHolder(itemBinding,this@MusimSebelumnyaFragment.activity)
        }

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            // The helper gets the state, the item count and the page size. The previous
            // apaSudahSelesaiLoad goes in, and the return value replaces it for the next callback.
            apaSudahSelesaiLoad = LoadingSwipeRefresh().loading(
                activity,
                getString(R.string.itu_sudah_semuanya),
                b.swipeRefresh,
                state,
                adapterPaging?.itemCount,
                jumlahLaman,
                apaSudahSelesaiLoad
            )
        }


    }

    companion object {
        @JvmStatic
        fun newInstance(apaAdaIklan: Boolean) =
            MusimSebelumnyaFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ADA_IKLAN, apaAdaIklan)
                }
            }
    }
}
