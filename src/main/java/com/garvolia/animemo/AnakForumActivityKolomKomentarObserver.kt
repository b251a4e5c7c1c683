/*
 * Shows the comment input bar when the observed value is true and removes it from the layout with
 * GONE when false.
 */
package com.garvolia.animemo

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class AnakForumActivityKolomKomentarObserver(
    private val kolomKomentar: ConstraintLayout
) : (Boolean) -> Unit {
    override fun invoke(tampil: Boolean) {
        kolomKomentar.visibility = if (tampil) View.VISIBLE else View.GONE
    }
}
