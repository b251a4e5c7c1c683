/*
 * Writes the title of each DataKomik it receives into the TextView; the DataKomik itself must be
 * non-null.
 */
package com.garvolia.animemo

import android.widget.TextView

import com.garvolia.animemo.data.DataKomik

class JudulKomikObserver(val judulKomik: TextView) : (DataKomik) -> Unit {
    override fun invoke(dataKomik: DataKomik) {
        judulKomik.text = dataKomik.judulKomik
    }
}
