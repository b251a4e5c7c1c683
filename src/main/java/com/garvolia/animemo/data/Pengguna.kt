package com.garvolia.animemo.data

import com.google.firebase.Timestamp
import java.util.Date

// atribut data pengguna
data class Pengguna(
    var uid: String? = "", // uid dari Firebase Auth
    var email: String? = "", // email akun
    var namaPengguna: String = "", // nama pengguna
    var genderPengguna: Int? = null, // gender pengguna
    var tanggalLahirPengguna: Timestamp = Timestamp(Date()), // tanggal lahir pengguna
    var genreFavorit: MutableList<String> = mutableListOf(""), // genre anime favorit pengguna dalam bentuk array String
    var lokasiAsal: Int? = null, // lokasi asal pengguna
    var tentangPengguna: String? = "", // keterangan (deskripsi / detil) ttg pengguna
    var urlFotoProfilPengguna: String? = "", // URL Foto Profil Pengguna
    var urlFotoProfilKecilPengguna: String? = "", // URL Foto Profil Pengguna Kecil
    var urlFotoProfilBesarPengguna: String? = "", // URL Foto Profil Pengguna Besar
    var jenisPengguna: JenisPengguna = JenisPengguna(true, false, false, false, false), // jenis pengguna
    var alasanBlokir: String? = null, // alasan blokir akun
    var pengikut: Long? = null, // jumlah pengikut pengguna
    var mengikuti: Long? = null, // jumlah akun yang diikuti oleh pengguna
    var premiumKadaluarsa: Timestamp? = Timestamp.now(), // waktu kadaluarsa Premium pengguna
    var soelthanKadaluarsa: Timestamp? = Timestamp.now(), // waktu kadaluarsa Soelthan pengguna
    var jumlahNontonMenit: Long? = null // jumlah menit anime yang sudah ditonton oleh pengguna
)
