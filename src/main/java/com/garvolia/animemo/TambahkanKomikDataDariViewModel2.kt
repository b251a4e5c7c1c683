package com.garvolia.animemo

import android.widget.TextView

class TambahkanKomikDataDariViewModel2(val tvMulaiBaca: TextView) : (String?) -> Unit {
    override fun invoke(tanggal: String?) {
        // Null is passed straight through, and TextView shows it as empty.
        tvMulaiBaca.text = tanggal
    }
}
