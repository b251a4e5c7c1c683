/*
 * After each edit, passes the title field's text to vm.judulForum, but only while the field has
 * focus.
 */
package com.garvolia.animemo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

 class JudulForumTextWatcher(private val etInputJudulForum: EditText, private val activity: TambahForumPenggunaActivity) :
    TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // JudulForumObserver sets text only while the field is unfocused, so its updates are never
        // sent back as edits.
        if (etInputJudulForum.hasFocus()) activity.vm.judulForum(s.toString())
    }
}
