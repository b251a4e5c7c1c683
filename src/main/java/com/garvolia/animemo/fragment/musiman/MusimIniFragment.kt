/*
 * Shows the current season's anime in a two-column grid, paged from the Firestore collection
 * databaseAnime. The season key comes from PenentuanMusim, using the month and year read when the
 * fragment is constructed. The query keeps documents whose musimAnime equals that key, sorted by
 * jumlahReview and then memberMal, both descending. refreshRecycler builds a new paging adapter
 * from that query on first view creation and on each swipe-to-refresh. The inner adapter binds
 * each document into an AnimeKotakViewHolder and reports loading states to LoadingSwipeRefresh.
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
import com.garvolia.animemo.databinding.FragmentMusimIniBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.fungsi.PenentuanMusim
import com.garvolia.animemo.ui.main.AnimeKotakViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.Calendar

/**
 * Bundle key for the ad flag. newInstance writes it into the arguments, which survive fragment
 * recreation, and onCreate and onStart read it back, getting false if it is absent.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"

class MusimIniFragment : Fragment() {
    private var apaAdaIklan: Boolean = false
    private var _b: FragmentMusimIniBinding? = null
    /**
     * Throws if read before onCreateView assigns _b, so everything that uses b must run after that
     * point.
     */
    private val b get() = _b!!
    private var apaSudahSelesaiLoad = false
    private var adapterPaging: AnimeFirestoreRecyclerAdapterPaging? = null
    lateinit var recyclerView: RecyclerView
    private val kalenderSaatIni = Calendar.getInstance()
    /**
     * Month and year are read once per fragment instance, and Calendar.MONTH is zero-based
     * (January is 0). A swipe-to-refresh reuses these values instead of reading the clock again.
     */
    private val bulanSaatIni = kalenderSaatIni.get(Calendar.MONTH)
    private val tahunSaatIni = kalenderSaatIni.get(Calendar.YEAR)
    private val animeCollectionRef = Firebase.firestore.collection("databaseAnime")
    private val jumlahLaman = 20
    val user = Firebase.auth.currentUser
    /**
     * Fixed at construction, so signing in or out later does not change the login state the view
     * holders receive.
     */
    val telahLogin = user != null
    /**
     * Loads 20 items first and then pages of 20, requesting the next page once scrolling comes
     * within 2 items of the loaded end.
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
        _b = FragmentMusimIniBinding.inflate(inflater, container, false)
        val root = b.root
        recyclerView = b.listAnimeMusimIni

        b.swipeRefresh.setOnRefreshListener {
            refreshRecycler()
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load waits until here because refreshRecycler needs recyclerView, which
        // onCreateView assigns.
        refreshRecycler()
    }

    private fun refreshRecycler() {
        // Each call swaps in a fresh layout manager and adapter, so a refresh restarts paging from
        // the first page instead of reloading the old adapter.
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        adapterPaging = AnimeFirestoreRecyclerAdapterPaging(ambilDataMusimIni())
        recyclerView.adapter = adapterPaging
        adapterPaging?.startListening()
    }

    private fun ambilDataMusimIni(): FirestorePagingOptions<DataAnime> {
        val penentuanMusim = PenentuanMusim().penentuanMusim(bulanSaatIni, tahunSaatIni)
        // Firestore needs a composite index on musimAnime plus both descending fields before this
        // query will run.
        val query = animeCollectionRef
            .whereEqualTo("musimAnime", penentuanMusim)
            .orderBy("jumlahReview", Query.Direction.DESCENDING)
            .orderBy("memberMal", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<DataAnime>()
            .setQuery(query, config, DataAnime::class.java)
            .build()
    }

    /**
     * Pairs with onStop so that the adapter listens only while the fragment is started.
     */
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

    private fun setRecyclerViewScrollListener() {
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

            return AnimeKotakViewHolder(itemBinding,this@MusimIniFragment.activity)
        }

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            // The helper gets the state together with the current item count and the page size of
            // 20. The previous apaSudahSelesaiLoad goes in and the returned value replaces it,
            // which carries state from one callback to the next.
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
            MusimIniFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ADA_IKLAN, apaAdaIklan)
                }
            }
    }
}
