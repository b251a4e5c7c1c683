/*
 * Runs on the main thread after the uploads. It updates the auth profile with the small photo's
 * Uri, builds a Pengguna from the three URLs and saves it on an IO coroutine, then opens Beranda
 * and finishes the activity. It waits for neither the save nor the profile update.
 */
package com.garvolia.animemo

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref

class SimpanPenggunaSetelahUpload(private val activity: AkunPenggunaBaruActivity, private val fotoProfilKecilUri: Ref.ObjectRef<Uri>, private val fotoProfil: Ref.ObjectRef<String>, private val fotoProfilKecil: Ref.ObjectRef<String>, private val fotoProfilBesar: Ref.ObjectRef<String>) {

    operator fun invoke() {
        activity.updateAuthPengguna(fotoProfilKecilUri.element)
        // This first result is discarded; only the Pengguna built on the next line is saved.
        activity.fungsiPengguna(fotoProfil.element, fotoProfilKecil.element, fotoProfilBesar.element)
        activity.simpanPengguna(activity.fungsiPengguna(fotoProfil.element, fotoProfilKecil.element, fotoProfilBesar.element))
        activity.startActivity(Intent(activity, Beranda::class.java))
        activity.finish()
    }
}
