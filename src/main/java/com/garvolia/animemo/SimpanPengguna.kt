/*
 * Writes a Pengguna to the activity's user collection under its uid as the document id, and
 * suspends until the write finishes.
 */
package com.garvolia.animemo

import android.util.Log
import android.widget.Toast
import com.garvolia.animemo.data.Pengguna
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class SimpanPengguna(
    private val activity: AkunPenggunaBaruActivity,
    private val pengguna: Pengguna
) {
    suspend fun simpan() {
        val uid = pengguna.uid ?: ""
        try {
            activity.penggunaCollectionRef.document(uid).set(pengguna).await()
        } catch (e: Exception) {
            // Failures are caught and not rethrown; the toast and log are done on the main thread
            // because Toast needs it.
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                e.message?.let { Log.d(AkunPenggunaBaruActivity::class.java.name, it) }
            }
        }
    }
}
