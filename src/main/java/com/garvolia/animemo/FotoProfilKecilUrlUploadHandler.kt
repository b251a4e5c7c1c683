/*
 * Upload success callback that stores the small photo's download URL as a string once it resolves;
 * nothing happens when metadata or the reference is missing.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Ref

class FotoProfilKecilUrlUploadHandler(private val fotoProfilKecil: Ref.ObjectRef<String>) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        taskSnapshot.metadata?.reference?.downloadUrl?.addOnSuccessListener(SetFotoProfilKecilUrl(fotoProfilKecil))
    }
}
