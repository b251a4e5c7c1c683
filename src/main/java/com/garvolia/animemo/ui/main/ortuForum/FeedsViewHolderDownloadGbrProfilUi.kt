package com.garvolia.animemo.ui.main.ortuForum

import android.net.Uri
import com.bumptech.glide.Glide

// ===================================== UI =======================================
internal fun downloadGbrProfilUi(
    urlPp: Uri?,
    holder: FeedsViewHolder
): Any? {
    // The result comes from the let: the Glide load or clear result, or null when there is no
    // context.
    return if (urlPp != null) {
        holder.context?.let {
            Glide.with(it).load(urlPp).centerCrop().into(holder.ivFotoProfil)
        }
    } else {
        holder.context?.let { Glide.with(it).clear(holder.ivFotoProfil) }
    }
}
