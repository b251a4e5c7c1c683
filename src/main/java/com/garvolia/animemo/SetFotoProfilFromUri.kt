/*
 * Stores the string form of a resolved Uri in the shared holder.
 */
package com.garvolia.animemo

import android.net.Uri
import kotlin.jvm.internal.Ref

class SetFotoProfilFromUri(private val fotoProfil: Ref.ObjectRef<String>) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        fotoProfil.element = uri.toString()
    }
}
