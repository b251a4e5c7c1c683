/*
 * Loads the image at s into the post image view, center-cropped. It does this only for an existing
 * forum and only while the activity isn't destroyed.
 */
package com.garvolia.animemo

import com.bumptech.glide.Glide

fun TambahForumPenggunaActivity.tampilkanGambarPost(s: String) {
    val inputFotoPostForum = b.inputGambarPostForum
    if (!isDestroyed && !forumBaru){
        Glide.with(this@tampilkanGambarPost)
            .load(s)
            .centerCrop()
            .into(inputFotoPostForum)
    }
}
