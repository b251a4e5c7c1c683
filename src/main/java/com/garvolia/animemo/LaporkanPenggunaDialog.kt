/*
 * Shows a single-choice dialog of report reasons and, on confirm, files a user report through
 * AkunActivity. The chosen index is kept in sebabPelaporan, which each tap updates and the
 * positive button reads. After the upload call, the dialog thanks the user and opens the block
 * prompt through blokirPenggunaPopup.
 */
package com.garvolia.animemo

import android.widget.Toast
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.JenisPelaporan
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference

class LaporkanPenggunaDialog(
    private val sebabPelaporanServer: Array<String>?,
    private val activity: AkunActivity,
    private val itemDicek: Int,
    private var sebabPelaporan: Int,
    private val telahLogin: Boolean,
    private val idPelapor: String?,
    private val idForum: String?,
    private val idPengguna: String?,
    private val namaPengguna: String?,
    private val deskripsiPengguna: String?,
    private val laporanRef: CollectionReference,
    private val idAnakForum: String?
) {
    fun run() {
        // Without a reason list from the server, no dialog is shown.
        if (sebabPelaporanServer != null) {
            val builder = MaterialAlertDialogBuilder(
                activity, R.style.Checked_ThemeOverlay_Widget_MaterialComponents_CheckedTextView
            )
                .setTitle("Laporkan Pengguna")
                .setNeutralButton("Batal") { dialog, which -> }
                .setPositiveButton("Laporkan Pengguna") { dialog, which ->
                    if (sebabPelaporan >= 0) {
                        // Signed-out reporters are filed as Anonim. A null idPelapor while signed
                        // in becomes the text null through toString.
                        val uid = if (!telahLogin) "Anonim" else idPelapor.toString()
                        val dataPelaporan =
                            DataPelaporan(
                                JenisPelaporan.PENGGUNA, sebabPelaporan, idForum, null, null, null, null,
                                idPengguna, uid, namaPengguna, null, deskripsiPengguna,
                                null, null, null, null, null, Timestamp.now()
                            )
                        activity.uploadLaporan(laporanRef, uid, idAnakForum, dataPelaporan)
                        Toast.makeText(
                            activity,
                            "Terimakasih telah melaporkan, laporan anda akan kami tinjau",
                            Toast.LENGTH_LONG).show()
                        activity.blokirPenggunaPopup()
                    } else {
                        Toast.makeText(activity, "Pilih isi laporan", Toast.LENGTH_LONG).show()
                    }
                }
            // which is the tapped index into sebabPelaporanServer, and itemDicek sets the row that
            // starts out checked.
            builder.setSingleChoiceItems(sebabPelaporanServer, itemDicek) { dialog, which ->
                sebabPelaporan = which
            }.show()
        }
    }
}
