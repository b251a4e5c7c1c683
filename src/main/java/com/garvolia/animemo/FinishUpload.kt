/*
 * Finishes a profile edit by updating the signed-in account with the small photo URI and then
 * saving the user record. The activity closes only when that save reports success.
 */
package com.garvolia.animemo

import android.net.Uri

suspend fun finishUpload(
    activity: EditAkunActivity,
    fotoProfilKecilUri: Uri?,
    fotoProfil: String?,
    fotoProfilKecil: String?,
    fotoProfilBesar: String?
) {
    activity.updateAuthPengguna(fotoProfilKecilUri)
    activity.fungsiPengguna(fotoProfil, fotoProfilKecil, fotoProfilBesar)
    if (!activity.updatePengguna(activity.fungsiPengguna(fotoProfil, fotoProfilKecil, fotoProfilBesar))) return

    activity.finish()
}
