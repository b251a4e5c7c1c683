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
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AkunActivity
import com.garvolia.animemo.KomentarFeedsActivity
import com.garvolia.animemo.LoginPengguna
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.databinding.CardviewFeedsBinding
import com.garvolia.animemo.fungsi.fungsiBerapaWaktuLalu
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class FeedsViewHolder(
    val b: CardviewFeedsBinding,
    val context: Context?,
    val resetFirestore: () -> Unit
) : RecyclerView.ViewHolder(b.root) {
    private var bacaSelengkapnya = false
    private val refStorage = Firebase.storage.reference
    val ivGbrFeeds: ImageView = b.ivGambarFeeds

    val ivFotoProfil: CircleImageView = b.ivFotoProfilPos
    val kolRefFeeds = Firebase.firestore.collection("feeds")
    private val kolRefNilaiServer = Firebase.firestore.collection("nilaiServer")
    private val kolRefLaporan = Firebase.firestore.collection("laporanDariPengguna")
    val kolRefSukaFeeds = Firebase.firestore.collection("statusSukaiFeeds")
    var statusSukai = false
    val kolRefPengguna = Firebase.firestore.collection("pengguna")
    private var totalSuka: Int? = null


    internal fun setFeeds(feeds: DataFeeds, pengguna: Pengguna?) {
        // The name and body are HTML-escaped before the name is wrapped in bold, so user text
        // cannot add markup. A 200-character post shows its first 160 characters plus "...".
        b.tvIsiPos.text = HtmlCompat.fromHtml(
            "<b>${teksHtml(feeds.namaPengguna)}</b> ${
                if ((feeds.isiFeeds?.length ?: 0) > 160 && !bacaSelengkapnya)
                    "${teksHtml(feeds.isiFeeds?.substring(0, 160))}..."
                else
                    teksHtml(feeds.isiFeeds)}",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        b.tvNamaPengguna.text = feeds.namaPengguna
        // totalSuka wins over jmlSuka, so a like made in this holder shows without refetching the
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
            // Without a viewer the tap is ignored. The account opened is pengguna.uid, not
            // feeds.idPengguna.
            if (pengguna == null) return@setOnClickListener
            val intent = Intent(context, AkunActivity::class.java)
            intent.putExtra("idPengguna", pengguna.uid)
            context?.startActivity(intent)
        }
        handleKlikDuaKaliFoto(pengguna, feeds) //buat ngeklik dua kali feed untuk "Like"
        cekBacaSelengakpnya(feeds)
        getSukai(pengguna, feeds)
        cekPemilik(feeds, pengguna)
        downloadGambar(feeds.fotoFeeds)
        downloadGbrProfil(feeds.idPengguna)
       // Replaces the name set above with the owner's namaLengkap once it loads. On failure the
       // earlier name stays.
       namaFeeds(feeds)
    }

    private fun teksHtml(teks: String?): String = TextUtils.htmlEncode(teks.toString())

    private fun namaFeeds(feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val pemilikFeeds = kolRefPengguna.document("${feeds.idPengguna}").get().await()
                .toObject(Pengguna::class.java)
            withContext(Dispatchers.Main) {
                b.tvNamaPengguna.text = pemilikFeeds?.namaLengkap
            }
        } catch (e: Exception) {
        }
    }

    private fun handleKeKomentar(feeds: DataFeeds) {
        val intent = Intent(context, KomentarFeedsActivity::class.java)
        intent.putExtra("idFeeds", feeds.idFeeds)
        intent.putExtra("idPemilikFeeds", feeds.idPengguna)
        context?.let { ContextCompat.startActivity(it, intent, null) }
    }

    private fun handleKlikDuaKaliFoto(pengguna: Pengguna?, feeds: DataFeeds) {
        var klikDobel = false
        b.ivGambarFeeds.setOnClickListener {
            if (klikDobel) handleSukaiPos(pengguna, feeds)
            else {
                klikDobel = true
                // A first tap only arms the flag, which is cleared after 500 ms. A second tap
                // inside that window likes the post. The flag is local, so every setFeeds call
                // starts unarmed.
                Handler(Looper.getMainLooper()).postDelayed({ klikDobel = false }, 500)
            }
        }
    }

    private fun handleSukaiPos(pengguna: Pengguna?, feeds: DataFeeds) {
        if (pengguna == null) {
            val intent = Intent(context, LoginPengguna::class.java)
            context?.let { ContextCompat.startActivity(it, intent, null) }
            return
        }
        // Once statusSukai is set, by getSukai or by an earlier upload, taps no longer change the
        // icon, the count or Firestore.
        if (statusSukai) return
        b.ivSukaiPos.setImageResource(R.drawable.ic_baseline_suka_24)
        // Shows totalSuka if already set, otherwise jmlSuka + 1, then fixes totalSuka at jmlSuka +
        // 1. For example, jmlSuka 4 shows "5 Suka" and later binds keep showing 5.
        val jumlahSukaBaru = "${totalSuka ?: (feeds.jmlSuka + 1)} Suka, ${feeds.jmlKomentar} Komentar"
        totalSuka = feeds.jmlSuka + 1
        b.tvDisukaiBerapa.text = jumlahSukaBaru
        uploadSukai(pengguna, feeds)
    }

    // Pemilik forum atau admin bisa menghapus, selain itu hanya bisa melaporkan
    private fun cekPemilik(feeds: DataFeeds, penggunaLihat: Pengguna?) {
        // Reads the admin flag and falls back to false when there is no viewer.
        val bukanAdmin = penggunaLihat?.jenisPengguna?.admin ?: false
        // The viewer can only report unless they own the feed or the flag is true. In those cases
        // the icon changes to clear and a tap asks to confirm deletion.
        if ((penggunaLihat?.uid == null || feeds.idPengguna != penggunaLihat.uid) && !bukanAdmin)
            b.ivLaporkanPos.setOnClickListener {
                laporkanPos(penggunaLihat, feeds)
            }
        else {
            b.ivLaporkanPos.setImageResource(R.drawable.ic_baseline_clear_36)
            b.ivLaporkanPos.setOnClickListener {
                konfirmasiHapusFeeds(feeds)
            }
        }
    }

    private fun cekBacaSelengakpnya(feeds: DataFeeds) {
        // Uses the same 160-character limit as the truncation in setFeeds.
        if ((feeds.isiFeeds?.length ?: 0) <= 160) b.tvBacaSelengkapnya.visibility =
            View.GONE
    }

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

    private fun downloadGambar(linkGbr: String?) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val urlGambar = refStorage.child("feeds/$linkGbr").downloadUrl.await()
            withContext(Dispatchers.Main) {
                Picasso.get().load(urlGambar).into(ivGbrFeeds)
            }
        } catch (e: Exception) {
        }
    }

    private fun downloadGbrProfil(idPengguna: String? = null) = CoroutineScope(Dispatchers.IO).launch {
        try {
            fun loadFotoProfil(downloadUrl: Uri) {
                Picasso.get().load(downloadUrl).error(R.drawable.ic_profil_pengguna)
                    .into(ivFotoProfil)
            }

            // The path is fotoProfil/fp<id>Kecil. If the URL lookup fails, the exception is
            // swallowed and the Picasso error image is never applied.
            val downloadUrl = refStorage.child("fotoProfil/fp${idPengguna}Kecil").downloadUrl
            val urlHasil = downloadUrl.await()
            withContext(Dispatchers.Main) {
                loadFotoProfil(urlHasil)
            }
        } catch (e: Exception) {
        }
    }

    private fun konfirmasiHapusFeeds(feeds: DataFeeds) {
        AlertDialog.Builder(context).setTitle("Peringatan").setMessage("Apakah yakin ingin menghapus forum?")
            .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Ya") { _, _ ->
                hapusFeeds(feeds)
            }.setNegativeButton("Tidak", null).show()

    }

    private fun hapusFeeds(feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        try {
            // The document is deleted before the image. If the document delete fails, the image
            // stays and no toast is shown.
            kolRefFeeds.document("${feeds.idFeeds}").delete().await()
            hapusGambarFeeds(feeds.fotoFeeds)
        } catch (e: Exception) {
        }
    }

    private fun hapusGambarFeeds(idGbr: String?) = CoroutineScope(Dispatchers.IO).launch {
        try {
            refStorage.child("feeds/$idGbr").delete().await()
            withContext(Dispatchers.Main) {
                context?.let { Toast.makeText(it, "Forum berhasil dihapus", Toast.LENGTH_SHORT).show() }
            }
            // Runs only after both deletes succeed, and it is called from the IO dispatcher.
            resetFirestore()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                context?.let { Toast.makeText(it, "Gagal menghapus forum", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    fun laporkanPos(penggunaLapor: Pengguna?, feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        // Without a context no dialog can be built, so nothing happens.
        if (context == null) return@launch
        val dataSebabPelaporan = kolRefNilaiServer.document("laporkanPos").get().await()
            .toObject(SebabPelaporan::class.java)?.forum?.toList()?.toTypedArray()
        // -1 means no reason is chosen yet. Pressing Laporkan with nothing selected uploads
        // nothing. The chosen index is stored as a string.
        val pilihanAwal = -1
        var pilihanSebabPelaporan = -1
        withContext(Dispatchers.Main) {
            dataSebabPelaporan?.let {
                val textBox = TextView(context)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                )

                textBox.layoutParams = layoutParams
                textBox.text = "Perihal Laporkan?"

                AlertDialog.Builder(context).setCustomTitle(textBox)
                    .setSingleChoiceItems(dataSebabPelaporan, pilihanAwal) { dialog2, posisiPilih ->
                        (dialog2 as AlertDialog).listView.setItemChecked(
                            posisiPilih, true
                        )

                        pilihanSebabPelaporan = posisiPilih
                    }
                    .setPositiveButton("Laporkan") { _, _ ->
                        if (pilihanSebabPelaporan != -1) uploadLaporan(
                            penggunaLapor?.uid,
                            feeds.idFeeds,
                            DataPelaporan(
                                idPemilikForum = feeds.idPengguna,
                                idFeedsLapor = feeds.idFeeds,
                                penjelasan = "",
                                tanggalLapor = FieldValue.serverTimestamp(),
                                jenisLaporan = "Forum",
                                namaPelapor = penggunaLapor?.namaLengkap,
                                sebabPelaporan = pilihanSebabPelaporan.toString(),
                                idPelapor = penggunaLapor?.uid
                            )
                        )
                    }.setNegativeButton("Tutup") { _, _ ->

                    }.show()
            }
        }
    }

    private fun uploadLaporan(idPelapor: String?, idFeeds: String?, dataPelaporan: DataPelaporan) =
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The document id joins the reporter uid and the feed id. A repeat report by the
                // same user on the same feed overwrites the earlier one instead of adding a new
                // one.
                kolRefLaporan.document("Lapor$idPelapor$idFeeds")
                    .set(dataPelaporan).await()
            } catch (e: Exception) {
            }
        }

    private fun uploadSukai(pengguna: Pengguna?, feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val listSukai = pengguna?.let { hashMapOf("${feeds.idFeeds}" to it.uid) }
            // pengguna is non-null here because handleSukaiPos returns early on null. The map key
            // is the feed id and the value is the user uid, and getSukai looks up that same key. A
            // Firestore update fails if the document does not exist. The exception is caught, so
            // the later writes are skipped.
            if (!statusSukai) kolRefSukaFeeds.document("${pengguna?.uid}").update(listSukai!!).await()
            statusSukai = true
            kolRefPengguna.document("${pengguna?.uid}")
                .collection("suka")
                .document("${feeds.idFeeds}")
                .set(hashMapOf("jenisFeeds" to "forum", "idFeeds" to feeds.idFeeds))
                .await()
            // The increment is applied by the server, so likes from several users add up instead
            // of overwriting each other.
            kolRefFeeds.document("${feeds.idFeeds}").update("jmlSuka", FieldValue.increment(1)).await()
        } catch (e: Exception) {
            println("error1 = $e")
        }
    }

    private fun getSukai(pengguna: Pengguna?, feeds: DataFeeds) = CoroutineScope(Dispatchers.IO).launch {
        if (pengguna == null) return@launch
        try {
            val dokSukai = kolRefSukaFeeds.document("${pengguna.uid}").get().await()
            withContext(Dispatchers.Main) {
                // This only ever turns the liked state on, never off.
                if (dokSukai.get("${feeds.idFeeds}") == null) return@withContext
                statusSukai = true
                b.ivSukaiPos.setImageResource(R.drawable.ic_baseline_suka_24)
            }
        } catch (e: Exception) {
        }

    }

}
