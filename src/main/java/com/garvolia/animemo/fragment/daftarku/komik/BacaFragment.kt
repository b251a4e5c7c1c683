/*
 * Shows a paged list of one user's comic collection entries whose statusBaca is 0, sorted by
 * skorPengguna from highest to lowest, with pull-to-refresh. The user is the idPengguna given to
 * newInstance, or the signed-in user when none was given. Each refresh builds a new
 * KomikFirestoreRecyclerAdapterPaging from Firestore paging options, attaches it to the list and
 * starts it listening. onStart and onStop resume and pause whichever adapter is current, and
 * onStart copies that adapter's loading flag back into the fragment.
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
import com.garvolia.animemo.databinding.FragmentBacaBinding
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Bundle key that newInstance writes and onCreate reads back.
 */
private const val ARG_ID_PENGGUNA = "idPengguna"

class BacaFragment : Fragment() {

    private var _b: FragmentBacaBinding? = null
    /**
     * Non-null access to the binding, which throws if read before onCreateView has set _b.
     */
    private val b get() = _b!!

    /**
     * When null, the query matches the signed-in user's uID instead.
     */
    var idPengguna: String? = null
    lateinit var recyclerView: RecyclerView

    private val kolRefKomikPengguna = Firebase.firestore.collection("koleksiKomikkuPengguna")
    /**
     * Read once when the fragment object is built, not each time a query is made.
     */
    val uID = Firebase.auth.currentUser?.uid.toString()

    private var adapterPaging: KomikFirestoreRecyclerAdapterPaging? = null
    /**
     * Reset to false on every refresh and copied back from the adapter in onStart.
     */
    private var apaSudahSelesaiLoad: Boolean = false
    val jumlahLaman = 20
    /**
     * Uses pages of 20 and an initial load of 20, and asks for the next page when scrolling comes
     * within 2 items of the loaded end.
     */
    val config: PagedList.Config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idPengguna = it.getString(ARG_ID_PENGGUNA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _b = FragmentBacaBinding.inflate(inflater, container, false)
        val v = b.root

        recyclerView = b.listKomik

        // Pull-to-refresh replaces the whole adapter rather than reloading the current one.
        b.swipeRefresh.setOnRefreshListener {
            refreshRecycler()
        }

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before onStart, so the first adapter already exists when onStart calls
        // startListening on it.
        refreshRecycler()
    }

    private fun refreshRecycler() {
        apaSudahSelesaiLoad = false

        recyclerView.layoutManager = LinearLayoutManager(activity)

        // Stays null if the fragment is not attached to an activity, so the list is left without
        // an adapter.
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
     * Both branches build the same query and differ only in which id idPengguna is matched
     * against. Firestore needs a composite index for these equality filters combined with ordering
     * on skorPengguna.
     */
    private fun ambilDataBacaPengguna(): FirestorePagingOptions<KoleksiPenggunaKomik> {
        val opsi: FirestorePagingOptions<KoleksiPenggunaKomik>
        if (idPengguna == null) {
            val query = kolRefKomikPengguna
                .whereEqualTo("idPengguna", uID)
                .whereEqualTo("statusBaca", 0)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            opsi = FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
                .setQuery(query, config, KoleksiPenggunaKomik::class.java)
                .build()
        } else {
            val query = kolRefKomikPengguna
                .whereEqualTo("idPengguna", idPengguna)
                .whereEqualTo("statusBaca", 0)
                .orderBy("skorPengguna", Query.Direction.DESCENDING)

            opsi = FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
                .setQuery(query, config, KoleksiPenggunaKomik::class.java)
                .build()
        }

        return opsi
    }

    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()
        // Falls back to false when no adapter has been made yet.
        apaSudahSelesaiLoad = adapterPaging?.apaSudahSelesaiLoad ?: false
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
         * @param idPengguna id pengguna tersebut.
         * @return A new instance of fragment BacaFragment.
         */
        @JvmStatic
        fun newInstance(idPengguna: String?) =
            BacaFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID_PENGGUNA, idPengguna)
                }
            }
    }
}
