/*
 * Holds an Int status starting at 0 and two Long counts as LiveData, each replaced by its own
 * main-thread setter. Nothing here keeps the two counts in step.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewModelBerita : ViewModel() {
    val statusLikeLD: MutableLiveData<Int> = MutableLiveData(0)
    val jumlahMembantuLD: MutableLiveData<Long> = MutableLiveData(0)
    val jumlahMembantuNetralTetapLD: MutableLiveData<Long> =
        MutableLiveData(0)

    fun statusLike(status: Int) {
        statusLikeLD.value = status
    }

    fun jumlahMembantu(jumlah: Long) {
        jumlahMembantuLD.value = jumlah
    }

    fun jumlahMembantuNetralTetap(jumlah: Long) {
        jumlahMembantuNetralTetapLD.value = jumlah
    }

}
