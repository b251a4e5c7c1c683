/*
 * Upload-success callback that asks the uploaded file's reference for its download URL.
 * SimpanUrlFotoBesarListener fills the shared holder later, asynchronously.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Ref

class UnggahFotoBesarListener(
    private val fotoProfilBesar: Ref.ObjectRef<String?>
): (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        // A null metadata or reference leaves the holder untouched.
        taskSnapshot.metadata
            ?.reference
            ?.downloadUrl
            ?.addOnSuccessListener(SimpanUrlFotoBesarListener(fotoProfilBesar))
    }
}
