package com.garvolia.animemo.ui.main.ortuForum

import android.widget.Toast

/**
 * This only shows a message; unlike the success path it does not call resetFirestore.
 */
internal fun hapusFeedsFailure(holder: FeedsViewHolder) {
    Toast.makeText(holder.context,
        "Gagal menghapus feeds",
        Toast.LENGTH_SHORT).show()
}
