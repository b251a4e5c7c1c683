/*
 * Writes every start-reading date it receives into the TextView, with no null check.
 */
package com.garvolia.animemo

import android.widget.TextView

class TanggalMulaiBacaObserver(val tvMulaiBaca: TextView) : (String?) -> Unit {
    override fun invoke(tanggal: String?) {
        tvMulaiBaca.text = tanggal
    }
}
