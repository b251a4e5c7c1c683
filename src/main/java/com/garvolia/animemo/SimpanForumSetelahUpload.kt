/*
 * Runs after the uploads. It sets the user name on vmAnakForum, saves the forum with both photo
 * URLs, then closes the activity.
 */
package com.garvolia.animemo

import android.graphics.Bitmap

fun TambahForumPenggunaActivity.simpanForumSetelahUpload(namafile: String, bitmapDipakai: Bitmap?) {
    vmAnakForum.namaPengguna(namaPengguna)
    tambahkanForum(
        fotoForum,
        fotoForumKecil,
        namafile,
        bitmapDipakai
    )
    finish()
}
