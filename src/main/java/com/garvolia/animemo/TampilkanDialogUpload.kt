package com.garvolia.animemo

import android.app.ProgressDialog

fun TambahForumPenggunaActivity.tampilkanDialogUpload(){
    val pdMenyimpanPost= ProgressDialog(this)
    pdMenyimpanPost.setTitle("Upload foto forum")
    pdMenyimpanPost.setMessage("Sedang upload foto kamu") //Set Message
    // Outside touches don't close it, and the dialog isn't returned to callers.
    pdMenyimpanPost.setCanceledOnTouchOutside(false)
    pdMenyimpanPost.show()
}
