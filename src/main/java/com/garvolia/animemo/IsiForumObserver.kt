/*
 * Fills the body field from the observed text, unless the user is typing in it.
 */
package com.garvolia.animemo

import android.widget.EditText

class IsiForumObserver(private val etInputIsiForum: EditText)  : (String?) -> Unit {
    override fun invoke(isi: String?) {
        if (!etInputIsiForum.hasFocus()) etInputIsiForum.setText(isi)
    }
}
