/*
 * TextWatcher that sends the about field's text to the activity's view model through isiTentang
 * after each edit.
 */
package com.garvolia.animemo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PerubahanTentangWatcher(
    private val etTentangPengguna: EditText,
    private val activity: AkunPenggunaBaruActivity
) : TextWatcher{
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // setText from InisiasiTentangPengguna on an unfocused field still fires this, and the
        // focus check keeps it from being sent back.
        if (etTentangPengguna.hasFocus()) {
            activity.vm.isiTentang(editable.toString())
        }
    }

}
