/*
 * Mutable data class with three nullable ids, a vote status defaulting to 0, and letak.
 */
package com.garvolia.animemo.data

data class UpDownVoteReview(
    var idPos: String? = null,
    var idYangNgepos: String? = null,
    var idPengguna: String? = null,
    var statusUpDownVote: Int = 0,
    var letak: Int? = null,
)
