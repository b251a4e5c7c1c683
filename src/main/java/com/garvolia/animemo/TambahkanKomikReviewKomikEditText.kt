/*
 * Pushes each non-null review into the EditText only while the field lacks focus, so text the user
 * is typing is not overwritten.
 */
package com.garvolia.animemo

import android.widget.EditText

class TambahkanKomikReviewKomikEditText(val edittext: EditText) : (String?) -> Unit {
    override fun invoke(s: String?) {
        if (!edittext.hasFocus() && s != null) edittext.setText(s)
    }
}
