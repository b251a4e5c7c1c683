/*
 * Holds one user's record for a comic: chapter and volume progress, score, read status, start and
 * finish dates, optional review text, and helpful or unhelpful vote counts.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Every property has a default, so a no-argument constructor exists; -1 marks unset progress,
 * score and status, and both review timestamps default to construction time.
 */
data class KoleksiPenggunaKomik(
    var idReview: String = "",
    var idKomik: String? = "",
    var idPengguna: String? = "",
    var judulKomik: String = "",
    var chapterProgress: Int = -1,
    var volumeProgress: Int = -1,
    var skorPengguna: Int = -1,
    var mulaiBaca: Timestamp? = null,
    var selesaiBaca: Timestamp? = null,
    var tanggalReview: Timestamp = Timestamp.now(),
    var tanggalEditReview: Timestamp = Timestamp.now(),
    var statusBaca: Int = -1,
    var reviewPengguna: String? = null,
    var terdapatReview: Boolean = false,
    var membantu: Long = 0,
    var tidakMembantu: Long = 0,
    var jumlahTotalMembantu: Long = 0
)
