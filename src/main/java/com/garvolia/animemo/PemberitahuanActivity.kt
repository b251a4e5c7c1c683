/*
 * Shows the signed-in user's notifications as a paged list, newest first, with pull-to-refresh. A
 * Firestore query and a page config feed a FirestorePagingAdapter, whose listening follows onStart
 * and onStop. Each card is bound through PemberitahuanViewHolder. Every loading-state change is
 * passed to LoadingSwipeRefresh with the item count and page size, and the flag it returns is kept
 * in apaSudahSelesaiLoad for the next call.
 */
package com.garvolia.animemo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvolia.animemo.data.Pemberitahuan
import com.garvolia.animemo.databinding.ActivityPemberitahuanBinding
import com.garvolia.animemo.databinding.CardviewPemberitahuanBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.PemberitahuanViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Daftar pemberitahuan untuk pengguna yang sedang login (dokumen koleksi pemberitahuan dengan
 * idKe = uid), terbaru di atas. Kartu yang ditekan membuka tujuannya lewat PemberitahuanViewHolder.
 */
class PemberitahuanActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPemberitahuanBinding

    /**
     * Read once when the activity is built; the query filters on it.
     */
    private val uID: String? = Firebase.auth.currentUser?.uid
    private val kolRefPemberitahuan = Firebase.firestore.collection("pemberitahuan")

    var adapterPaging: PemberitahuanRecyclerAdapterPaging? = null

    /**
     * Page size used for the first load, for each later page, and by LoadingSwipeRefresh.
     */
    private val jumlahLaman = 20

    /**
     * Loads 20 items first and 20 per page after that, and asks for the next page when the list is
     * within 2 items of its end.
     */
    private val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    /**
     * Carried between calls: each loading state hands the previous value to LoadingSwipeRefresh
     * and stores the value it returns.
     */
    private var apaSudahSelesaiLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPemberitahuanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvPemberitahuan.layoutManager = LinearLayoutManager(this)
        adapterPaging = PemberitahuanRecyclerAdapterPaging(pemberitahuanOptions())
        binding.rvPemberitahuan.adapter = adapterPaging

        binding.srPemberitahuan.setOnRefreshListener {
            // refresh reloads the query from the first page.
            adapterPaging?.refresh()
        }
    }

    /**
     * Combines an equality filter on idKe with ordering on waktu; Firestore serves such a query
     * only when a matching composite index exists.
     */
    private fun pemberitahuanOptions(): FirestorePagingOptions<Pemberitahuan> {
        val kuery = kolRefPemberitahuan
            .whereEqualTo("idKe", uID)
            .orderBy("waktu", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<Pemberitahuan>()
            .setQuery(kuery, config, Pemberitahuan::class.java)
            .build()
    }

    override fun onStart() {
        super.onStart()
        // The adapter loads only while listening, so this is paired with stopListening in onStop.
        adapterPaging?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapterPaging?.stopListening()
    }

    inner class PemberitahuanRecyclerAdapterPaging(options: FirestorePagingOptions<Pemberitahuan>) :
        FirestorePagingAdapter<Pemberitahuan, PemberitahuanViewHolder>(options) {
        override fun onBindViewHolder(
            holder: PemberitahuanViewHolder,
            position: Int,
            pemberitahuan: Pemberitahuan
        ) {
            holder.setPemberitahuan(pemberitahuan)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PemberitahuanViewHolder {
            val b = CardviewPemberitahuanBinding.inflate(
                LayoutInflater.from(this@PemberitahuanActivity),
                parent,
                false
            )
            return PemberitahuanViewHolder(b, this@PemberitahuanActivity)
        }

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            // The item count is read from the adapter at the moment the state changes, so it
            // reflects the pages loaded so far.
            apaSudahSelesaiLoad = LoadingSwipeRefresh().loading(
                this@PemberitahuanActivity,
                "Sudah seluruh pemberitahuan",
                binding.srPemberitahuan,
                state,
                adapterPaging?.itemCount,
                jumlahLaman,
                apaSudahSelesaiLoad
            )
        }
    }
}
