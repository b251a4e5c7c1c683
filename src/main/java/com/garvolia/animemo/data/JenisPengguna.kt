/*
 * Seven mutable flags: pengguna defaults to true, the others to false, and only soelthan accepts
 * null.
 */
package com.garvolia.animemo.data

data class JenisPengguna(
    var pengguna: Boolean = true,
    var admin: Boolean = false,
    var moderator: Boolean = false,
    var editor: Boolean = false,
    var statusBlokir: Boolean = false,
    var premium: Boolean = false,
    var soelthan: Boolean? = false
)
