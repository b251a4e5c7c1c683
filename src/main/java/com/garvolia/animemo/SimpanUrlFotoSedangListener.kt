/*
 * Stores the download Uri as a string in the shared Ref holder, replacing the earlier value.
 */
package com.garvolia.animemo

import android.net.Uri
import kotlin.jvm.internal.Ref

class SimpanUrlFotoSedangListener(
    private val fotoProfil: Ref.ObjectRef<String?>
): (Uri) -> Unit {

    override fun invoke(downloadUrl: Uri) {
        fotoProfil.element = downloadUrl.toString()
    }
}
