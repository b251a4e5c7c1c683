package com.garvolia.animemo

import com.garvolia.animemo.data.DataPelaporan
import com.google.firebase.firestore.CollectionReference
import kotlinx.coroutines.tasks.await

class UploadLaporanAction(
    private val laporanRef: CollectionReference,
    private val idPelapor: String?,
    private val idAnakForum: String?,
    private val dataPelaporan: DataPelaporan
) {
    /**
     * False when the report could not be written, so the caller can tell the user.
     */
    suspend fun run(): Boolean {
        try {
            laporanRef
                .document("Lapor" + idPelapor + idAnakForum)
                .set(dataPelaporan)
                .await()
        } catch (e: Exception) {
            return false
        }
        return true
    }
}
