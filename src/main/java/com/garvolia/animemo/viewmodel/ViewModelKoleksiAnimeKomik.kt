/*
 * Holds one Int selection that starts at 0 and is replaced by animeKomik on the main thread.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewModelKoleksiAnimeKomik: ViewModel() {
    val animeKomikLD = MutableLiveData(0)

    fun animeKomik(status: Int) { animeKomikLD.value = status }
}
