/*
 * Holds an Int state code starting at 0, a loading flag and an ad-data-loaded flag as LiveData.
 * Each value changes only through a setValue call on the main thread.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewModelBeranda : ViewModel() {

    val kondisiBerandaLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val apaLoadingLD: MutableLiveData<Boolean> = MutableLiveData(false)
    val apaSudahLoadDataIklanLD: MutableLiveData<Boolean> = MutableLiveData(false)

    fun kondisiBeranda(kondisi: Int) {
        kondisiBerandaLiveData.value = kondisi
    }

    fun apaLoading(loading: Boolean) {
        apaLoadingLD.value = loading
    }

    fun apaSudahLoadDataIklan(sudah: Boolean) {
        apaSudahLoadDataIklanLD.value = sudah
    }
}
