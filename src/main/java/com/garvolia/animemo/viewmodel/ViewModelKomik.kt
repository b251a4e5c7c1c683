/*
 * Holds a text value that starts empty and a Boolean flag that starts false, each replaced by its
 * own setter.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewModelKomik: ViewModel() {

    val editSinopsisLD = MutableLiveData("")
    fun editSinopsis(edit: String) { editSinopsisLD.value = edit }

    val apaAdaIklanLD = MutableLiveData(false)
    fun apaAdaIklan(apaAda: Boolean) { apaAdaIklanLD.value = apaAda }

}
