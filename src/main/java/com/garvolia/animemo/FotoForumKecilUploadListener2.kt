package com.garvolia.animemo

import com.google.firebase.storage.UploadTask

class FotoForumKecilUploadListener2(private val activity: TambahForumPenggunaActivity)  : (UploadTask.TaskSnapshot) -> Unit {
    /**
     * Same effect as FotoForumKecilUploadListener: the download URL goes to fotoForumKecil and the
     * view model.
     */
    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        val fotoForumReference = snapshot.metadata?.reference
        val fotoForum = fotoForumReference?.downloadUrl

        // Only success is handled; with a null reference or a failed fetch, nothing changes.
        fotoForum?.addOnSuccessListener { uri ->
            activity.fotoForumKecil = uri.toString()
            activity.vm.fotoForumKecil(uri.toString())
        }
    }
}
