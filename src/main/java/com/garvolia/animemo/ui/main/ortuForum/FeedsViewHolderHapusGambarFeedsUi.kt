package com.garvolia.animemo.ui.main.ortuForum

import android.widget.Toast

// ===================================== UI ===========================
internal fun hapusGambarFeedsUi(
    holder: FeedsViewHolder
) {
    // This only shows a message; it does not reset the holder.
    Toast.makeText(holder.context,
        "Gambar feeds telah dihapus",
        Toast.LENGTH_SHORT)
        .show()
}
