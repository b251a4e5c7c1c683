/*
 * Turns a Firestore paging LoadingState into the SwipeRefreshLayout spinner state. It returns true
 * only for FINISHED, so the caller can keep that result and pass it back as apaSudahSelesaiLoad.
 */
package com.garvolia.animemo.fungsi

import android.content.Context
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.firebase.ui.firestore.paging.LoadingState

class LoadingSwipeRefresh {
    fun loading(
        activity: Context?, pesanSelesai: String, srl: SwipeRefreshLayout, state: LoadingState, jumlahItem: Int?, jumlahItemPerLaman: Int, apaSudahSelesaiLoad: Boolean = false
    ): Boolean {
        return when(state){
            LoadingState.LOADING_INITIAL -> {
                srl.isRefreshing = true
                false
            }
            LoadingState.LOADING_MORE -> {
                srl.isRefreshing = true
                false
            }
            LoadingState.ERROR -> {
                srl.isRefreshing = false
                false
            }
            LoadingState.FINISHED -> {
                srl.isRefreshing = false
                // The end-of-list message appears only if there is more than one page of items and
                // the caller has not already seen FINISHED. For example, 25 items with 20 per page
                // shows it, while 15 items does not.
                if (jumlahItem != null && jumlahItem > jumlahItemPerLaman){
                    if (!apaSudahSelesaiLoad) {
                        Toast.makeText(activity, pesanSelesai, Toast.LENGTH_SHORT).show()
                    }
                }
                true
            }
            LoadingState.LOADED -> {
                srl.isRefreshing = false
                false
            }
        }
    }
}
