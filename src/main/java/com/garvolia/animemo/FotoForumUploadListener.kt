/*
 * Runs when the forum photo upload finishes and looks up the file's download URL. Only when that
 * lookup succeeds is the URL stored on the activity and passed to vm.fotoForum.
 */
package com.garvolia.animemo

import com.google.firebase.storage.UploadTask

class FotoForumUploadListener(private val activity: TambahForumPenggunaActivity) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        val fotoForumReference = snapshot.metadata?.reference
        val fotoForum = fotoForumReference?.downloadUrl

        fotoForum?.addOnSuccessListener { uri ->
            activity.fotoForum = uri.toString()
            activity.vm.fotoForum(uri.toString())
        }
    }

}
