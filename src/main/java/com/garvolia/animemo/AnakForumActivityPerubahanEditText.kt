/*
 * Forwards text typed in the reply input to the view model's isiAnakForum, but only while the
 * field has focus, so changes made while it is unfocused are not forwarded.
 */
package com.garvolia.animemo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class AnakForumActivityPerubahanEditText(
    private val etInputIsiAnakForum: EditText,
    private val activity: AnakForumActivity
) : TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // kode ini dibiarkan saja
    }

    override fun afterTextChanged(s: Editable?) {
        if (etInputIsiAnakForum.hasFocus())
            activity.vm.isiAnakForum(s.toString())
    }
}
