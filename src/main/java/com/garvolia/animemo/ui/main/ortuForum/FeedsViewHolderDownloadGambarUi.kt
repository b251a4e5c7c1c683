package com.garvolia.animemo.ui.main.ortuForum

import com.bumptech.glide.Glide

// ==========================UI =======================================
internal fun downloadGambarUi(
    linkGbr: String?,
    holder: FeedsViewHolder
) {
    if (linkGbr != null) {
        // url tidak null
        holder.context?.let {
            // A null context means nothing is loaded or cleared. Clearing on a null link stops a
            // reused holder from keeping the previous image.
            Glide.with(it).load(linkGbr).centerCrop().into(holder.ivGbrFeeds)
        }
    } else {
        // url kosong
        holder.context?.let { Glide.with(it).clear(holder.ivGbrFeeds) }
    }
}
