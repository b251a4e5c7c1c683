/*
 * Shows, in a swipe-to-refresh list, one user's comic collection entries whose statusBaca is 1,
 * with the highest skorPengguna first, loaded from Firestore twenty at a time. A
 * FirestorePagingOptions query goes to KomikFirestoreRecyclerAdapterPaging, along with the swipe
 * layout, an end-of-list message and the previous adapter, and the new adapter is attached to the
 * list. Each swipe builds a fresh adapter from a fresh query. onStart and onStop start and stop
 * its listening.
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
import com.garvolia.animemo.databinding.FragmentSelesaiKomikBinding
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 *  Use the [SelesaiFragment.newInstance] factory method to create an instance of this fragment.
 */
private const val ARG_ID_PENGGUNA = "idPengguna"

class SelesaiFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * Null when newInstance got no id; the query then filters on the signed-in user's uID instead.
     */
    var idPengguna: String? = null

    private val kolRefKomikPengguna = Firebase.firestore.collection("koleksiKomikkuPengguna")
    /**
     * Read once when the fragment is constructed; with no signed-in user, Kotlin's toString on
     * null gives the text "null", and the query matches that text.
     */
    val uID = Firebase.auth.currentUser?.uid.toString()
    /**
     * Page size: the first load asks for 20 items and each later page also brings 20.
     */
    private val jumlahLaman = 20

    /**
     * A prefetch distance of 2 means the next page of 20 is requested once the list shows an item
     * within 2 of the last loaded one, for example item 18 of 20.
     */
    val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    /**
     * Replaced on every refresh; the outgoing adapter is passed to the new one's constructor.
     */
    private var adapterPaging: KomikFirestoreRecyclerAdapterPaging?= null
    private var apaSudahSelesaiLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idPengguna = it.getString(ARG_ID_PENGGUNA)
        }
    }

    private var _b: FragmentSelesaiKomikBinding?= null
    /**
     * Throws if used while the binding is null, so it is only valid from onCreateView onward.
     */
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _b = FragmentSelesaiKomikBinding.inflate(inflater, container, false)
        recyclerView = b.listKomik

        // A pull rebuilds the whole adapter and query, which reloads from the first page.
        b.swipeRefresh.setOnRefreshListener {
            refreshRecycler()
        }

        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onStart, so the first adapter exists by the time onStart calls
        // startListening.
        refreshRecycler()
    }

    private fun refreshRecycler() {
        // Reset first so the new adapter is built with the flag false.
        apaSudahSelesaiLoad = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Null when the fragment has no activity; the list then gets no adapter, and the later
        // calls skip it through the safe calls.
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
     * Two equality filters plus an orderBy on a different field: Firestore serves such a query
     * only with a composite index on idPengguna, statusBaca and skorPengguna.
     */
    private fun ambilDataBacaPengguna(): FirestorePagingOptions<KoleksiPenggunaKomik> {
        return if (idPengguna == null) {
            // status baca = 1, berarti item dengan status selesai baca, diambil di database
            // item status ini disimpan berdasar id pengguna, sehingga baru bisa dapat data selesai baca
            val query = kolRefKomikPengguna
                .whereEqualTo("idPengguna", uID)
                .whereEqualTo("statusBaca", 1)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
                .setQuery(query, config, KoleksiPenggunaKomik::class.java)
                .build()
        } else {
            // status baca = 1, berarti item dengan status selesai baca, diambil di database
            // tentu saja yang di-filter & di-sort adalah data yang telah disimpan berdasar id pengguna untuk app ini
            val query = kolRefKomikPengguna
                .whereEqualTo("idPengguna", idPengguna)
                .whereEqualTo("statusBaca", 1)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
                .setQuery(query, config, KoleksiPenggunaKomik::class.java)
                .build()
        }
    }

    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()
        // Copies the adapter's flag back; with no adapter, the comparison with true yields false.
        apaSudahSelesaiLoad = adapterPaging?.apaSudahSelesaiLoad == true
    }

    override fun onStop() {
        super.onStop()
        adapterPaging?.stopListening()
    }

    companion object {
        /**
         * The id is carried in the arguments Bundle, so onCreate can read it back when the
         * fragment is recreated.
         */
        @JvmStatic
        fun newInstance(idPengguna: String?) = SelesaiFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putString(ARG_ID_PENGGUNA, idPengguna) }
                        }
    }
}
