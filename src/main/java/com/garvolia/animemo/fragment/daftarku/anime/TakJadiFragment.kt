/*
 * Lists, page by page, the "koleksiAnimekuPengguna" documents with statusNonton 3 that belong to
 * one user, highest skorPengguna first, inside a swipe-refresh layout. The user is the idPengguna
 * argument given to newInstance or, when that is null, the uid of the signed-in Firebase user.
 * Data flows from the query built in ambilDataNontonPengguna into FirestorePagingOptions, then
 * into the inner adapter, which binds each KoleksiPengguna to a DaftarAnimePenggunaViewHolder.
 * refreshRecycler runs from onViewCreated and from each pull-to-refresh, replaces the previous
 * adapter with a new one and starts it, while onStart and onStop toggle listening on the current
 * adapter.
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
import com.garvolia.animemo.databinding.FragmentTakJadiBinding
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

/**
 * A simple [Fragment] subclass.
 * Use the [TakJadiFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TakJadiFragment : Fragment() {
    /**
     * Set from the arguments in onCreate; stays null when the caller passed no id.
     */
    var idPengguna: String? = null
    lateinit var recyclerView: RecyclerView

    private var _b: FragmentTakJadiBinding? = null
    /**
     * Throws NullPointerException through !! if read before onCreateView assigns _b.
     */
    private val b get() = _b!!

    private var adapterPaging: AnimeFirestoreRecyclerAdapterPaging? = null
    private val jumlahLaman = 20
    /**
     * Holds the value LoadingSwipeRefresh returned on the previous loading-state change, which is
     * passed back into the next call.
     */
    private var apaSudahSelesaiLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idPengguna = it.getString(ARG_ID_PENGGUNA)
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _b = FragmentTakJadiBinding.inflate(inflater, container, false)
        val view = b.root

        recyclerView = b.listAnimeTakJadi

        b.swipeRefresh.setOnRefreshListener { refreshRecycler() }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshRecycler()
    }

    /**
     * Builds a new layout manager and adapter each time, so pulling to refresh starts again from
     * the first page instead of reusing pages already loaded.
     */
    private fun refreshRecycler(){
        apaSudahSelesaiLoad = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapterPaging = AnimeFirestoreRecyclerAdapterPaging(ambilDataNontonPengguna())
        recyclerView.adapter = adapterPaging
        adapterPaging?.startListening()
    }

    /**
     * Property initializers run in declaration order when the fragment is constructed, before
     * onCreate, so these are ready before any query is built.
     */
    private val animeCollectionRef :CollectionReference = Firebase.firestore.collection("koleksiAnimekuPengguna")

    /**
     * Captured when the fragment is constructed; if no user is signed in then, Kotlin's toString
     * on the null uid yields the text "null".
     */
    val uID = Firebase.auth.currentUser?.uid.toString()


    /**
     * Depends on jumlahLaman being declared above it. For example, the first request fetches 20
     * documents, and reaching the 16th of them (4 from the end) triggers a request for the next
     * 20.
     */
    val config = PagedList.Config.Builder().
    setInitialLoadSizeHint(jumlahLaman).
    setPrefetchDistance(4).
    setPageSize(jumlahLaman).
    build()

    private fun ambilDataNontonPengguna(): FirestorePagingOptions<KoleksiPengguna> {
        // The two branches differ only in the user id; equality filters on idPengguna and
        // statusNonton combined with an orderBy on skorPengguna need a matching Firestore
        // composite index.
        val query = if (idPengguna == null){
            animeCollectionRef.whereEqualTo("idPengguna", uID).
            whereEqualTo("statusNonton", 3).
            orderBy("skorPengguna", Query.Direction.DESCENDING)
        }else{
            animeCollectionRef.whereEqualTo("idPengguna", idPengguna).
            whereEqualTo("statusNonton", 3).
            orderBy("skorPengguna", Query.Direction.DESCENDING)
        }

        return FirestorePagingOptions.Builder<KoleksiPengguna>()
            .setQuery(query, config, KoleksiPengguna::class.java)
            .build()
    }


    private inner class AnimeFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<KoleksiPengguna>) : FirestorePagingAdapter<KoleksiPengguna, DaftarAnimePenggunaViewHolder>(options) {

        override fun onBindViewHolder(daftarAnimeViewHolder: DaftarAnimePenggunaViewHolder, position: Int, dataReviewAnime: KoleksiPengguna) {
            daftarAnimeViewHolder.setAnime(
                idAnime = dataReviewAnime.idAnime,
                judulAnime = dataReviewAnime.judulAnime,
                ratingPengguna = dataReviewAnime.skorPengguna,
                episodePengguna = dataReviewAnime.episodeProgress

            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaftarAnimePenggunaViewHolder {

            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val daftarAnimeViewBinding = CardviewDaftarAnimePenggunaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DaftarAnimePenggunaViewHolder(daftarAnimeViewBinding, activity)
        }

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            // Any exception from LoadingSwipeRefresh, from getString on a detached fragment or
            // from a missing binding is caught and logged at debug level under this class's name,
            // leaving the flag unchanged.
            try {
                apaSudahSelesaiLoad = LoadingSwipeRefresh().loading(
                    activity,
                    getString(R.string.itu_sudah_semuanya),
                    b.swipeRefresh,
                    state,
                    adapterPaging?.itemCount,
                    jumlahLaman,
                    apaSudahSelesaiLoad
                )
            }catch (e: Exception){
                e.message?.let { Log.d(TakJadiFragment::class.java.name, it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()

    }

    override fun onStop() {
        super.onStop()

        // Stops the adapter's Firestore listener while the fragment is stopped; onStart resumes
        // it.
        adapterPaging?.stopListening()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment TakJadiFragment.
         */
        @JvmStatic
        fun newInstance(idPengguna: String?) =
            TakJadiFragment().apply {
                // Passing null stores a null string, which onCreate reads back so that the query
                // uses uID.
                arguments = Bundle().apply {
                    putString(ARG_ID_PENGGUNA, idPengguna)

                }
            }
    }
}
