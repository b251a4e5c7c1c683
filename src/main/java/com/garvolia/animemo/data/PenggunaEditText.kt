/*
 * Carries an editable user name plus optional about text and gender; only the name is non-null.
 */
package com.garvolia.animemo.data

data class PenggunaEditText(
    var namaPengguna: String,
    var tentangPengguna: String?,
    var genderPengguna: String?
)
