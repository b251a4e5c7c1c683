/*
 * TextWatcher that sends the name field's text to the activity's view model through isiNama after
 * each edit; the other two callbacks do nothing.
 */
package com.garvolia.animemo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PerubahanNamaWatcher(
    private val etNamaPengguna: EditText,
    private val activity: AkunPenggunaBaruActivity
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        //Untuk mencegah double entry, maka ditaruh if block
        if (etNamaPengguna.hasFocus()) {
            // setText from InisiasiNamaPengguna on an unfocused field still fires this callback,
            // and the focus check keeps that text from going back.
            activity.vm.isiNama(editable.toString())
        }
    }
}
