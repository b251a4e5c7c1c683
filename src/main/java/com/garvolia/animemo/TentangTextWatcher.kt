/*
 * Text watcher that sends the about field's text to activity.vm.isiTentang after each change, but
 * only while the field has focus.
 */
package com.garvolia.animemo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TentangTextWatcher(
    private val etTentangPengguna: EditText,
    private val activity: EditAkunActivity
): TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Unfocused setText calls, such as from InisiasiTentangListener, are not sent back. A null
        // editable would send "null".
        if(etTentangPengguna.hasFocus()) { activity.vm.isiTentang(editable.toString())}
    }
}
