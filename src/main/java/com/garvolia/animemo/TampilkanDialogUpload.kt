package com.garvolia.animemo

import android.app.ProgressDialog

fun TambahForumPenggunaActivity.tampilkanDialogUpload(): ProgressDialog {
    val pdMenyimpanPost= ProgressDialog(this)
    pdMenyimpanPost.setTitle("Upload foto forum")
    pdMenyimpanPost.setMessage("Sedang upload foto kamu") //Set Message
    // Outside touches don't close it; the caller closes it when the upload ends.
    pdMenyimpanPost.setCanceledOnTouchOutside(false)
    pdMenyimpanPost.show()
    return pdMenyimpanPost
}
