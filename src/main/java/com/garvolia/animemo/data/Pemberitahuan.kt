package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * All fields have defaults, so an empty instance can be built; absent jenisPemberitahuan reads as
 * -1, and absent waktu as construction time.
 */
data class Pemberitahuan (
    val dibaca: Boolean = false, //apakah pengguna sudah membaca pemberitahuan ini
    val idAnakForum: String? = null, //id anak
    val idDari: String? = null, //id pengguna pengirim
    val idForum: String? = null, //ID dari forum
    val idFeeds: String? = null, //id feeds
    val idKe: String? = null, //id ortu atau anak yang akan diberikan pemberitahuan
    val isi: String? = null, //isi pemberitahuan
    val jenisPemberitahuan: Int = -1, //jenis pemberitahuan
    val judul: String? = null, //Judul
    val matikanPemberitahuan: Boolean = false, //apakah pemberitahuan ini akan diberhentikan
    val tokenKe: String? = null, //token pengguna yang akan diberi pemberitahuan
    val waktu: Timestamp = Timestamp.now(), //waktu pemberitahuan
)
