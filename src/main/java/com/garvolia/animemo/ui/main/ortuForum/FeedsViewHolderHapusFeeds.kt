package com.garvolia.animemo.ui.main.ortuForum

import android.widget.Toast
import com.garvolia.animemo.data.DataFeeds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

// ========== CORE =======================
internal suspend fun hapusFeeds(
    feeds: DataFeeds?,
    holder: FeedsViewHolder
) {
    // An exception from removing the image or deleting the document ends in the failure toast.
    try {
        // A null feeds returns early, so neither the success nor the failure handler runs.
        if (feeds == null) {
            Toast.makeText(holder.context, "Eror: idfeeds kosong", Toast.LENGTH_SHORT).show()
            return
        }
    // ----- hapus gambar yang ada kalau ada -------
        holder.hapusGambarFeeds(idFeeds = feeds.idFeeds)
    // ----- hapus feeds di firestore ---------------
        feeds.idFeeds?.let {
            // A null idFeeds skips the delete, but success is still reported.
            holder.kolRefFeeds.document(it).delete().await()
        }

    // ------ refresh -------------
        withContext(Dispatchers.Main) {
            hapusFeedsSuccess(holder = holder)
        }
    } catch (ex: Exception) {
        // ----- toast gagal ----------------
        withContext(Dispatchers.Main) {
            hapusFeedsFailure(holder = holder)
        }
    }
}
