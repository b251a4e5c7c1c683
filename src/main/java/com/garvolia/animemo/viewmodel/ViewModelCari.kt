/*
 * Declares a ViewModel with no state or methods of its own.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelCari : ViewModel()
