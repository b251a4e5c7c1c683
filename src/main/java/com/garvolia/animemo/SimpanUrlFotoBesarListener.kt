/*
 * Stores the download Uri as a string in the shared Ref holder, overwriting any earlier value.
 */
package com.garvolia.animemo

import android.net.Uri
import kotlin.jvm.internal.Ref

class SimpanUrlFotoBesarListener(
    private val fotoProfilBesar: Ref.ObjectRef<String?>
): (Uri) -> Unit {

    override fun invoke(downloadUrl: Uri) {
        fotoProfilBesar.element = downloadUrl.toString()
    }
}
