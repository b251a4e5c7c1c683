package com.garvolia.animemo.fungsi

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.firebase.ui.firestore.paging.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoadingSwipeRefreshTest {
    private val konteks = RuntimeEnvironment.getApplication()
    private val srl = SwipeRefreshLayout(konteks)

    @Test
    fun hanyaFinishedBerartiSelesaiDanPutaranBerhenti() {
        val loading = LoadingSwipeRefresh()
        assertFalse(loading.loading(konteks, "habis", srl, LoadingState.LOADING_INITIAL, 0, 10))
        assertTrue(srl.isRefreshing)
        assertFalse(loading.loading(konteks, "habis", srl, LoadingState.ERROR, 0, 10))
        assertFalse(srl.isRefreshing)
        assertTrue(loading.loading(konteks, "habis", srl, LoadingState.FINISHED, 5, 10))
        assertFalse(srl.isRefreshing)
        // one page only: no "that's all" message
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pesanSelesaiHanyaSekaliUntukLebihDariSatuLaman() {
        val loading = LoadingSwipeRefresh()
        assertTrue(loading.loading(konteks, "sudah semua", srl, LoadingState.FINISHED, 11, 10, apaSudahSelesaiLoad = true))
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(loading.loading(konteks, "sudah semua", srl, LoadingState.FINISHED, 11, 10))
        assertEquals("sudah semua", ShadowToast.getTextOfLatestToast())
    }
}
