/*
 * Shows the pending reply image preview and its clear button together when true, and removes both
 * with GONE when false.
 */
package com.garvolia.animemo

import android.view.View
import android.widget.ImageView

class AnakForumActivityGambarVisibilityObserver(
    private val ivGambarAnakForum: ImageView,
    private val ivClearBalasanFotoAnakForum: ImageView
) : (Boolean) -> Unit {
    override fun invoke(tampil: Boolean) {
        ivGambarAnakForum.visibility = if (tampil) View.VISIBLE else View.GONE
        ivClearBalasanFotoAnakForum.visibility =
            if (!tampil) View.GONE else View.VISIBLE
    }
}
