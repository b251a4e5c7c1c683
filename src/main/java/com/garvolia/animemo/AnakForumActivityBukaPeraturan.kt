package com.garvolia.animemo

import com.garvolia.animemo.data.PeraturanForum
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * [bukaPeraturan] digunakan untuk membuka dialog peraturan forum
 */
fun AnakForumActivity.bukaPeraturan(
    peraturanDapat:PeraturanForum?
) {
    // Stored rules mark line breaks with ENTERFIRESTOREANIMEMO. Missing rules show an empty
    // message, and the OK button only closes the dialog.
    MaterialAlertDialogBuilder(this)
        .setTitle(getString(R.string.peraturan_forum_animemo))
        .setNeutralButton(this.resources.getString(R.string.ok)) { dialog, which ->
            // fungsi untuk dialog tutup untuk sekarang
        }
        .setMessage(peraturanDapat?.peraturanForum?.replace("ENTERFIRESTOREANIMEMO","\n") ?: "")
        .show()
}
