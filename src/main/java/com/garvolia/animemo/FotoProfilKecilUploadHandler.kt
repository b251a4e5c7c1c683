/*
 * Upload success callback that, once the uploaded file's download URL resolves, stores it both as
 * a string and as a Uri; nothing is stored when the snapshot lacks metadata or a reference.
 */
package com.garvolia.animemo

import android.net.Uri
import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Ref

class FotoProfilKecilUploadHandler(private val fotoProfilKecil: Ref.ObjectRef<String>, private val fotoProfilKecilUri: Ref.ObjectRef<Uri>) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        val downloadUri = taskSnapshot.metadata?.reference?.downloadUrl
        downloadUri?.addOnSuccessListener(SetFotoProfilKecilUrlAndUri(fotoProfilKecil, fotoProfilKecilUri))
    }
}
