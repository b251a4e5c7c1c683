/*
 * Writes every finish-reading date it receives into the TextView, with no null check.
 */
package com.garvolia.animemo

import android.widget.TextView

class TanggalSelesaiBacaObserver(val tvSelesaiBaca: TextView) :
    (String?) -> Unit {
    override fun invoke(tanggal: String?) {
        tvSelesaiBaca.text = tanggal
    }
}
