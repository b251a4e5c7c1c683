/*
 * Upload-success callback that asks the uploaded file's reference for its download URL.
 * SimpanUrlFotoSedangListener fills the shared holder later, asynchronously.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Ref

class UnggahFotoSedangListener(
    private val fotoProfil: Ref.ObjectRef<String?>
): (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        // A null metadata or reference leaves the holder untouched.
        taskSnapshot.metadata
            ?.reference
            ?.downloadUrl
            ?.addOnSuccessListener(SimpanUrlFotoSedangListener(fotoProfil))
    }
}
