/*
 * Holds one anime record as a mutable data class with a default for every property, so a
 * no-argument constructor exists alongside the full one. Its equals, hashCode and copy cover all
 * of these properties.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Defaults are evaluated on each construction, so every instance gets its own lists and four fresh
 * Timestamp.now() values, and two default objects built at different moments are not equal.
 * Numbers default to -1 or -1.0, except skor and jumlahReview, which default to 0. Most lists
 * start with one element ("-" or ""), so a size check sees 1, but studio and genre start empty.
 * Only the three URL and trailer fields default to null, and apakahSelesaiTayang is the only
 * non-nullable property.
 */
data class DataAnime(
    var idAnime: String? = "",
    var judulAnime: String? = "",
    var judulAlternatif: MutableList<String>? = mutableListOf("-"),
    var judulJepangAnime: String? = "",
    var skorMal: Double? = -1.0,
    var jenisAcara: String? = "",
    var memberMal: Long? = -1,
    var episodeAnime: Int? = -1,
    var tanggalMulaiTayang: Timestamp? = Timestamp.now(),
    var tanggalSelesaiTayang: Timestamp? = Timestamp.now(),
    var tanggalDitambahkan: Timestamp? = Timestamp.now(),
    var tanggalDiedit: Timestamp? = Timestamp.now(),
    var apakahSelesaiTayang: Boolean = true,
    var musimAnime: String? = "",
    var produser: MutableList<String>? = mutableListOf("-"),
    var lisensor: MutableList<String>? = mutableListOf("-"),
    var studio: MutableList<String>? = mutableListOf(),
    var sumberCerita: String? = "",
    var genre: MutableList<String>? = mutableListOf(),
    var durasiPerEpMenit: Double? = -1.0,
    var ratingAnime: Int? = -1,
    var alasanRating: String? = "",
    var adaptasi: MutableList<String>? = mutableListOf(""),
    var ceritaSampingan: MutableList<String>? = mutableListOf(""),
    var sekuel: MutableList<String>? = mutableListOf(""),
    var prekuel: MutableList<String>? = mutableListOf(""),
    var alternatif: MutableList<String>? = mutableListOf(""),
    var karakter: MutableList<String>? = mutableListOf(""),
    var spinoff: MutableList<String>? = mutableListOf(""),
    var ringkasan: MutableList<String>? = mutableListOf(""),
    var ceritaUtama: MutableList<String>? = mutableListOf(""),
    var lainnya: MutableList<String>? = mutableListOf(""),
    var setinganAlternatif: MutableList<String>? = mutableListOf(""),
    var latarBelakang: String? = "",
    var sinopsis: String? = "",
    var musikOpening: MutableList<String>? = mutableListOf(""),
    var musikEnding: MutableList<String>? = mutableListOf(""),
    var urlFotoAnime: String? = null,
    var urlFotoAnimeKecil: String? = null,
    var kodeTrailerAnime: String? = null,
    var skor: Double? = 0.0,
    var jumlahReview: Long? = 0
)
