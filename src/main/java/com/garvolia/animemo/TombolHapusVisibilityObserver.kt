/*
 * Shows the button when the observed flag is true. When it is false, sets it to GONE, which hides
 * it and also frees its layout space.
 */
package com.garvolia.animemo

import android.view.View
import android.widget.Button

class TombolHapusVisibilityObserver(private val tombolHapusForum : Button) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        tombolHapusForum.apply {
            visibility = if (it){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }

}
