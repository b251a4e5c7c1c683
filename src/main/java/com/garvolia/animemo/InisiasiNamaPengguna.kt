/*
 * Writes an observed name into the EditText, but only while the user is not editing it.
 */
package com.garvolia.animemo

import android.widget.EditText

class InisiasiNamaPengguna(
    private val etNamaPengguna: EditText
) : (String?)-> Unit {
    override fun invoke(nama: String?) {
        if (!etNamaPengguna.hasFocus()) {
            etNamaPengguna.setText(nama)
        }
    }
}
