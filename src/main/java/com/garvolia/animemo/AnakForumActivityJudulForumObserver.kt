package com.garvolia.animemo

import android.widget.EditText

class AnakForumActivityJudulForumObserver(private val etInputJudulForum: EditText):(String?) -> Unit {
    override fun invoke(judul: String?) {
        // Updates are skipped while the user is typing, so their input is not overwritten.
        if (!etInputJudulForum.hasFocus())
            etInputJudulForum.setText(judul)
    }
}
