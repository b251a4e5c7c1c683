/*
 * Shows each picked forum photo in the image view and keeps its Uri on the activity as fileFoto. A
 * null Uri is ignored.
 */
package com.garvolia.animemo

import android.net.Uri
import android.widget.ImageView

class FotoForumObserver(private val ivFotoForum : ImageView, private val activity : TambahForumPenggunaActivity): (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.let {
            ivFotoForum.setImageURI(it)
            activity.fileFoto = it
        }
    }

}
