/*
 * Shows a paged, pull-to-refresh list of documents from the Firestore collection
 * "koleksiAnimekuPengguna" whose idPengguna matches either the id given to newInstance or the
 * signed-in user, limited to statusNonton 1 and sorted by skorPengguna from high to low.
 * newInstance stores the id in the arguments, onCreate reads it back, and onCreateView inflates
 * the binding that every later step reaches through b. onViewCreated and each swipe call
 * refreshRecycler, which builds a fresh query and a fresh FirestorePagingAdapter and starts it
 * listening. The adapter's loading-state callback passes the item count and page size to
 * LoadingSwipeRefresh and keeps the flag it returns; onStart and onStop start and stop whichever
 * adapter is current.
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
import com.garvolia.animemo.databinding.FragmentSelesaiBinding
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
import java.util.Calendar

private const val ARG_ID_PENGGUNA = "idPengguna"

/**
 * A simple [Fragment] subclass.
 * Use the [SelesaiFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelesaiFragment : Fragment() {
    /**
     * Null when no id was passed, which makes the query fall back to uID.
     */
    var idPengguna:String? = null
    lateinit var recyclerView: RecyclerView

    private val kalenderSaatIni = Calendar.getInstance()
    private var _b: FragmentSelesaiBinding? = null

    /**
     * Usable only after onCreateView has assigned _b; before that, the !! throws
     * NullPointerException.
     */
    private val b get() = _b!!

    private val animeCollectionRef :CollectionReference = Firebase.firestore.collection("koleksiAnimekuPengguna")

    /**
     * Read once when the fragment object is built, not for each query; with no signed-in user,
     * calling toString on the null uid gives the text "null".
     */
    val uID = Firebase.auth.currentUser?.uid.toString()

    private var adapterPaging: AnimeFirestoreRecyclerAdapterPaging? = null
    private val jumlahLaman = 20
    /**
     * Carried between loading-state callbacks and reset to false on each refresh, so
     * LoadingSwipeRefresh treats a new list as not yet fully loaded.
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
        _b = FragmentSelesaiBinding.inflate(inflater, container, false)
        val view = b.root



        recyclerView = b.listAnimeSelesai

        b.swipeRefresh.setOnRefreshListener { refreshRecycler() }


        return view
    }

    /**
     * Replaces the whole adapter instead of refreshing the old one, so a swipe reruns the query
     * from the first page.
     */
    private fun refreshRecycler(){
        apaSudahSelesaiLoad = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapterPaging = AnimeFirestoreRecyclerAdapterPaging(ambilDataNontonPengguna())
        recyclerView.adapter = adapterPaging
        adapterPaging?.startListening()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshRecycler()
    }

    /**
     * Property initializers run in declaration order, so jumlahLaman must stay declared above
     * this. With 20 per page and a prefetch distance of 4, the first load asks for 20 items, and
     * the next 20 are requested once scrolling comes within 4 items of the loaded end.
     */
    val config = PagedList.Config.Builder().
    setInitialLoadSizeHint(jumlahLaman).
    setPrefetchDistance(4).
    setPageSize(jumlahLaman).
    build()

    private fun ambilDataNontonPengguna(): FirestorePagingOptions<KoleksiPengguna> {
        // Firestore needs a composite index for two equality filters plus an orderBy on another
        // field, and it leaves documents without skorPengguna out of the results.
        val query = if (idPengguna == null){
            animeCollectionRef.whereEqualTo("idPengguna", uID).
            whereEqualTo("statusNonton", 1).
            orderBy("skorPengguna", Query.Direction.DESCENDING)
        }else{
            animeCollectionRef.whereEqualTo("idPengguna", idPengguna).
            whereEqualTo("statusNonton", 1).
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

            val daftarAnimeViewBinding = CardviewDaftarAnimePenggunaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DaftarAnimePenggunaViewHolder(daftarAnimeViewBinding, activity)
        }

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            // b and getString are evaluated inside the try, so a detached fragment or a missing
            // binding is logged instead of crashing; an exception with a null message is dropped
            // without a log line.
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
                e.message?.let { Log.d(SelesaiFragment::class.java.name, it) }
            }
        }
    }



    override fun onStart() {
        super.onStart()
        // On the first start, refreshRecycler has already begun listening in onViewCreated; after
        // a stop, this resumes the same adapter.
        adapterPaging?.startListening()

    }

    override fun onStop() {
        super.onStop()

        adapterPaging?.stopListening()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SelesaiFragment.
         */
        @JvmStatic
        fun newInstance(idPengguna: String?) =
            SelesaiFragment().apply {
                // A null idPengguna is stored as is, so getString returns null in onCreate and the
                // list shows the current user's entries.
                arguments = Bundle().apply {
                    putString(ARG_ID_PENGGUNA, idPengguna)

                }
            }
    }
}
