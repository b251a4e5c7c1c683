/*
 * Toggles the delete and report icons as opposites: true shows only delete, false shows only
 * report, so exactly one is visible.
 */
package com.garvolia.animemo

import android.view.View
import android.widget.ImageView

class AnakForumActivityHapusLaporkanObserver(
    private val ivHapusForum: ImageView,
    private val ivLaporkanForum: ImageView
) : (Boolean) -> Unit {
    override fun invoke(bisaHapus: Boolean) {
        ivHapusForum.visibility = if(bisaHapus) View.VISIBLE else View.GONE
        ivLaporkanForum.visibility = if(bisaHapus) View.GONE else View.VISIBLE
    }
}
