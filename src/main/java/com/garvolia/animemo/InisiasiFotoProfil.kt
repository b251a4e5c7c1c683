/*
 * Shows a non-null picked image Uri in the ImageView and keeps it as the activity's fileFoto; null
 * changes nothing.
 */
package com.garvolia.animemo

import android.net.Uri
import android.widget.ImageView

class InisiasiFotoProfil(
    private val ivFotoProfil : ImageView,
    private val activity: AkunPenggunaBaruActivity
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            ivFotoProfil.setImageURI(uri)
            activity.fileFoto = uri
        }
    }
}
