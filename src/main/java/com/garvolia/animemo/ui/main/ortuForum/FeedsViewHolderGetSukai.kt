package com.garvolia.animemo.ui.main.ortuForum

import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.SukaiFeeds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

// ================== CORE ============================
internal suspend fun getSukai(
    pengguna: Pengguna?,
    feeds: DataFeeds,
    holder: FeedsViewHolder
) {
    // The document id is the user's uid followed directly by idFeeds, with no separator.
    val idSukaFeeds = "${pengguna?.uid}${feeds.idFeeds}"
    val sukaiFeeds =
        holder.kolRefSukaFeeds.document(idSukaFeeds).get().await().toObject(SukaiFeeds::class.java)

    // A missing document gives a null object, which counts as not liked.
    holder.statusSukai = sukaiFeeds?.statusSukai == true
    // The icon is updated on the main thread only after statusSukai is set.
    withContext(Dispatchers.Main){
        getSukaiUi(holder)
    }

}
