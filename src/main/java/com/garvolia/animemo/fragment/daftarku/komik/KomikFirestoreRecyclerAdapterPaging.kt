/*
 * Turns each KoleksiPenggunaKomik document that comes from the paging options into a
 * DaftarKomikPenggunaViewHolder built over an inflated card layout. On every loading-state change,
 * it gives the state, its current item count, the page size, the swipe layout and the end-of-list
 * message to a LoadingSwipeRefresh helper. It stores the Boolean that the helper returns as
 * apaSudahSelesaiLoad. That flag starts from the value passed in by the creating fragment, which
 * reads it back in its onStart.
 */
package com.garvolia.animemo.fragment.daftarku.komik

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.garvolia.animemo.databinding.CardviewDaftarKomikPenggunaBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.DaftarKomikPenggunaViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState

class KomikFirestoreRecyclerAdapterPaging(
    options : FirestorePagingOptions<KoleksiPenggunaKomik>,
    fragmentActivity: FragmentActivity,
    pesanSelesaiDapat: String,
    swipeRefreshDapat: SwipeRefreshLayout,
    adapterPagingDapat: KomikFirestoreRecyclerAdapterPaging?,
    jumlahLamanDapat: Int,
    apaSudahSelesaiLoadDapat: Boolean,
) : FirestorePagingAdapter<KoleksiPenggunaKomik, DaftarKomikPenggunaViewHolder>(options) {

    val activity: FragmentActivity = fragmentActivity
    private val pesanSelesai: String = pesanSelesaiDapat
    private val swipeRefresh = swipeRefreshDapat
    private val adapterPaging = adapterPagingDapat
    private val jumlahLaman = jumlahLamanDapat
    /**
     * Starts from the fragment's value and is replaced by the helper's result on each
     * loading-state change, with the previous value passed in each time.
     */
    var apaSudahSelesaiLoad = apaSudahSelesaiLoadDapat

    override fun onBindViewHolder(
        daftarKomikViewHolder: DaftarKomikPenggunaViewHolder,
        position: Int,
        dataReviewKomik: KoleksiPenggunaKomik)
    {
        // Only these five fields of the document reach the view holder.
        daftarKomikViewHolder.setKomik(
            dataReviewKomik.idKomik,
            dataReviewKomik.judulKomik,
            dataReviewKomik.skorPengguna,
            dataReviewKomik.chapterProgress,
            dataReviewKomik.volumeProgress
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DaftarKomikPenggunaViewHolder {
        // Buat tampilan baru
        val adapterLayout = CardviewDaftarKomikPenggunaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        // The activity given to this adapter is passed on to every view holder.
        return DaftarKomikPenggunaViewHolder(
            adapterLayout,
            activity
        )
    }

    override fun onLoadingStateChanged(state: LoadingState) {
        // The base paging adapter handles the state before the helper sees it.
        super.onLoadingStateChanged(state)

        // Indikator pemuat
        val iLoading = LoadingSwipeRefresh()
        // A new helper is made on each state change. The item count is this adapter's own.
        apaSudahSelesaiLoad = iLoading.loading(
            activity,
            pesanSelesai,
            swipeRefresh,
            state,
            itemCount,
            jumlahLaman,
            apaSudahSelesaiLoad
        )
    }
}
