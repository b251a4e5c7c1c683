/*
 * Holds four integer selections, each starting at 0 and replaced by its setter on the main thread;
 * no range is checked, so any Int passed in is stored and sent to active observers.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewModelInfoKomik: ViewModel() {

    val modeTerpilihLD = MutableLiveData(0)
    fun modeTerpilih(mode: Int) { modeTerpilihLD.value = mode }

    val genreTerpilihLD = MutableLiveData(0)
    fun genreTerpilih(genre: Int) { genreTerpilihLD.value = genre }

    val jenisTerpilihLD = MutableLiveData(0)
    fun jenisTerpilih(jenis: Int) { jenisTerpilihLD.value = jenis }

    val urutanTerpilihLD = MutableLiveData(0)
    fun urutanTerpilih(urutan: Int) { urutanTerpilihLD.value = urutan }

}
