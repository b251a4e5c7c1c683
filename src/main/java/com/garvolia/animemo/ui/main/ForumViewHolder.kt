/*
 * Binds one forum post to a reused RecyclerView card. It fills in the text and date, hides posts
 * by blocked users, and wires the open, edit, report and delete actions. It also decides from the
 * row position whether a native AdMob ad is shown inside the same card. setForum is the only entry
 * point and runs on every rebind: it cancels the previous image coroutine and starts one that
 * resolves the post's small image from Firebase Storage, then loads it with Glide on the main
 * thread. Deletion goes through a confirmation dialog, then removes the Firestore document and
 * both stored image sizes.
 */
package com.garvolia.animemo.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AnakForumActivity
import com.garvolia.animemo.TambahForumPenggunaActivity
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.IsiBlokirPengguna
import com.garvolia.animemo.databinding.CardviewForumBinding
import com.garvolia.animemo.fungsi.FungsiAnakForum
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * activity may be null; the report, dialog, image-delete and image-load paths return early when it
 * is null, and most of them also when it is destroyed.
 */
class ForumViewHolder(val b: CardviewForumBinding, val activity: AppCompatActivity?) : RecyclerView.ViewHolder(b.root) {
    // ui
    private val tvJudulForum: TextView = b.listJudulForum
    private val tvDeskripsiForum: TextView = b.listDeskripsiForum
    private val cvListForum: MaterialCardView = b.cardViewListForum
    private val tvNamaPenggunaTanggal: TextView = b.namaPembuatDanTerakhirDibalas

    /**
     * Root of Firebase Storage; forum images live under fotoForum/ as Forum<id>Kecil and
     * Forum<id>Sedang.
     */
    private val refGambar = Firebase.storage.reference
    /**
     * Firestore collection of user forum posts; used here only to delete a post by its id.
     */
    private val ambilForumPengguna = Firebase.firestore.collection("forumPengguna")

    /**
     * Native ad currently bound to this card, kept so it can be destroyed when a new ad replaces
     * it or when the row stops showing an ad.
     */
    var iklanNativeSekarang: NativeAd? = null
    // The current bind's image lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null

    @SuppressLint("SimpleDateFormat")
    internal fun setForum(
        dataForum: DataForum, jenisAkun: Boolean, idPengguna: String?, statusBlokir: Boolean?, statusEditPengguna: Boolean, urutan: Int,
        idUnitIklan: String, apakahAdaIklan: Boolean, idOrtuForum: String?, arBlokir: MutableLiveData<out List<IsiBlokirPengguna>>?
    ) {

        val formatTanggal = SimpleDateFormat("dd MMMM yyyy")
        // The edit timestamp is required, because the !! throws if it is null; it is shown as day,
        // full month name and year in the device's default locale.
        val dPostTime: Date = dataForum.tanggalEditForum!!.toDate()

        // When the poster's name is known the line reads "name, date"; otherwise only the date is
        // shown.
        if (dataForum.namaPengguna != null){
            tvNamaPenggunaTanggal.text = "${dataForum.namaPengguna!!}, ${formatTanggal.format(dPostTime)}"
        } else {
            tvNamaPenggunaTanggal.text = formatTanggal.format(dPostTime)
        }

        tvJudulForum.text = dataForum.judulForum
        tvDeskripsiForum.text = dataForum.isiForum

        // Hides the card when the poster is in the block list; otherwise a reused card is shown
        // again.
        if (arBlokir?.value?.any { it.idPengguna == dataForum.idPengguna } == true)
            cvListForum.visibility = View.GONE
        else cvListForum.visibility = View.VISIBLE

        // A tap opens the post's thread with its id, poster id and title, and passes
        // statusEditPengguna on unchanged.
        cvListForum.setOnClickListener {
            val intent = Intent(activity?.baseContext, AnakForumActivity::class.java)
            intent.putExtra("idForum", dataForum.idForum)
            intent.putExtra("idPenggunaForum", dataForum.idPengguna)
            intent.putExtra("judulForum", dataForum.judulForum)
            intent.putExtra("statusEditPengguna", statusEditPengguna)
            activity?.startActivity(intent)
        }

        // A long press opens the editor in edit mode (forumBaru false), but only for the poster or
        // when jenisAkun is true; returning true consumes the press in every case, so it never
        // also fires the tap.
        cvListForum.setOnLongClickListener {
            if (jenisAkun || idPengguna == dataForum.idPengguna) {
                val intent = Intent(activity?.baseContext, TambahForumPenggunaActivity::class.java)
                intent.putExtra("jenisPengguna", jenisAkun)
                intent.putExtra("forumBaru", false)
                intent.putExtra("statusBlokir", statusBlokir)
                intent.putExtra("idPenggunaForum", dataForum.idPengguna)
                intent.putExtra("statusEditPengguna", statusEditPengguna)
                intent.putExtra("idForum", dataForum.idForum)
                activity?.startActivity(intent)
            }
            true
        }

        // For urutan 19, (19+2)/20 = 1, so maxPerHalaman = 19, and 19/19 == 1 with remainder 0, so
        // apakahDiKali is true. For urutan 18 the same 19 gives 18/19 == 0, so it is false. Below
        // 18 the quotient 0 is replaced by -1, giving -21. The value is therefore never 0, so the
        // division cannot fail.
        val maxPerHalaman = ((urutan + 2) / 20).let { if (it == 0) -1 else it } * 20 - 1
        val apakahDiKali = urutan / maxPerHalaman == 1 && urutan % maxPerHalaman == 0
        // Net effect: when apakahAdaIklan is true, an ad is shown at position 3 and at 19, 39, 59
        // and every other position one below a multiple of 20.
        val tampilIklan = if ((urutan == 3 || apakahDiKali && urutan != 1) && apakahAdaIklan) true else false

        // Cancelling first stops the old lookup; the new job is stored so that the next bind can
        // cancel it in turn.
        jobGambar?.cancel()
        jobGambar = downloadGambar(dataForum.idForum)
        // load iklan native
        if (tampilIklan) {
            b.avIklanForum.visibility = View.VISIBLE
            // iklan native ditampilkan
            try {
                // A null activity makes the !! throw here; the catch swallows it, so the ad area
                // stays visible but no request is made.
                loadIklan(idUnitIklan, activity!!)
            } catch (e: Exception) {}
        } else {
            b.avIklanForum.visibility = View.GONE
            // Frees the held ad, because this row no longer shows one.
            iklanNativeSekarang?.destroy()
        }

        // Other people's posts show only the report icon; own posts, or any post when jenisAkun is
        // true, show only the delete icon. INVISIBLE keeps both icons' space in the layout.
        if (idPengguna != dataForum.idPengguna && !jenisAkun) {
            b.ivHapusForum.visibility = View.INVISIBLE
            b.ivLaporkanForum.visibility = View.VISIBLE
        } else {
            b.ivHapusForum.visibility = View.VISIBLE
            b.ivLaporkanForum.visibility = View.INVISIBLE
        }

        b.ivLaporkanForum.setOnClickListener {
            if (activity != null) {
                val fungsiForum = FungsiAnakForum()
                // Missing ids are sent as "Anonim". The first argument says whether a user is
                // signed in (idPengguna is the text "null" when signed out).
                fungsiForum.laporkanPos(Firebase.auth.currentUser != null, activity, dataForum.idPengguna ?: "Anonim",
                    idPengguna ?: "Anonim", idOrtuForum, dataForum.idForum, dataForum.isiForum,
                    dataForum.namaPengguna)
            }
        }
        // A post without an id cannot be deleted, so the tap does nothing.
        b.ivHapusForum.setOnClickListener {
            if (dataForum.idForum != null) konfirmasiHapusForum(dataForum.idForum!!)
        }
    }

    /**
     * Asks before deleting; nothing is shown when the activity is null or already destroyed, since
     * a dialog needs a live window.
     */
    private fun konfirmasiHapusForum(idForum: String) {
        if (activity != null && !activity.isDestroyed)
            AlertDialog.Builder(activity)
                .setTitle("Peringatan")
                .setMessage("Apakah yakin ingin menghapus forum?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Ya",
                    DialogInterface.OnClickListener { _, _ ->
                            // lanjut, hapus forumnya
                            try {
                                // The delete task is not awaited, so the toast, hiding and image
                                // removal run without its result.
                                ambilForumPengguna.document(idForum).delete()
                                Toast.makeText(activity.baseContext, "Forum telah dihapus", Toast.LENGTH_SHORT).show()
                                cvListForum.visibility = View.GONE
                                // Image removal runs in its own IO coroutine, separate from this
                                // holder's image job.
                                hapusGambar(idForum)
                            } catch (e: Exception) {}
                        }
                )
                .setNegativeButton("Tidak", null)
                .show()
    }

    // hapus gambar dari storage
    private fun hapusGambar(namafile: String) = CoroutineScope(Dispatchers.IO).launch {
        // Skips the storage deletes when the screen is already gone.
        if (activity == null || activity.isDestroyed) return@launch
        try {
            // The medium-size image is deleted first; if that delete fails, for example because
            // the file does not exist, the small one is not tried.
            refGambar.child("fotoForum/Forum${namafile}Sedang").delete().await()
        } catch (e: Exception) {
            return@launch
        }
        try {
            refGambar.child("fotoForum/Forum${namafile}Kecil").delete().await()
        } catch (e: Exception) {}
    }

    // fungsi load iklan native dari admob
    private fun loadIklan(idUnitIklan: String, activity: Activity) {
        // When an ad arrives, the callback destroys whatever ad was held before and binds the new
        // one into avIklanForum.
        val adLoader = AdLoader.Builder(activity, idUnitIklan)
            .forNativeAd { ad: NativeAd ->
                iklanNativeSekarang?.destroy()
                iklanNativeSekarang = ad
                isiIklanNative(ad, b.avIklanForum)
            }
            .withAdListener(object : AdListener() {
                // Load failures are ignored, and the ad area keeps whatever it already showed.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
            })
            .build()
        adLoader.loadAd(
            AdRequest.Builder().build()
        )
    }

    // isikan data iklan nativenya
    private fun isiIklanNative(iklanNative: NativeAd, avIklan: NativeAdView) {
        // Set the call to action and media views.
        avIklan.callToActionView = b.cardViewIklanForum
        // Each asset view is registered with the NativeAdView before setNativeAd, so the SDK can
        // track clicks and impressions on it.
        avIklan.mediaView = b.gambarIklanForumRecycler

        // Set other ad assets.
        avIklan.bodyView = b.tvDeskripsiIklanForum
        avIklan.headlineView = b.tvJudulIklanForum
        avIklan.starRatingView = b.rbIklan
        avIklan.advertiserView = b.tvTulisanNamaPembuatIklan
        avIklan.priceView = b.tvHargaIklan

        (avIklan.headlineView as TextView).text = iklanNative.headline
        // Media content is optional; when present it goes into the registered media view.
        iklanNative.mediaContent?.let { avIklan.mediaView!!.setMediaContent(it) }

        // Gambar iklan ganti ScaleType
        avIklan.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (iklanNative.body == null) {
            avIklan.bodyView?.visibility = View.INVISIBLE
        } else {
            avIklan.bodyView?.visibility = View.VISIBLE
            (avIklan.bodyView as TextView).text = iklanNative.body
        }

        if (iklanNative.price == null) {
            avIklan.priceView?.visibility = View.INVISIBLE
        } else {
            avIklan.priceView?.visibility = View.VISIBLE
            (avIklan.priceView as TextView).text = iklanNative.price
        }

        if (iklanNative.starRating == null) {
            avIklan.starRatingView?.visibility = View.INVISIBLE
        } else {
            avIklan.starRatingView?.visibility = View.VISIBLE
            (avIklan.starRatingView as RatingBar).rating = iklanNative.starRating!!.toFloat()
        }

        if (iklanNative.advertiser == null) {
            avIklan.advertiserView?.visibility = View.INVISIBLE
        } else {
            avIklan.advertiserView?.visibility = View.VISIBLE
            (avIklan.advertiserView as TextView).text = iklanNative.advertiser
        }

        // Called last, after every asset view is filled, so the ad is bound to the final state of
        // the view.
        avIklan.setNativeAd(iklanNative)

    }

    /**
     * Runs on IO so the Storage URL lookup does not block the main thread; any failure, including
     * a missing file, leaves urlGambar null.
     */
    private fun downloadGambar(idForum: String?) = CoroutineScope(Dispatchers.IO).launch {
        // download gambar forum pengguna
        var urlGambar: String? = null
        try {
            urlGambar = refGambar.child("fotoForum/Forum${idForum}Kecil").downloadUrl.await()?.toString()
        } catch (e: Exception) {}

        // Glide and view changes must run on the main thread. If a rebind has cancelled this job,
        // withContext throws before the block runs, and the row is left alone.
        withContext(Dispatchers.Main) {
            try{
                // tampilkan gambar kalau ada, kosongkan kalau tidak ada
                if (activity == null || activity.isDestroyed) return@withContext
                // Clearing when there is no URL removes the picture left by the post this reused
                // card showed before.
                if (urlGambar != null)
                    Glide.with(activity)
                        .load(urlGambar)
                        .centerCrop()
                        .into(b.gambarForumRecycler)
                else Glide.with(activity)
                    .clear(b.gambarForumRecycler)
            } catch (e: Exception) {}
        }
    }
}
