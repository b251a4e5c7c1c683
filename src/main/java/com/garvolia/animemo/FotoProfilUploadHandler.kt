/*
 * Upload success callback that writes the uploaded file's download URL, as a string, into the
 * given holder once the URL request succeeds.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Ref

class FotoProfilUploadHandler(private val fotoProfil: Ref.ObjectRef<String>) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        val downloadUri = taskSnapshot.metadata?.reference?.downloadUrl
        downloadUri?.addOnSuccessListener(SetFotoProfilFromUri(fotoProfil))
    }
}
