/*
 * Holds one user's record for an anime: episode progress, score, watch dates and status, an
 * optional review, and helpful-vote counts.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

/**
 * Every property has a default, so the class can be built with no arguments; both review
 * timestamps default to Timestamp.now() at the moment each instance is made.
 */
data class KoleksiPengguna(
    var idReview: String = "",
    var idAnime: String? = "",
    var idPengguna: String? = "",
    var judulAnime: String = "",
    var episodeProgress: Int = -1,
    var skorPengguna: Int = -1,
    var mulaiNonton: Timestamp? = null,
    var selesaiNonton: Timestamp? = null,
    var tanggalReview: Timestamp = Timestamp.now(),
    var tanggalEditReview: Timestamp = Timestamp.now(),
    var statusNonton: Int = -1,
    var reviewPengguna: String? = null,
    var terdapatReview: Boolean = false,
    var membantu: Long = 0,
    var tidakMembantu: Long = 0,
    var jumlahTotalMembantu: Long = 0,
)
