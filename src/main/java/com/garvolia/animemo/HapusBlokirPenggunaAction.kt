/*
 * Removes one account from the current user's block list and writes the whole list back to that
 * user's document in kolRefBlokirPengguna.
 */
package com.garvolia.animemo

import com.garvolia.animemo.data.BlokirPengguna
import kotlinx.coroutines.tasks.await

class HapusBlokirPenggunaAction(
    private val idAkun: String?,
    private val dataBlokir: BlokirPengguna?,
    private val activity: AkunActivity
) {
    suspend fun run() {
        try {
            if (idAkun == null || dataBlokir == null) return
            // Every entry whose idPengguna matches is dropped, duplicates included.
            dataBlokir.arTerblokir = dataBlokir.arTerblokir
                .filter { it.idPengguna != idAkun }
                .toMutableList()
            activity.kolRefBlokirPengguna
                .document(activity.uID)
                .set(dataBlokir)
                .await()
        } catch (e: Exception) {
        }
    }
}
