/*
 * Binds one feed comment into its card by showing the commenter's name in bold, then the comment
 * text, and then choosing the card's action icon. The comment's author or an admin gets a delete
 * icon; after confirmation it deletes the Firestore document and calls refreshRecycler. Anyone
 * else gets a flag icon; it loads the report reasons from nilaiServer/laporkanPos, shows a
 * single-choice dialog and writes a report document. Firestore work runs in new IO coroutines, and
 * dialogs and toasts switch to the Main dispatcher.
 */
package com.garvolia.animemo.ui.main

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataKomentarFeeds
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.JenisPelaporan
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.databinding.CardviewKomentarFeedsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class KomentarFeedsViewHolder(
    private val b: CardviewKomentarFeedsBinding,
    val context: Context,
    val refreshRecycler: () -> Unit,
    ) : RecyclerView.ViewHolder(b.root) {

    val kolRefKomentar = Firebase.firestore.collection("komentarFeeds")
    private val kolRefNilaiServer = Firebase.firestore.collection("nilaiServer")
    private val kolRefLaporan = Firebase.firestore.collection("laporanDariPengguna")

    internal fun setKomentar(dataKomentarFeeds: DataKomentarFeeds, pengguna: Pengguna?) {
        // Both the name and the text are HTML-escaped before the bold tag wraps the name, so any
        // markup a user types shows as literal text. A null field is printed as "null" by the
        // string template.
        b.tvIsiKomentar.text = HtmlCompat.fromHtml(
            "<b>${TextUtils.htmlEncode("${dataKomentarFeeds.namaPengguna}")}</b> ${TextUtils.htmlEncode("${dataKomentarFeeds.isiKomentar}")}",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        setPengguna(dataKomentarFeeds, pengguna)
    }

    private fun setPengguna(dataKomentarFeeds: DataKomentarFeeds, penggunaSaatIni: Pengguna?) {
        // A null user or a missing jenisPengguna counts as not admin.
        val userAdmin =
            (penggunaSaatIni?.jenisPengguna?.admin ?: false)

        // The icon and the click listener are set again on every bind, so a recycled holder never
        // keeps the previous comment's action.
        if (penggunaSaatIni?.uid == dataKomentarFeeds.idPengguna || userAdmin) {
            b.ivLaporkanBalasan.setImageResource(R.drawable.ic_baseline_clear_36)
            b.ivLaporkanBalasan.setOnClickListener {
                AlertDialog.Builder(context)
                    .setTitle("Peringatan")
                    .setMessage("Apakah yakin ingin menghapus komentar?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Ya") { _, _ ->
                        hapusKomentar(dataKomentarFeeds.idKomentarFeeds)
                    }
                    .setNegativeButton("Tidak", null)
                    .show()
            }
        } else {
            b.ivLaporkanBalasan.setImageResource(R.drawable.ic_baseline_outlined_flag_36)
            b.ivLaporkanBalasan.setOnClickListener {
                laporkanPos(penggunaSaatIni, dataKomentarFeeds)
            }

        }
    }

    /**
     * The reason list is fetched on every tap rather than cached, so changes on the server show up
     * the next time the dialog opens.
     */
    fun laporkanPos(pengguna: Pengguna?, komentarFeeds: DataKomentarFeeds) = CoroutineScope(Dispatchers.IO).launch {
        // A failed read (offline with nothing cached) shows no dialog, as a missing list does.
        val dataSarana = try { kolRefNilaiServer.document("laporkanPos")
            .get().await() } catch (e: Exception) { return@launch }
        val pelaporan = dataSarana.toObject(SebabPelaporan::class.java)
        // The forum list becomes an array for setSingleChoiceItems. A missing document, class
        // mapping or field ends the coroutine with no dialog.
        val pilihanSebabPelaporan = pelaporan?.forum?.toTypedArray()?: return@launch
        // The value -1 means no reason is chosen yet. The choice listener stores the picked index,
        // so picking the third item stores 2 as sebabLapor.
        var sebabPelaporan = -1
        withContext(Dispatchers.Main) {
            val dialog =
                MaterialAlertDialogBuilder(context, R.style.Checked_ThemeOverlay_Widget_MaterialComponents_CheckedTextView)
                    .setTitle("Laporkan komentar")
                    .setNeutralButton("Batal") { _, _ -> }
                    .setPositiveButton("Laporkan Pos") { _, _ ->
                        if (sebabPelaporan>=0){
                            // A signed-out reporter is recorded as "Anonim". The same value also
                            // goes into the report's document id.
                            val penLapor = pengguna?.uid ?: "Anonim"
                            val laporan = DataPelaporan(
                                jenisLaporan = JenisPelaporan.KOMENTAR_FEEDS,
                                sebabLapor = sebabPelaporan,
                                idForum = komentarFeeds.idFeeds,
                                idKomentarFeeds = komentarFeeds.idKomentarFeeds,
                                idPengguna = komentarFeeds.idPengguna,
                                idPelapor = penLapor,
                                namaPengguna = komentarFeeds.namaPengguna,
                                tanggalLapor = Timestamp.now()
                            )

                            // uploadLaporan returns its Job at once from its own scope, so
                            // runBlocking does not wait for the Firestore write. The thank-you
                            // toast appears whatever the write's result.
                            runBlocking {  uploadLaporan(idPelapor = penLapor, idKomentarFeeds = komentarFeeds.idKomentarFeeds, dataPelaporan =  laporan) }
                            Toast.makeText(
                                context,
                                "Terimakasih telah melaporkan, laporan anda akan kami tinjau",
                                Toast.LENGTH_LONG
                            ).show()

                        }else Toast.makeText(
                            context,
                            "Mohon pilih sebab melaporkan",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    .setSingleChoiceItems(pilihanSebabPelaporan, -1) { dialog, opt ->
                        sebabPelaporan = opt
                    }
            dialog.show()
        }
    }
    fun uploadLaporan(
        idPelapor: String?,
        idKomentarFeeds: String?,
        dataPelaporan: DataPelaporan
    ) = CoroutineScope(Dispatchers.IO).launch{

        // Any failure of the write is caught and dropped, so the user gets no sign of it.
        try {
            // The document id joins the reporter and comment ids, for example "LaporAnonimabc". A
            // repeat report by the same reporter on the same comment overwrites one document
            // instead of adding another.
            kolRefLaporan.document("Lapor${idPelapor}${idKomentarFeeds}")
                .set(dataPelaporan)
                .await()
        }catch (e:Exception){

        }
    }
    private fun hapusKomentar(idKomentar: String?) = CoroutineScope(Dispatchers.IO).launch {
        // A comment with no id does nothing, with no toast and no refresh.
        if (idKomentar==null) return@launch
        try {
            kolRefKomentar.document(idKomentar).delete().await()
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Komentar telah dihapus", Toast.LENGTH_SHORT).show()
                // The list is reloaded so the deleted comment disappears from the feed.
                refreshRecycler()
            }
        }catch (e:Exception){
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Kesalahan menghapus komentar", Toast.LENGTH_SHORT).show()
                // The message is logged only when present, because Log.e needs a non-null string.
                if (e.message != null)Log.e(KomentarFeedsViewHolder::class.java.name, e.message!!)
                // The list refreshes on failure as well, so the feed matches whatever the server
                // holds.
                refreshRecycler()
            }
        }
    }
}
