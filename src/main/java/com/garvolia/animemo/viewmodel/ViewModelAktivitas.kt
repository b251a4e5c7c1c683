/*
 * An empty ViewModel that declares no state and no methods.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelAktivitas: ViewModel() {

}
