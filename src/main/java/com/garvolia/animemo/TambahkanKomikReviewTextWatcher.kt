/*
 * Forwards each finished edit of the review EditText to the activity's view model through
 * reviewDidapat; it is the other half of TambahkanKomikReviewKomikEditText.
 */
package com.garvolia.animemo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TambahkanKomikReviewTextWatcher(val edittext: EditText, val activity: TambahkanKomikActivity) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Only edits made while the field has focus are forwarded, so setText calls from the
        // unfocused observer are not echoed back into the view model.
        if (edittext.hasFocus()) activity.vm.reviewDidapat(s.toString())
    }
}
