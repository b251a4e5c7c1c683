/*
 * Binds one feed post to a RecyclerView row and handles what the viewer can do with it: like or
 * unlike, double-tap the image to like, expand or collapse long text, open the comments or the
 * owner's account, and either delete the post or report it. setFeeds runs on each bind. When the
 * row now shows a different feed id, it resets the per-feed state, then fills the text, sets the
 * listeners and starts coroutines that load the like state, the images and the owner's name from
 * Firestore and Firebase Storage. These coroutines run on IO and switch to Main for view writes.
 * Each is kept in a field so the next bind can cancel it. The top-level functions after the class
 * do the UI half of those loads, the deletion and the report dialog, and they read and write the
 * holder's public fields.
 */
package com.garvolia.animemo.ui.main.ortuForum

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garvolia.animemo.AkunActivity
import com.garvolia.animemo.KomentarFeedsActivity
import com.garvolia.animemo.LoginPengguna
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.JenisPelaporan
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.data.SukaiFeeds
import com.garvolia.animemo.databinding.CardviewFeedsBinding
import com.garvolia.animemo.fungsi.fungsiBerapaWaktuLalu
import com.garvolia.animemo.fungsi.terjemahkanWaktuNonton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * context may be null; Glide and startActivity calls go through context?., and laporkanPos returns
 * before building its dialog when it is null. resetFirestore is called only after a feed is
 * deleted successfully.
 */
class FeedsViewHolder(
    val b: CardviewFeedsBinding,
    val context: Context?,
    val resetFirestore: () -> Unit
) : RecyclerView.ViewHolder(b.root) {
    /**
     * True while the whole text is shown instead of the first 160 characters; cleared when the row
     * is bound to a different feed.
     */
    private var bacaSelengkapnya = false
    private val refStorage = Firebase.storage.reference
    /**
     * Public so the top-level downloadGambarUi can load into it.
     */
    val ivGbrFeeds: ImageView = b.ivGambarFeeds

    /**
     * Public so the top-level downloadGbrProfilUi can load into it.
     */
    val ivFotoProfil: CircleImageView = b.ivFotoProfilPos
    val kolRefFeeds = Firebase.firestore.collection("feeds")
    private val kolRefNilaiServer = Firebase.firestore.collection("nilaiServer")
    private val kolRefLaporan = Firebase.firestore.collection("laporanDariPengguna")
    /**
     * Holds one document per viewer and feed, with the id uid followed by idFeeds; getSukai reads
     * it and uploadSukai writes it.
     */
    val kolRefSukaFeeds = Firebase.firestore.collection("statusSukaiFeeds")
    /**
     * The viewer's like state as this row knows it: set from the server by getSukai and flipped by
     * handleSukaiPos. Read by the double-tap handler and getSukaiUi.
     */
    var statusSukai = false
    val kolRefPengguna = Firebase.firestore.collection("pengguna")
    /**
     * Null means the row shows feeds.jmlSuka; after a tap it holds the locally adjusted count for
     * the bound feed id.
     */
    private var totalSuka: Int? = null
    /**
     * Id of the last feed bound; setFeeds compares it with the incoming id to tell a rebind of the
     * same feed from a reused row.
     */
    private var idFeedsDiikat: String? = null
    /**
     * Handles of the four loads started in setFeeds, kept so each can be cancelled before its
     * replacement starts.
     */
    private var jobSukai: Job? = null
    private var jobGambar: Job? = null
    private var jobGbrProfil: Job? = null
    private var jobNama: Job? = null


    /**
     * pengguna is the viewer; when it is null, like taps open LoginPengguna. Name and text are
     * escaped by teksHtml before they go into the HTML, so only the added b tag is markup. With
     * 200 characters of text and the row collapsed, the first 160 are shown followed by "...".
     */
    internal fun setFeeds(feeds: DataFeeds, pengguna: Pengguna?) {
        // A reused row starts from the new feed's own count, like state and short text.
        if (idFeedsDiikat != feeds.idFeeds) {
            idFeedsDiikat = feeds.idFeeds
            totalSuka = null
            statusSukai = false
            bacaSelengkapnya = false
        }
        b.tvIsiPos.text = HtmlCompat.fromHtml(
            "<b>${teksHtml(feeds.namaPengguna)}</b> ${
                if ((feeds.isiFeeds?.length ?: 0) > 160 && !bacaSelengkapnya)
                    "${teksHtml(feeds.isiFeeds?.substring(0, 160))}..."
                else
                    teksHtml(feeds.isiFeeds)}",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        b.tvNamaPengguna.text = feeds.namaPengguna
        // Shows the locally adjusted count if a tap has set one, otherwise the count stored in the
        // feed.
        b.tvDisukaiBerapa.text =
            "${totalSuka ?: feeds.jmlSuka} Suka, ${feeds.jmlKomentar} Komentar"
        b.ivSukaiPos.setOnClickListener {
            handleSukaiPos(pengguna, feeds)
        }
        b.tvBacaSelengkapnya.setOnClickListener {
            handleBacaSelengkapnya(feeds)
        }
        b.ivKomentar.setOnClickListener {
            handleKeKomentar(feeds)
        }
        b.tvWaktuPost.text = fungsiBerapaWaktuLalu(feeds.tanggalUpload)
        b.ivFotoProfilPos.setOnClickListener {
            // Without a viewer the tap is ignored. The account opened is the feed owner's,
            // feeds.idPengguna.
            if (pengguna == null) return@setOnClickListener
            val intent = Intent(context, AkunActivity::class.java)
            intent.putExtra("idPengguna", feeds.idPengguna)
            context?.startActivity(intent)
        }
        handleKlikDuaKaliFoto(pengguna, feeds) //buat ngeklik dua kali feed untuk "Like"
        cekBacaSelengakpnya(feeds)
        // The previous feed's loads are cancelled so they cannot write into this row.
        jobSukai?.cancel()
        jobSukai = getSukai(pengguna, feeds)
        cekPemilik(feeds, pengguna)
        jobGambar?.cancel()
        jobGambar = downloadGambar(feeds.fotoFeeds)
        jobGbrProfil?.cancel()
        jobGbrProfil = downloadGbrProfil(feeds.idPengguna)
       // Replaces the name set above with the owner's namaPengguna once it loads. On failure the
       // earlier name stays.
       jobNama?.cancel()
       jobNama = namaFeeds(feeds)
    }

    /**
     * TextUtils.htmlEncode escapes <, >, &, and quotes, so user text cannot add tags to the HTML
     * built around it.
     */
    private fun teksHtml(teks: String?): String = TextUtils.htmlEncode(teks.toString())

    /**
     * Loads the owner's pengguna document. It stops without changing the view when there is no
     * owner id or no such document. Any exception is swallowed, including the cancellation the
     * next bind causes through jobNama.
     */
    private fun namaFeeds(feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val idPengguna = feeds.idPengguna ?: return@launch
            val pengguna =
                kolRefPengguna.document(idPengguna).get().await()
                    .toObject(Pengguna::class.java) ?: return@launch
            withContext(Dispatchers.Main) {
                b.tvNamaPengguna.text =
                    HtmlCompat.fromHtml(
                        "<b>${TextUtils.htmlEncode("${pengguna.namaPengguna}")}</b>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                // A missing jumlahNontonMenit is shown as 0 minutes.
                b.tvWaktuNonton.text =
                    "${terjemahkanWaktuNonton(pengguna.jumlahNontonMenit ?: 0L)} nonton"
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Passes the feed id and the owner's id, so the comments screen knows the post and its owner.
     */
    private fun handleKeKomentar(feeds: DataFeeds) {
        val intent = Intent(context, KomentarFeedsActivity::class.java)
        intent.putExtra("idFeeds", feeds.idFeeds)
        intent.putExtra("idPemilikFeeds", feeds.idPengguna)
        context?.let { ContextCompat.startActivity(it, intent, null) }
    }

    /**
     * Each bind installs a new listener with its own klikDobel flag. The first tap arms the flag
     * for 500 ms, and a tap inside that window counts as the double tap.
     */
    private fun handleKlikDuaKaliFoto(pengguna: Pengguna?, feeds: DataFeeds) {
        var klikDobel = false
        b.ivGambarFeeds.setOnClickListener {
            // A double tap only likes; it never takes a like back.
            if (klikDobel) { if (!statusSukai) handleSukaiPos(pengguna, feeds) }
            else {
                klikDobel = true
                Handler(Looper.getMainLooper()).postDelayed({ klikDobel = false }, 500)
            }
        }
    }

    /**
     * Without a viewer, nothing changes: the login screen is opened instead.
     */
    private fun handleSukaiPos(pengguna: Pengguna?, feeds: DataFeeds) {
        if (pengguna == null) {
            val intent = Intent(context, LoginPengguna::class.java)
            context?.let { ContextCompat.startActivity(it, intent, null) }
            return
        }
        // A tap likes, or takes back a like set by getSukai or an earlier tap. The count moves
        // by one from the count shown: jmlSuka 4 shows "5 Suka" after a like, 4 again after the
        // unlike, and later binds of this feed keep the shown count.
        val suka = !statusSukai
        statusSukai = suka
        b.ivSukaiPos.setImageResource(if (suka) R.drawable.ic_baseline_suka_24 else R.drawable.ic_baseline_suka_border_24)
        totalSuka = (totalSuka ?: feeds.jmlSuka) + if (suka) 1 else -1
        b.tvDisukaiBerapa.text = "$totalSuka Suka, ${feeds.jmlKomentar} Komentar"
        // The row is updated before the write starts; if the write fails, the exception is only
        // printed and the row keeps its new state.
        uploadSukai(pengguna, feeds, suka)
    }

    // Pemilik forum atau admin bisa menghapus, selain itu hanya bisa melaporkan
    private fun cekPemilik(feeds: DataFeeds, penggunaLihat: Pengguna?) {
        // Examples: no viewer gets the report flag; a viewer whose uid equals feeds.idPengguna
        // gets delete; an admin gets delete on every feed.
        val admin = penggunaLihat?.jenisPengguna?.admin ?: false
        if ((penggunaLihat?.uid == null || feeds.idPengguna != penggunaLihat.uid) && !admin) {
            b.ivLaporkanPos.setImageResource(R.drawable.ic_baseline_outlined_flag_36)
            b.ivLaporkanPos.setOnClickListener {
                laporkanPos(penggunaLihat, feeds)
            }
        } else {
            b.ivLaporkanPos.setImageResource(R.drawable.ic_baseline_clear_36)
            b.ivLaporkanPos.setOnClickListener {
                konfirmasiHapusFeeds(feeds)
            }
        }
    }

    private fun cekBacaSelengakpnya(feeds: DataFeeds) {
        // Uses the same 160-character limit as the truncation in setFeeds. A reused row shows it
        // again for a long feed, with the text that fits bacaSelengkapnya.
        b.tvBacaSelengkapnya.visibility =
            if ((feeds.isiFeeds?.length ?: 0) <= 160) View.GONE else View.VISIBLE
        b.tvBacaSelengkapnya.text = context?.getString(
            if (bacaSelengkapnya) R.string.lebih_sedikit else R.string.baca_selengkapnya)
    }

    /**
     * The link is only visible when the text is over 160 characters, so substring(0, 160) always
     * has enough text here. The text is rebuilt from the feed each time rather than kept.
     */
    private fun handleBacaSelengkapnya(feeds: DataFeeds) {
        bacaSelengkapnya = !bacaSelengkapnya
        b.tvBacaSelengkapnya.text = if (!bacaSelengkapnya)
            context?.getString(R.string.baca_selengkapnya)
        else context?.getString(R.string.lebih_sedikit)
        val listString =
            "<b>${teksHtml(feeds.namaPengguna)}</b> ${if (!bacaSelengkapnya) "${teksHtml(feeds.isiFeeds?.substring(0, 160))}..." else teksHtml(feeds.isiFeeds)}"
        Log.d(FeedsViewHolder::class.java.name, listString)
        b.tvIsiPos.text = HtmlCompat.fromHtml(
            listString, HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Resolves feeds/<linkGbr> to a download URL and hands it to Glide on Main. Any failure clears
     * the image, so a reused row does not keep the previous feed's picture.
     */
    private fun downloadGambar(linkGbr: String?) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val urlGambar = refStorage.child("feeds/$linkGbr").downloadUrl.await()
            downloadGambar(urlGambar.toString(), this@FeedsViewHolder)
        } catch (e: Exception) {
            downloadGambar(null, this@FeedsViewHolder)
        }
    }

    private fun downloadGbrProfil(idPengguna: String? = null) = CoroutineScope(Dispatchers.IO).launch {
        try {
            // The path is fotoProfil/fp<id>Kecil. If the URL lookup fails, the picture is cleared,
            // so a reused row does not keep the previous one.
            val urlHasil = refStorage.child("fotoProfil/fp${idPengguna}Kecil").downloadUrl.await()
            withContext(Dispatchers.Main) {
                downloadGbrProfilUi(urlHasil, this@FeedsViewHolder)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                downloadGbrProfilUi(null, this@FeedsViewHolder)
            }
        }
    }

    /**
     * Only the Ya button deletes; Tidak just closes the dialog.
     */
    private fun konfirmasiHapusFeeds(feeds: DataFeeds) {
        AlertDialog.Builder(context).setTitle("Peringatan").setMessage("Apakah yakin ingin menghapus forum?")
            .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Ya") { _, _ ->
                hapusFeeds(feeds)
            }.setNegativeButton("Tidak", null).show()

    }

    /**
     * Runs the top-level hapusFeeds off the main thread.
     */
    private fun hapusFeeds(feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        hapusFeeds(feeds, this@FeedsViewHolder)
    }

    /**
     * Runs on its own coroutine, and hapusFeeds does not wait for it. Both outcomes show a toast
     * on Main.
     */
    internal fun hapusGambarFeeds(idGbr: String?) = CoroutineScope(Dispatchers.IO).launch {
        try {
            refStorage.child("feeds/$idGbr").delete().await()
            withContext(Dispatchers.Main) {
                hapusGambarFeedsUi(this@FeedsViewHolder)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                tampilkanGagalHapusGambar()
            }
        }
    }

    /**
     * Reads the list of report reasons from the field feeds of nilaiServer/laporkanPos, then
     * builds the dialog on Main with that list.
     */
    fun laporkanPos(penggunaLapor: Pengguna?, feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        if (context == null) return@launch
        // A failed read shows no dialog, as a missing reasons list does.
        val dataSebabPelaporan = try { kolRefNilaiServer.document("laporkanPos").get().await()
            .toObject(SebabPelaporan::class.java)?.feeds?.toList()?.toTypedArray() } catch (e: Exception) { null }
        // -1 means no reason is chosen yet. Pressing Laporkan with nothing selected uploads
        // nothing.
        val pilihanAwal = -1
        // IntRef lets the dialog's item callback record the chosen index for the positive button
        // to read later.
        val pilihanSebabPelaporan = Ref.IntRef().apply { element = -1 }
        withContext(Dispatchers.Main) {
            laporkanPos(dataSebabPelaporan, pilihanAwal, pilihanSebabPelaporan, penggunaLapor, feeds)
        }
    }

    /**
     * The document id joins Lapor, the reporter id and the feed id, so a second report by the same
     * reporter on the same feed overwrites the first. Write errors are swallowed.
     */
    internal fun uploadLaporan(idPelapor: String?, idFeeds: String?, dataPelaporan: DataPelaporan) =
        CoroutineScope(Dispatchers.IO).launch {
            try {
                kolRefLaporan.document("Lapor$idPelapor$idFeeds")
                    .set(dataPelaporan).await()
            } catch (e: Exception) {
            }
        }

    private fun uploadSukai(pengguna: Pengguna?, feeds: DataFeeds, suka: Boolean) = CoroutineScope(Dispatchers.IO).launch {
        try {
            // There is one like document per user and feed, so liking again overwrites it rather than
            // adding another; an unlike sets statusSukai false in it. getSukai reads that same document.
            val idFeedsSuka = "${pengguna?.uid}${feeds.idFeeds}"
            val sukaiFeeds =
                SukaiFeeds(
                    idFeedsSuka,
                    feeds.idFeeds,
                    feeds.idPengguna,
                    pengguna?.uid,
                    suka,
                    waktuSukai = Timestamp.now()
                )
            // If this write fails, the exception is caught and the later writes are skipped.
            kolRefSukaFeeds.document(idFeedsSuka).set(sukaiFeeds).await()
            // Under the viewer's pengguna document, the suka subcollection keeps one document per
            // liked feed: it is written on a like and deleted on an unlike.
            val refSuka = kolRefPengguna.document("${pengguna?.uid}")
                .collection("suka")
                .document("${feeds.idFeeds}")
            if (suka) refSuka.set(hashMapOf("jenisFeeds" to "forum", "idFeeds" to feeds.idFeeds)).await()
            else refSuka.delete().await()
            // FieldValue.increment changes the server count atomically by plus or minus one,
            // independent of the count the row shows.
            kolRefFeeds.document("${feeds.idFeeds}").update("jmlSuka", FieldValue.increment(if (suka) 1L else -1L)).await()
        } catch (e: Exception) {
            println("error1 = $e")
        }
    }

    /**
     * Without a viewer it returns at once, so the icon is left as it is.
     */
    private fun getSukai(pengguna: Pengguna?, feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        if (pengguna == null) return@launch
        try {
            // Sets the liked state and the icon both ways, so a reused row shows this feed's state.
            getSukai(pengguna, feeds, this@FeedsViewHolder)
        } catch (e: Exception) {
        }

    }

}

/**
 * Moves to Main because Glide and the view must be used on the UI thread.
 */
internal suspend fun downloadGambar(
    linkGbr: String?,
    holder: FeedsViewHolder
) {
    withContext(Dispatchers.Main){
        downloadGambarUi(linkGbr, holder)
    }
}

/**
 * A non-null URL is loaded center-cropped. Null clears the view, including any request still
 * loading into it.
 */
internal fun downloadGambarUi(
    linkGbr: String?,
    holder: FeedsViewHolder
) {
    if (linkGbr != null) {
        // url tidak null
        holder.context?.let {
            Glide.with(it).load(linkGbr).centerCrop().into(holder.ivGbrFeeds)
        }
    } else {
        // url kosong
        holder.context?.let { Glide.with(it).clear(holder.ivGbrFeeds) }
    }
}

/**
 * Returns whatever the let yields: Glide's target, or null when context is null. The caller
 * ignores it.
 */
internal fun downloadGbrProfilUi(
    urlPp: Uri?,
    holder: FeedsViewHolder
): Any? {
    return if (urlPp != null) {
        holder.context?.let {
            Glide.with(it).load(urlPp).centerCrop().into(holder.ivFotoProfil)
        }
    } else {
        holder.context?.let { Glide.with(it).clear(holder.ivFotoProfil) }
    }
}

private fun FeedsViewHolder.tampilkanGagalHapusGambar() {
    Toast.makeText(context, "Gagal menghapus foto feeds", Toast.LENGTH_SHORT).show()
}

/**
 * A missing document, or one with statusSukai not true, counts as not liked. Example: a stored
 * statusSukai of true sets the holder's flag and then the filled icon.
 */
internal suspend fun getSukai(
    pengguna: Pengguna?,
    feeds: DataFeeds,
    holder: FeedsViewHolder
) {
    val idSukaFeeds = "${pengguna?.uid}${feeds.idFeeds}"
    val sukaiFeeds =
        holder.kolRefSukaFeeds.document(idSukaFeeds).get().await().toObject(SukaiFeeds::class.java)

    holder.statusSukai = sukaiFeeds?.statusSukai == true
    withContext(Dispatchers.Main){
        getSukaiUi(holder)
    }

}

internal fun getSukaiUi(
    holder: FeedsViewHolder
) {
    if (holder.statusSukai) {
        holder.b.ivSukaiPos.setImageResource(R.drawable.ic_baseline_suka_24)
    } else {
        holder.b.ivSukaiPos.setImageResource(R.drawable.ic_baseline_suka_border_24)
    }
}

/**
 * Order: the image delete is launched without waiting for it, and then the Firestore document is
 * deleted and awaited. Only that second step decides between the success path and the failure
 * toast. A failed image delete shows its own toast.
 */
internal suspend fun hapusFeeds(
    feeds: DataFeeds?,
    holder: FeedsViewHolder
) {
    try {
        if (feeds == null) {
            Toast.makeText(holder.context, "Eror: idfeeds kosong", Toast.LENGTH_SHORT).show()
            return
        }
    // ----- hapus gambar yang ada kalau ada -------
        feeds.fotoFeeds?.let { holder.hapusGambarFeeds(it) }
    // ----- hapus feeds di firestore ---------------
        feeds.idFeeds?.let {
            holder.kolRefFeeds.document(it).delete().await()
        }

    // ------ refresh -------------
        withContext(Dispatchers.Main) {
            hapusFeedsSuccess(holder = holder)
        }
    } catch (ex: Exception) {
        // ----- toast gagal ----------------
        withContext(Dispatchers.Main) {
            hapusFeedsFailure(holder = holder)
        }
    }
}

internal fun hapusFeedsFailure(holder: FeedsViewHolder) {
    Toast.makeText(holder.context,
        "Gagal menghapus feeds",
        Toast.LENGTH_SHORT).show()
}

/**
 * After the toast, resetFirestore lets the list's owner reload without the deleted feed.
 */
internal fun hapusFeedsSuccess(holder: FeedsViewHolder) {
    Toast.makeText(holder.context,
        "Feeds telah dihapus",
        Toast.LENGTH_SHORT).show()
    holder.resetFirestore()
}

internal fun hapusGambarFeedsUi(
    holder: FeedsViewHolder
) {
    Toast.makeText(holder.context,
        "Gambar feeds telah dihapus",
        Toast.LENGTH_SHORT)
        .show()
}

/**
 * With no reasons list there is no dialog. itemDicek is the initially checked index, and -1 checks
 * nothing. Each choice overwrites sebabPelaporan, so only the last one selected is sent.
 */
private fun FeedsViewHolder.laporkanPos(
    sebabPelaporanServer: Array<String>?,
    itemDicek: Int, sebabPelaporan: Ref.IntRef, penggunaLapor: Pengguna?, feeds: DataFeeds
) {
    if (sebabPelaporanServer == null) return
    MaterialAlertDialogBuilder(
        context!!,
        R.style.Checked_ThemeOverlay_Widget_MaterialComponents_CheckedTextView
    )
        .setTitle("Laporkan Forum")
        .setSingleChoiceItems(
            sebabPelaporanServer, itemDicek
        ) { _, indeksSebab ->
            sebabPelaporan.element = indeksSebab
        }
        .setNeutralButton("Batal") { _, _ -> }
        .setPositiveButton("Laporkan Pos") { _, _ ->
            if (sebabPelaporan.element >= 0) {
                // uploadLaporan writes on its own coroutine; the thanks toast does not wait for it.
                runBlocking {
                    // sebabLapor stores the index into the server's reasons list; choosing the
                    // second reason stores 1. A reporter without a uid is recorded as Anonim in
                    // both the document id and idPelapor.
                    uploadLaporan(
                        penggunaLapor?.uid ?: "Anonim", feeds.idFeeds, DataPelaporan(
                            JenisPelaporan.FEEDS,
                            sebabLapor = sebabPelaporan.element,
                            idFeeds = feeds.idFeeds,
                            idPengguna = feeds.idPengguna,
                            idPelapor = penggunaLapor?.uid ?: "Anonim",
                            namaPengguna = feeds.namaPengguna,
                            gambar = feeds.fotoFeeds,
                            tanggalLapor = Timestamp.now()
                        )
                    )
                }
                Toast.makeText(
                    context,
                    "Terimakasih telah melaporkan, laporan anda akan kami tinjau",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(context, "Mohon pilih sebab melaporkan", Toast.LENGTH_LONG)
                    .show()
            }
        }.show()
}
