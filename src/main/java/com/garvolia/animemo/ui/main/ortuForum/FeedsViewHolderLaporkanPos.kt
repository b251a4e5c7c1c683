package com.garvolia.animemo.ui.main.ortuForum

import android.widget.Toast
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.Pengguna
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * Shows a single-choice report dialog. sebabPelaporan carries the picked index from the choice
 * listener to the positive button.
 */
private fun FeedsViewHolder.laporkanPos(
    sebabPelaporanServer: Array<String>?,
    itemDicek: Int, sebabPelaporan: Ref.IntRef, penggunaLapor: Pengguna?, feeds: DataFeeds
) {
    // With no reasons from the server there is nothing to pick, so no dialog is shown.
    if (sebabPelaporanServer == null) return
    MaterialAlertDialogBuilder(
        context,
        R.style.Checked_ThemeOverlay_Widget_MaterialComponents_CheckedTextView
    )
        .setTitle("Laporkan Forum")
        .setSingleChoiceItems(
            sebabPelaporanServer, itemDicek
        ) { _, idAktivitas ->
            sebabPelaporan.element = idAktivitas
        }
        .setNeutralButton("Batal") { _, _ -> }
        .setPositiveButton("Laporkan Pos") { _, _ ->
            if (sebabPelaporan.element >= 0) {
                // Waits for uploadLaporan to return before the thanks toast is shown.
                runBlocking {
                    // A reporter with no user is recorded under the id "Anonim".
                    uploadLaporan(
                        penggunaLapor?.uid ?: "Anonim", feeds.idFeeds, DataPelaporan(
                            3,
                            sebabLaporanIndex = sebabPelaporan.element,
                            idJenisLaporan = feeds.idFeeds,
                            idPenggunaDilaporkan = feeds.idPengguna,
                            idPenggunaMelaporkan = penggunaLapor?.uid ?: "Anonim",
                            namaPenggunaDilaporkan = feeds.namaPengguna,
                            gambarLaporan = feeds.fotoFeeds,
                            tanggalMelaporkan = Timestamp.now()
                        )
                    )
                }
                Toast.makeText(
                    context,
                    "Terimakasih telah melaporkan, laporan anda akan kami tinjau",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // An index below zero means no reason has been picked yet.
                Toast.makeText(context, "Mohon pilih sebab melaporkan", Toast.LENGTH_LONG)
                    .show()
            }
        }.show()
}
