/*
 * Lists one user's anime collection entries whose statusNonton is 0, sorted by skorPengguna from
 * high to low, as a paged list you can pull to refresh. newInstance stores an optional user id,
 * onCreate reads it back, and ambilDataNontonPengguna builds the query for that id or for the
 * signed-in user. refreshRecycler attaches a new FirestorePagingAdapter on first view creation and
 * on every pull to refresh. The adapter's loading callback drives LoadingSwipeRefresh, whose
 * returned flag is kept between calls, and onStart and onStop start and stop whichever adapter is
 * current.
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
import com.garvolia.animemo.databinding.FragmentNontonBinding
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

class NontonFragment : Fragment() {
    /**
     * Null means the list belongs to the signed-in user; any other value is matched as another
     * user's id.
     */
    var idPengguna: String? = null
    private var _b: FragmentNontonBinding? = null
    private val b get() = _b!!
    lateinit var recyclerView: RecyclerView
    private var adapterPaging: AnimeFirestoreRecyclerAdapterPaging? = null
    private val animeCollectionRef: CollectionReference
            = Firebase.firestore.collection("koleksiAnimekuPengguna")
    /**
     * Read once when the fragment is constructed; with nobody signed in, toString turns the null
     * uid into the text "null".
     */
    val uID = Firebase.auth.currentUser?.uid.toString()
    val jumlahLaman = 20
    /**
     * With jumlahLaman 20, the first load and each later page hold 20 items, and the prefetch
     * distance is 20 / 5 = 4, so the next page is requested when the list scrolls within 4 items
     * of its end.
     */
    val config: PagedList.Config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPrefetchDistance(jumlahLaman / 5)
        .setPageSize(jumlahLaman)
        .build()
    /**
     * Holds the last result of LoadingSwipeRefresh.loading and is passed back into its next call;
     * each refresh resets it with the new adapter.
     */
    private var apaSudahSelesaiLoad = false

    companion object {
        @JvmStatic
        fun newInstance(idPengguna: String?) =
            NontonFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID_PENGGUNA, idPengguna)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getString returns null for a missing key or a stored null, so the signed-in
        // user's query is used then.
        arguments?.let {
            idPengguna = it.getString(ARG_ID_PENGGUNA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _b = FragmentNontonBinding.inflate(inflater, container, false)
        val root: View = b.root
        recyclerView = b.listAnimeNonton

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
        // The new adapter starts querying here, because onStart has already run by the time a
        // refresh or onViewCreated calls this.
        adapterPaging?.startListening()
    }

    private fun ambilDataNontonPengguna(): FirestorePagingOptions<KoleksiPengguna> {
        // Both branches build the same query and differ only in the id they compare. Because of
        // the orderBy, Firestore drops documents without skorPengguna, and combining equality
        // filters with an orderBy on another field needs a composite index.
        return if (idPengguna == null) {
            //buat pengguna sendiri

            val queryNontonPengguna = animeCollectionRef
                .whereEqualTo("idPengguna", uID)
                .whereEqualTo("statusNonton", 0)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            FirestorePagingOptions.Builder<KoleksiPengguna>()
                .setQuery(queryNontonPengguna, config, KoleksiPengguna::class.java)
                .build()
        } else {
            //kita masuk kedalam profil pengguna lain

            val queryNontonPengguna = animeCollectionRef
                .whereEqualTo("idPengguna", idPengguna)
                .whereEqualTo("statusNonton", 0)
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
            daftarAnimeViewHolder.setAnime(
                dataReviewAnime.idAnime,
                dataReviewAnime.judulAnime,
                dataReviewAnime.skorPengguna,
                dataReviewAnime.episodeProgress
            )
        }

        /**
         * Each card is inflated against parent without attaching it, and the view holder also gets
         * the hosting activity, which is null once the fragment is detached.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DaftarAnimePenggunaViewHolder
             = DaftarAnimePenggunaViewHolder(
            CardviewDaftarAnimePenggunaBinding.inflate(LayoutInflater.from(parent.context),parent,false),
            activity)

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            try {
                // Passes the helper the current item count, the page size of 20 and the previous
                // flag; its return value becomes the flag for the next state change.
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
                // Errors such as reading b before onCreateView or calling getString while detached
                // are only logged at debug level; an exception with no message leaves no log.
                e.message?.let { Log.d(NontonFragment::class.java.name, it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Resumes the existing adapter after onStop; before the first onViewCreated the field is
        // null and nothing happens.
        adapterPaging?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapterPaging?.stopListening()
    }
}
