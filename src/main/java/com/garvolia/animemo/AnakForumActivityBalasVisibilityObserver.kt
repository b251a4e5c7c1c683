/*
 * Shows or hides the reply label and its clear button together: true makes both visible, and false
 * sets both to GONE so they take no layout space.
 */
package com.garvolia.animemo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class AnakForumActivityBalasVisibilityObserver(
    private val tvBalasAnakForum: TextView,
    private val ivClearBalasanAnakForum: ImageView
) : (Boolean) -> Unit {
    override fun invoke(tampil: Boolean) {
        tvBalasAnakForum.visibility = if (tampil) View.VISIBLE else View.GONE
        ivClearBalasanAnakForum.visibility = if (!tampil) View.GONE else View.VISIBLE
    }
}
