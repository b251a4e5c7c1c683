package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * All fields have defaults, so an empty instance can be built; absent jenisPemberitahuan reads as
 * -1, and absent waktu as construction time.
 */
data class Pemberitahuan (
    var dibaca: Boolean = false, //apakah pengguna sudah membaca pemberitahuan ini
    var idAnakForum: String? = null, //id anak
    var idDari: String? = null, //id pengguna pengirim
    var idForum: String? = null, //ID dari forum
    var idFeeds: String? = null, //id feeds
    var idKe: String? = null, //id ortu atau anak yang akan diberikan pemberitahuan
    var isi: String? = null, //isi pemberitahuan
    var jenisPemberitahuan: Int = -1, //jenis pemberitahuan
    var judul: String? = null, //Judul
    var matikanPemberitahuan: Boolean = false, //apakah pemberitahuan ini akan diberhentikan
    var tokenKe: String? = null, //token pengguna yang akan diberi pemberitahuan
    var waktu: Timestamp = Timestamp.now(), //waktu pemberitahuan
)
