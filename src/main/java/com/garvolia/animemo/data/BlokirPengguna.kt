/*
 * Pairs a user id with a mutable list of IsiBlokirPengguna; defaults are empty.
 */
package com.garvolia.animemo.data

data class BlokirPengguna(
    var idPengguna: String? = "",
    var arTerblokir: MutableList<IsiBlokirPengguna> = mutableListOf()
)
