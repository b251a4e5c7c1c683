/*
 * Runs when the small forum photo upload finishes. It looks up the uploaded file's download URL
 * and stores it as text on the activity and through vm.fotoForumKecil.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask

class FotoForumKecilUploadListener(private val activity: TambahForumPenggunaActivity) :
    (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        val fotoForumKecilReference = snapshot.metadata?.reference
        val fotoForum = fotoForumKecilReference?.downloadUrl

        // Nothing is stored if the snapshot has no reference or the URL lookup fails.
        fotoForum?.addOnSuccessListener { uri ->
            activity.fotoForumKecil = uri.toString()
            activity.vm.fotoForumKecil(uri.toString())
        }
    }
}
