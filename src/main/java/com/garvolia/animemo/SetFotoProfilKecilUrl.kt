/*
 * Writes the string form of a resolved download URL into the small-photo holder.
 */
package com.garvolia.animemo

import android.net.Uri
import kotlin.jvm.internal.Ref

class SetFotoProfilKecilUrl(private val fotoProfilKecil: Ref.ObjectRef<String>) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        fotoProfilKecil.element = uri.toString()
    }
}
