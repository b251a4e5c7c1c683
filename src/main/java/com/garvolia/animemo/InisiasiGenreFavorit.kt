/*
 * Shows the favourite genres as one comma-joined line, e.g. [Action, Drama] becomes "Action,
 * Drama".
 */
package com.garvolia.animemo

import android.widget.TextView

class InisiasiGenreFavorit(
    private val teksGenreFavorit: TextView,
    private val activity: AkunPenggunaBaruActivity
) : (MutableList<String>?) -> Unit {

    override fun invoke(genreFavorit: MutableList<String>?) {
        if (!genreFavorit.isNullOrEmpty()) {
            teksGenreFavorit.text = genreFavorit.joinToString(", ")
        } else {
            // Null and an empty list both show the prompt text.
            teksGenreFavorit.text = activity.resources.getText(R.string.pilih_genre_favorit_kamu)
        }
    }

}
