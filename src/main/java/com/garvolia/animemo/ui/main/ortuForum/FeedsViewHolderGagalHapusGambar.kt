package com.garvolia.animemo.ui.main.ortuForum

import android.widget.Toast

/**
 * Short toast shown when a feed's photo could not be deleted.
 */
private fun FeedsViewHolder.tampilkanGagalHapusGambar() {
    Toast.makeText(context, "Gagal menghapus foto feeds", Toast.LENGTH_SHORT).show()
}
