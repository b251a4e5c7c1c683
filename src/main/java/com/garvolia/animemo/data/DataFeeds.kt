package com.garvolia.animemo.data

import com.google.firebase.Timestamp

// Semua properti punya nilai default, sehingga constructor kosong untuk Firestore tersedia
data class DataFeeds(
    var idFeeds: String? = null,
    var idPengguna: String? = null,
    // Properti untuk menampung username
    var namaPengguna: String? = null,
    var isiFeeds: String? = null,
    var jmlSuka: Int = 0, // Set nilai default ke 0

    var jmlKomentar: Int = 0, // Set nilai default ke 0
    var fotoFeeds: String? = null,
    var tanggalUpload: Timestamp? =  Timestamp.now(),
    var tanggalEdit: Timestamp? =  Timestamp.now()

)
