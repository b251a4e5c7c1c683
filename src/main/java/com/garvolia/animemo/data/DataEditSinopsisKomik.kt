package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Every field is a nullable var, so Firestore can leave missing ones null.
 */
data class DataEditSinopsisKomik(
    var idEditSinopsis: String? = null,
    var editSinopsis: String? = null,
    var idPengguna: String? = null,         // ID user yang mengusulkan
    var tanggalAjukan: Timestamp? = null,
    var idKomik: String? = null
) {
    // Constructor kosong ini WAJIB untuk Firestore
    constructor() : this(null, null, null, null, null)
}
