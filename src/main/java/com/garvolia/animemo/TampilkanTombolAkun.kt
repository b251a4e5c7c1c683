/*
 * Shows the edit-account and logout buttons when signed in and removes them from the layout with
 * GONE otherwise.
 */
package com.garvolia.animemo

import android.view.View
import android.widget.Button

class TampilkanTombolAkun(
    private val tombolEditAkun: Button,
    private val tombolLogout: Button
) : (Boolean) -> Unit {
    override fun invoke(telahLogin: Boolean) {
        tombolEditAkun.visibility = if (telahLogin) View.VISIBLE else View.GONE
        tombolLogout.visibility = if (telahLogin) View.VISIBLE else View.GONE
    }
}
