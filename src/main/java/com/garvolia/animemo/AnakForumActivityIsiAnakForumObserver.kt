package com.garvolia.animemo

import android.widget.EditText

class AnakForumActivityIsiAnakForumObserver(private val etInputIsiAnakForum: EditText):(String?) -> Unit {
    override fun invoke(isi: String?) {
        // Updates are skipped while the user is typing, so their input is not overwritten.
        if (!etInputIsiAnakForum.hasFocus())
            etInputIsiAnakForum.setText(isi)
    }
}
