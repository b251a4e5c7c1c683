/*
 * Takes a nullable Uri, shows it in the image view and stores it as the activity's fileFoto.
 */
package com.garvolia.animemo

import android.net.Uri
import android.widget.ImageView

class InisiasiFotoProfilListener(
    private val ivFotoProfil: ImageView,
    private val activity: EditAkunActivity
): (Uri?) -> Unit{
    override fun invoke(uri: Uri?) {
        // Null is ignored, so the old image and fileFoto stay.
        if(uri != null) {
            ivFotoProfil.setImageURI(uri)
            activity.fileFoto = uri
        }
    }
}
