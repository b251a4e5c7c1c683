package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Every field has a default, so a no-argument constructor exists for Firestore mapping; both
 * timestamps default to construction time.
 */
data class OrtuForum (
    var idOrtuForum: String? = "", //id forum
    var judulOrtuForum: String? = "", //judul forum
    var deskripsiOrtuForum: String? = "", //isi deskripsi
    var tanggalUploadOrtuForum: Timestamp = Timestamp.now(), //tanggal upload forum
    var tanggalEditOrtuForum: Timestamp = Timestamp.now(), //tanggal edit forum
    var prioritasOrtuForum: Int? = 10, //prioritas forum
    var statusEditPengguna: Boolean = false, //status edit pengguna, akan berisi nilai true atau false
    var fotoOrtuForum: String? = null, //foto dari ortu
    var fotoKecilOrtuForum: String? = null //foto ukuran kecil dari ortu
    )
