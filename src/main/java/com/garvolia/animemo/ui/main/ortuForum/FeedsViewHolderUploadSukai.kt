package com.garvolia.animemo.ui.main.ortuForum

import android.util.Log
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.SukaiFeeds
import com.google.firebase.Timestamp
import kotlinx.coroutines.tasks.await

private suspend fun FeedsViewHolder.uploadSukai(
    pengguna: Pengguna?,
    feeds: DataFeeds
) {
    // There is one like document per user and feed, so liking again overwrites it rather than
    // adding another.
    val idFeedsSuka = "${pengguna?.uid}${feeds.idFeeds}"
    val sukaiFeeds =
        SukaiFeeds(
            idFeedsSuka,
            feeds.idFeeds,
            feeds.idPengguna,
            pengguna?.uid,
            true,
            tanggalSuka = Timestamp.now()
        )
    // A failed write is only logged, and the caller is not told.
    try {
        kolRefSukaFeeds.document(idFeedsSuka).set(sukaiFeeds).await()
    } catch (g: Exception) {
        g.message?.let { Log.e(FeedsViewHolder::class.java.name, it) }
    }
}
