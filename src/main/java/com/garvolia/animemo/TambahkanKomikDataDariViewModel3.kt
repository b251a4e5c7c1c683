package com.garvolia.animemo

import android.widget.TextView

class TambahkanKomikDataDariViewModel3(val tvSelesaiNonton: TextView) :
    (String?) -> Unit {
    override fun invoke(tanggal: String?) {
        // Null is passed straight through, and TextView shows it as empty.
        tvSelesaiNonton.text = tanggal
    }
}
