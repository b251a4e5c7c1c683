/*
 * Writes each observed reply-label value into the TextView; a null value shows empty text.
 */
package com.garvolia.animemo

import android.widget.TextView

class AnakForumActivityBalasTextObserver(private val tvBalasAnakForum: TextView) : (String?) -> Unit {
    override fun invoke(teks: String?) {
        tvBalasAnakForum.text = teks
    }
}
