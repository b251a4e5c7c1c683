/*
 * Holds one activity record as flat nullable fields, so a single shape can carry whichever subset
 * of values a given activity fills in.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, which reflective
 * mappers such as Firestore's toObject require; listPenggunaMengikuti starts as an empty list
 * rather than null.
 */
data class DataAktivitasPengguna(
    var jenisAktivitas : Int? = null,
    var idPengguna: String? = null,
    var idPos: String? = null,
    var idForum: String? = null,
    var namaPengguna: String? = null,
    var idAnKom: String? = null,
    var judulPos: String? = null,
    var isiPos: String? = null,
    var episodeSebelum: Int? = null,
    var episode: Int? = null,
    var chapterSebelum: Int? = null,
    var chapter: Int? = null,
    var volumeSebelum: Int? = null,
    var volume: Int? = null,
    var skorSebelum: Int? = null,
    var skor: Int? = null,
    var statusSebelum: Int? = null,
    var status: Int? = null,
    var reviewSebelum: String? = null,
    var review: String? = null,
    var jenisPerubahan: String? = null,
    var waktuAktivitas: Timestamp? = null,
    var listPenggunaMengikuti: List<String> = ArrayList(),
    var isiAktivitas: String? = null,
    var idFeeds: String? = null,
    var idPemilikFeeds: String? = null,
)
