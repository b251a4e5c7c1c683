/*
 * Upload-success callback that requests the uploaded file's download URL and writes its text form
 * into the shared reference once it arrives. Missing metadata or reference leaves it unchanged.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Ref

class UploadSnapshotUrlCallback(
    private val fotoProfilKecil: Ref.ObjectRef<String>
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        val downloadUrlTask = snapshot.metadata?.reference?.downloadUrl
        downloadUrlTask?.addOnSuccessListener { uri ->
            fotoProfilKecil.element = uri.toString()
        }
    }
}
