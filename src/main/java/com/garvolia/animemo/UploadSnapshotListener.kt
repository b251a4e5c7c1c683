/*
 * Takes an upload snapshot, asks its stored file for a download URL and, when that succeeds,
 * passes the URL string to simpanFotoProfilBesar.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask

class UploadSnapshotListener(
    private val simpanFotoProfilBesar : (String)->Unit
) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        val metadata = taskSnapshot.metadata
        // If the metadata or its reference is null, no request is made and the callback does not
        // run.
        val taskUrl = metadata?.reference?.downloadUrl
        taskUrl?.addOnSuccessListener { uri ->
            val foto = uri.toString()
            simpanFotoProfilBesar(foto)
        }
    }

}
