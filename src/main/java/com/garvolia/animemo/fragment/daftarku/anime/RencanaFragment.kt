/*
 * Shows the collection entries whose statusNonton is 2 for either the signed-in user or a user id
 * passed to newInstance, ranked by skorPengguna in descending order. The id travels through the
 * fragment arguments into idPengguna, and ambilDataNontonPengguna chooses which id the query
 * filters on. Each refreshRecycler call, on view creation or on a swipe, replaces the adapter with
 * a new FirestorePagingAdapter built on that query. Loading-state changes go through
 * LoadingSwipeRefresh, with apaSudahSelesaiLoad carrying its result from one call to the next. The
 * onStart and onStop overrides tie listening to the fragment's visibility.
 */
package com.garvolia.animemo.fragment.daftarku.anime

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.KoleksiPengguna
import com.garvolia.animemo.databinding.CardviewDaftarAnimePenggunaBinding
import com.garvolia.animemo.databinding.FragmentRencanaBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.DaftarAnimePenggunaViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

private const val ARG_ID_PENGGUNA = "idPengguna"

class RencanaFragment : Fragment() {
    /**
     * Stays null unless newInstance received a non-null id; null selects the signed-in user's
     * list.
     */
    var idPengguna: String? = null
    private var _b: FragmentRencanaBinding? = null
    /**
     * Throws if used before onCreateView assigns _b; only the try block in onLoadingStateChanged
     * guards against that.
     */
    private val b get() = _b!!
    lateinit var recyclerView: RecyclerView
    private var adapterPaging: AnimeFirestoreRecyclerAdapterPaging? = null
    private val animeCollectionRef: CollectionReference
            = Firebase.firestore.collection("koleksiAnimekuPengguna")
    /**
     * Fixed when the fragment object is created, so a later sign-in is not seen; with no user, the
     * value is the text "null".
     */
    val uID = Firebase.auth.currentUser?.uid.toString()
    private val jumlahLaman = 20
    /**
     * Page size and initial load hint are both 20, and the prefetch distance is 20 / 5 = 4 items
     * from the end of the loaded list.
     */
    val config: PagedList.Config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPrefetchDistance(jumlahLaman / 5)
        .setPageSize(jumlahLaman)
        .build()
    /**
     * Feedback flag that LoadingSwipeRefresh.loading receives and returns; it starts false again
     * on every refresh.
     */
    private var apaSudahSelesaiLoad = false

    companion object {
        @JvmStatic
        fun newInstance(idPengguna: String?) =
            RencanaFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID_PENGGUNA, idPengguna)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or with a null id stored, idPengguna keeps its null default.
        arguments?.let {
            idPengguna = it.getString(ARG_ID_PENGGUNA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _b = FragmentRencanaBinding.inflate(inflater, container, false)
        val root: View = b.root
        recyclerView = b.listRencana

        // A swipe builds a whole new adapter and query instead of reloading the current adapter.
        b.swipeRefresh.setOnRefreshListener {
            refreshRecycler()
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshRecycler()
    }

    private fun refreshRecycler() {
        apaSudahSelesaiLoad = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapterPaging = AnimeFirestoreRecyclerAdapterPaging(ambilDataNontonPengguna())
        recyclerView.adapter = adapterPaging
        // Needed because onStart ran before onViewCreated, so its startListening call found no
        // adapter to start.
        adapterPaging?.startListening()
    }

    private fun ambilDataNontonPengguna(): FirestorePagingOptions<KoleksiPengguna> {
        // Both branches filter on statusNonton 2 and the same ordering, changing only the compared
        // id. Entries missing skorPengguna are excluded by the orderBy.
        return if (idPengguna == null) {
            //buat pengguna sendiri

            val queryNontonPengguna = animeCollectionRef
                .whereEqualTo("idPengguna", uID)
                .whereEqualTo("statusNonton", 2)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            FirestorePagingOptions.Builder<KoleksiPengguna>()
                .setQuery(queryNontonPengguna, config, KoleksiPengguna::class.java)
                .build()
        } else {
            //kita masuk kedalam profil pengguna lain

            val queryNontonPengguna = animeCollectionRef
                .whereEqualTo("idPengguna", idPengguna)
                .whereEqualTo("statusNonton", 2)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            FirestorePagingOptions.Builder<KoleksiPengguna>()
                .setQuery(queryNontonPengguna, config, KoleksiPengguna::class.java)
                .build()
        }
    }

    //adapter paging untuk daftar anime pengguna
    private inner class AnimeFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<KoleksiPengguna>):
        FirestorePagingAdapter<KoleksiPengguna, DaftarAnimePenggunaViewHolder>(options) {
        override fun onBindViewHolder(
            daftarAnimeViewHolder: DaftarAnimePenggunaViewHolder,
            position: Int,
            dataReviewAnime: KoleksiPengguna
        ) {
            // Only these four fields of each entry are shown on the card; position is not used.
            daftarAnimeViewHolder.setAnime(
                dataReviewAnime.idAnime,
                dataReviewAnime.judulAnime,
                dataReviewAnime.skorPengguna,
                dataReviewAnime.episodeProgress
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DaftarAnimePenggunaViewHolder
             = DaftarAnimePenggunaViewHolder(
            CardviewDaftarAnimePenggunaBinding.inflate(
                LayoutInflater.from(parent.context),parent,false),
            activity)

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            try {
                // Gets the item count, page size and previous flag, and its return value is stored
                // for the next callback.
                apaSudahSelesaiLoad = LoadingSwipeRefresh().loading(
                    activity,
                    getString(R.string.itu_sudah_semuanya),
                    b.swipeRefresh,
                    state,
                    adapterPaging?.itemCount,
                    jumlahLaman,
                    apaSudahSelesaiLoad
                )
            } catch (e: Exception) {
                // Exceptions, for example from getString once the fragment is detached, are logged
                // at debug level and otherwise ignored.
                e.message?.let { Log.d(RencanaFragment::class.java.name, it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()
    }

    override fun onStop() {
        super.onStop()
        // The current adapter stops observing its query while the fragment is stopped; onStart
        // resumes it.
        adapterPaging?.stopListening()
    }
}
