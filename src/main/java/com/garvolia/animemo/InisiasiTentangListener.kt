/*
 * Copies received about text into the field only while it lacks focus, so typing isn't
 * overwritten.
 */
package com.garvolia.animemo

import android.widget.EditText

class InisiasiTentangListener(
    private val etTentangPengguna: EditText
): (String?) -> Unit {
    override fun invoke(tentang: String?) {
        if(!etTentangPengguna.hasFocus()) { etTentangPengguna.setText(tentang) }
    }
}
