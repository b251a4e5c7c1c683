/*
 * Writes a resolved download URL into both holders: its string form, and the Uri itself, which can
 * later become the auth profile photo.
 */
package com.garvolia.animemo

import android.net.Uri
import kotlin.jvm.internal.Ref

class SetFotoProfilKecilUrlAndUri(private val fotoProfilKecil: Ref.ObjectRef<String>, private val fotoProfilKecilUri: Ref.ObjectRef<Uri>) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        fotoProfilKecil.element = uri.toString()
        fotoProfilKecilUri.element = uri
    }
}
