/*
 * Upload-success callback that requests the finished file's download URL. When the URL arrives, it
 * stores the URL as text and as a Uri in the two shared references. The references are filled
 * later, not by the time invoke returns.
 */
package com.garvolia.animemo

import android.net.Uri
import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Ref

class UploadSnapshotCallback(
    private val fotoProfilKecil: Ref.ObjectRef<String>,
    private val fotoProfilKecilUri: Ref.ObjectRef<Uri?>
) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        // Missing metadata or reference leaves both references unchanged.
        val downloadUrlTask = snapshot.metadata?.reference?.downloadUrl
        downloadUrlTask?.addOnSuccessListener { uri ->
            fotoProfilKecil.element = uri.toString()
            fotoProfilKecilUri.element = uri
        }
    }
}
