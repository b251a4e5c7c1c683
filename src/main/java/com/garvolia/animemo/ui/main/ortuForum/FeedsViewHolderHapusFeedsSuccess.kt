package com.garvolia.animemo.ui.main.ortuForum

import android.widget.Toast

internal fun hapusFeedsSuccess(holder: FeedsViewHolder) {
    Toast.makeText(holder.context,
        "Feeds telah dihapus",
        Toast.LENGTH_SHORT).show()
    // This runs only after the delete has completed, and on the main thread.
    holder.resetFirestore()
}
