/*
 * After each edit made while the field has focus, sends the body text to both vm and vmAnakForum.
 */
package com.garvolia.animemo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class IsiForumTextWatcher(private val etInputIsiForum: EditText,private val activity: TambahForumPenggunaActivity) :
    TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // IsiForumObserver writes only while the field is unfocused, so this check keeps its
        // updates from being echoed back to the view models.
        if (etInputIsiForum.hasFocus()) {
            activity.vm.isiForum(s.toString())
            activity.vmAnakForum.isiAnakForum(s.toString())
        }
    }
}
