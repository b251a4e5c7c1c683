package com.garvolia.animemo.ui.main.ortuForum

import com.garvolia.animemo.R

// ================================= UI =====================================
internal fun getSukaiUi(
    holder: FeedsViewHolder
) {
    // True shows the filled like icon; false shows the outline icon.
    if (holder.statusSukai) {
        holder.b.ivSukaiPos.setImageResource(R.drawable.ic_baseline_suka_24)
    } else {
        holder.b.ivSukaiPos.setImageResource(R.drawable.ic_baseline_suka_border_24)
    }
}
