/*
 * Shows the forum rules in a dialog whose only button, OK, just closes it. If the rules object or
 * its text is null, the message is empty.
 */
package com.garvolia.animemo

import com.garvolia.animemo.data.PeraturanForum
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun TambahForumPenggunaActivity.bukaPeraturanDialog(peraturan: PeraturanForum?){
    MaterialAlertDialogBuilder(this)
        .setTitle(getString(R.string.peraturan_forum_animemo))
        .setNeutralButton(resources.getString(R.string.ok)){ _, _->

        }
        // the stored rules mark line breaks with a placeholder word
        .setMessage(peraturan?.peraturanForum?.replace("ENTERFIRESTOREANIMEMO","\n")?:"")
        .show()
}
