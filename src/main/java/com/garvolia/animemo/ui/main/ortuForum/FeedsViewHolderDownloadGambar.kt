package com.garvolia.animemo.ui.main.ortuForum

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ===================================== CORE ====================================
internal suspend fun downloadGambar(
    linkGbr: String?,
    holder: FeedsViewHolder
) {
    // Glide's into() must be called on the main thread, so the view update is switched there.
    withContext(Dispatchers.Main){
        downloadGambarUi(linkGbr, holder)
    }
}
