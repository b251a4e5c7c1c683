/*
 * Keeps screen state in LiveData fields that start from fixed defaults, each paired with a setter
 * that replaces the value through setValue, so the setters must run on the main thread.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garvolia.animemo.data.IsiBlokirPengguna

class ViewModelForum: ViewModel() {

    val statusUrutanLiveData = MutableLiveData(0)
    fun statusUrutan(urutan: Int) { statusUrutanLiveData.value = urutan }

    val statusTerlihatFabLiveData = MutableLiveData(false)
    fun statusTerlihatFab(status: Boolean) {
        statusTerlihatFabLiveData.value = status
    }

    val jenisPenggunaLiveData = MutableLiveData(false)
    fun jenisPengguna(status: Boolean) { jenisPenggunaLiveData.value = status }

    val penggunaPremiumLD = MutableLiveData(false)
    fun penggunaPremium(premium: Boolean) { penggunaPremiumLD.value = premium }

    val apakahAdaIklanLD = MutableLiveData(false)
    fun adaIklan(adaIklan: Boolean) { apakahAdaIklanLD.value = adaIklan }

    /**
     * Starts as an empty list so observers never see null before arBlokir is called; arBlokir
     * stores the passed list as it is, exposed here through the read-only List type.
     */
    val arBlokirLD = MutableLiveData<List<IsiBlokirPengguna>>(mutableListOf())
    fun arBlokir(blokir: MutableList<IsiBlokirPengguna>) { arBlokirLD.value = blokir }

}
