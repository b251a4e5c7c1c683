/*
 * Lists one user's comic collection entries whose statusBaca is 3 in a paged, swipe-to-refresh
 * RecyclerView, ordered from the highest skorPengguna down. Each refresh builds
 * FirestorePagingOptions from a query on koleksiKomikkuPengguna and gives them to a new
 * KomikFirestoreRecyclerAdapterPaging. That adapter also receives the swipe layout, an end-of-list
 * message, the adapter it replaces and the page size. onStart and onStop turn the adapter's
 * listening on and off, and onStart copies its load-finished flag into the fragment.
 */
package com.garvolia.animemo.fragment.daftarku.komik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.garvolia.animemo.databinding.FragmentTakJadiKomikBinding
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 *  Use the [TakJadiFragment.newInstance] factory method to create an instance of this fragment.
 */

private const val ARG_ID_PENGGUNA = "idPengguna"

class TakJadiFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * Set in onCreate from the arguments; when null, entries are filtered by the signed-in user's
     * uID.
     */
    var idPengguna: String? = null

    private val kolRefKomikPengguna = Firebase.firestore.collection("koleksiKomikkuPengguna")
    /**
     * Evaluated once when the fragment is constructed; a missing current user becomes the literal
     * text "null" through Kotlin's toString on null.
     */
    val uID = Firebase.auth.currentUser?.uid.toString()
    /**
     * Used for the initial load hint, the page size, and the adapter's own page count.
     */
    val jumlahLaman = 20

    /**
     * With pages of 20 and a prefetch distance of 2, showing the 18th of 20 loaded items triggers
     * a load of items 21 to 40.
     */
    val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    /**
     * A new instance is created on each refresh; the previous one is handed to the constructor.
     */
    private var adapterPaging: KomikFirestoreRecyclerAdapterPaging?= null
    private var apaSudahSelesaiLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idPengguna = it.getString(ARG_ID_PENGGUNA)
        }
    }

    private var _b: FragmentTakJadiKomikBinding?= null
    /**
     * Non-null access to the binding; valid only after onCreateView has inflated it.
     */
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        _b = FragmentTakJadiKomikBinding.inflate(inflater, container, false)
        recyclerView = b.listKomik

        // Swiping down discards the current adapter in favour of one on a fresh query, starting
        // again from the first page.
        b.swipeRefresh.setOnRefreshListener {
            refreshRecycler()
        }

        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first adapter is created here, before onStart, so onStart finds it and starts its
        // listening.
        refreshRecycler()
    }

    private fun refreshRecycler() {
        // Cleared so the adapter built below starts with the flag false.
        apaSudahSelesaiLoad = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Without an attached activity this is null, so the RecyclerView ends up with no adapter.
        adapterPaging = activity?.let {
            KomikFirestoreRecyclerAdapterPaging(
                ambilDataBacaPengguna(),
                it,
                getString(R.string.itu_sudah_semuanya),
                b.swipeRefresh,
                adapterPaging,
                jumlahLaman,
                apaSudahSelesaiLoad
            )
        }
        recyclerView.adapter = adapterPaging
        adapterPaging?.startListening()
    }

    /**
     * Picks whose entries to load: the signed-in user's when no id was passed, otherwise the
     * passed id. Both branches need a Firestore composite index on idPengguna, statusBaca and
     * skorPengguna.
     */
    private fun ambilDataBacaPengguna(): FirestorePagingOptions<KoleksiPenggunaKomik> {
        return if (idPengguna == null) {
            // status baca = 3, berarti item dengan status tak jadi baca, diambil di database
            // sort by score pengguna, gitu aja, simpel.
            // gak ada itu yang namanya di-sort by abjad
            val query = kolRefKomikPengguna
                .whereEqualTo("idPengguna", uID)
                .whereEqualTo("statusBaca", 3)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
                .setQuery(query, config, KoleksiPenggunaKomik::class.java)
                .build()
        } else {
            // status baca = 3, berarti item dengan status tak jadi baca, diambil di database
            // tentu saja yang di-filter & di-sort adalah data yang telah disimpan berdasar id pengguna untuk app ini
            // sort by score pengguna, gitu aja, simpel.
            // gak ada itu yang namanya di-sort by abjad
            val query = kolRefKomikPengguna
                .whereEqualTo("idPengguna", idPengguna)
                .whereEqualTo("statusBaca", 3)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
                .setQuery(query, config, KoleksiPenggunaKomik::class.java)
                .build()
        }
    }

    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()
        // Records whether the adapter reports loading finished; false when no adapter exists.
        apaSudahSelesaiLoad = adapterPaging?.apaSudahSelesaiLoad == true
    }

    /**
     * Stopping here pairs with startListening in onStart, so the query is not listened to while
     * the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        adapterPaging?.stopListening()
    }

    companion object {
        /**
         * Stores the id, which may be null, in the arguments Bundle; onCreate reads it back,
         * including after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(idPengguna: String?) = TakJadiFragment()
            .apply {
                arguments = Bundle()
                    .apply {
                        putString(ARG_ID_PENGGUNA, idPengguna) }
            }
    }
}
