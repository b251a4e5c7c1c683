/*
 * Holds an edited synopsis text, starting empty, and an ad flag, starting false, as LiveData; each
 * setter replaces one value and must run on the main thread.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewModelAnime : ViewModel() {

    val editSinopsisLD: MutableLiveData<String> = MutableLiveData("")
    val apaAdaIklanLD: MutableLiveData<Boolean> = MutableLiveData(false)

    fun editSinopsis(edit: String) {
        editSinopsisLD.value = edit
    }

    fun apaAdaIklan(apaAda: Boolean) {
        apaAdaIklanLD.value = apaAda
    }


}
