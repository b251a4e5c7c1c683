/*
 * Builds and shows a progress dialog for the photo upload, returning it so the caller can dismiss
 * it; outside taps do not close it.
 */
package com.garvolia.animemo

import android.app.ProgressDialog

class UploadDialogTampil(
    private val activity: AkunPenggunaBaruActivity
) {
    fun tampil(): ProgressDialog =
        ProgressDialog(activity).apply {
            this.setTitle("Buat akun")
            this.setMessage("Sedang upload foto kamu")
            this.setCanceledOnTouchOutside(false)
            this.show()
        }
}
