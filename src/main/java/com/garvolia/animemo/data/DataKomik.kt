/*
 * Holds one comic entry's catalogue data as a mutable record with Firebase Timestamp release
 * dates, so an entry can be created empty and filled in field by field.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Because every constructor parameter has a default, Kotlin on the JVM also emits a no-argument
 * constructor, and the var properties expose setters, so a mapper can create an instance and
 * assign fields afterwards. Numeric catalogue fields default to -1, name lists to a single "-",
 * relation lists to one empty string, and both release dates to Timestamp.now() at construction,
 * while skor and jumlahReview start at 0.
 */
data class DataKomik(
    var idKomik : String? = "",
    var judulKomik : String? = "",
    var judulAlternatif : List<String>? = mutableListOf("-"),
    var judulJepangKomik : String? = "",
    var skorMal : Double? = -1.0,
    var jenisKomik : String? = "",
    var volumeKomik : Int? = -1,
    var chapterKomik : Int? = -1,
    var tanggalMulaiRilis : Timestamp? = Timestamp.now(),
    var tanggalSelesaiRilis : Timestamp? = Timestamp.now(),
    var apakahSelesaiRilis : Boolean = true,
    var penulis : List<String>? = mutableListOf("-"),
    var penggambar : List<String>? = mutableListOf("-"),
    var serialisasi : String? = "",
    var memberMal : Long? = -1,
    var sinopsis : String? = "",
    var genre : List<String>? = mutableListOf(),
    var adaptasi : List<String>? = mutableListOf(""),
    var ceritaSampingan : List<String>? = mutableListOf(""),
    var sekuel : List<String>? = mutableListOf(""),
    var prekuel : List<String>? = mutableListOf(""),
    var alternatif : List<String>? = mutableListOf(""),
    var karakter : List<String>? = mutableListOf(""),
    var spinoff : List<String>? = mutableListOf(""),
    var ringkasan : List<String>? = mutableListOf(""),
    var ceritaUtama : List<String>? = mutableListOf(""),
    var lainnya : List<String>? = mutableListOf(""),
    var setinganAlternatif : List<String>? = mutableListOf(""),
    var latarBelakang : String? = "",
    var musikOpening : List<String>? = mutableListOf(""),
    var musikEnding : List<String>? = mutableListOf(""),
    var urlFotoKomik : String? = null,
    var urlFotoKomikKecil : String? = null,

    var skor : Double? = 0.0,
    var jumlahReview : Long? = 0
)
