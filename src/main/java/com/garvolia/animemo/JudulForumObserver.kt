/*
 * Fills the title field from the observed text unless the field has focus, so the user's typing
 * isn't overwritten.
 */
package com.garvolia.animemo

import android.widget.EditText

class JudulForumObserver (private val etInputJudulForum: EditText)  : (String?) -> Unit {
    override fun invoke(judul: String?) {
        if (!etInputJudulForum.hasFocus()) etInputJudulForum.setText(judul)
    }
}
