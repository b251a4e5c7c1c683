/*
 * Copies a received name into the field, but only while the user isn't editing it.
 */
package com.garvolia.animemo

import android.widget.EditText

class InisiasiNamaListener(
    private val etNamaPengguna: EditText
): (String?) -> Unit{

    override fun invoke(nama: String?) {
        if(!etNamaPengguna.hasFocus()) { etNamaPengguna.setText(nama) }
    }
}
