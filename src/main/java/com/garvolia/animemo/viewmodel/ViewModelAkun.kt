/*
 * Keeps six boolean flags as LiveData for observers, each with a setter that replaces its value.
 * The setters use setValue, so they must be called on the main thread. Every flag starts false
 * except lihatAkunLD.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewModelAkun: ViewModel() {

    val hakEditLD = MutableLiveData(false)
    fun hakEdit(status: Boolean){
        hakEditLD.value = status
    }

    val apakahPemilikLD = MutableLiveData(false)
    fun apakahPemilik(status: Boolean) {
        apakahPemilikLD.value = status
    }

    val jenisPenggunaLD = MutableLiveData(false)
    fun jenisPengguna(jenis: Boolean) {
        jenisPenggunaLD.value = jenis
    }

    val mengikutiLD = MutableLiveData(false)
    fun mengikuti(mengikuti: Boolean) {
        mengikutiLD.value = mengikuti
    }

    val bolehKlikIkutiLD = MutableLiveData(false)
    fun bolehKlikIkuti(boleh: Boolean) {
        bolehKlikIkutiLD.value = boleh
    }

    /**
     * This is the only flag that starts true, so observers see true before any call.
     */
    val lihatAkunLD = MutableLiveData(true)
    fun lihatAkun(lihat: Boolean) {
        lihatAkunLD.value = lihat
    }
}
