/*
 * Binds one square anime card in a RecyclerView list: it fills in the title, genres, score, member
 * count and rank, wires the tap, long-press and add-button actions to open other activities, and
 * loads the poster from Firebase Storage on an IO coroutine. setAnime is the single entry point
 * and runs on each bind. It starts downloadGambar, whose Job is cancelled on the next bind. It
 * also decides from the rank whether this row shows a native ad, which loadIklan requests and
 * isiIklanNative lays out. iklanNativeSekarang holds the ad currently shown, and it is destroyed
 * before another takes its place.
 */
package com.garvolia.animemo.ui.main

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.garvolia.animemo.AnimeActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.TambahkanAnimeActivity
import com.garvolia.animemo.databinding.CardviewAnimeKotakBinding
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * activity is nullable, so navigation and image loading run only when it is non-null.
 */
class AnimeKotakViewHolder(
    val b: CardviewAnimeKotakBinding,
    val activity: FragmentActivity?
) : RecyclerView.ViewHolder(b.root) {

    val tvJudulAnime = b.tvJudulAnimeKotak
    val tvGenreAnime = b.tvGenreAnime
    val cvListAnime = b.cvAnimeKotak
    val ivTambahAnime = b.ivTambahkanAnimeBaru
    val tvJumlahPengguna = b.tvJumlahMember
    val tvSkor = b.tvSkorAnime
    val gambarRecycler = b.ivAnime

    /**
     * Root of the app's default Firebase Storage bucket; downloadGambar resolves poster paths
     * under it.
     */
    private val refGambar = Firebase.storage.reference

    /**
     * The native ad currently attached to this row; it is replaced whenever a new one arrives in
     * loadIklan.
     */
    var iklanNativeSekarang: NativeAd? = null
    // The current bind's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null


    /**
     * Every bind overwrites every view and replaces every listener, so values from the row's
     * previous item do not carry over. urutan is the zero-based position in the list, and
     * telahLogin is captured at bind time.
     */
    internal fun setAnime(
        idAnime: String?,
        judulAnime: String?,
        jumlahMember: Long?,
        skorMal: Double?,
        skorAnime: Double?,
        genre: List<String>?,
        telahLogin: Boolean,
        urutan: Int,
        apakahAdaIklan: Boolean = false,
        idUnitIklan: String,
        apakahAdaIklanAwal: Boolean = false

    ) {
        // mendownload gambar anime
        jobGambar?.cancel()
        jobGambar = downloadGambar(idAnime)

        // menampilkan jumlah member
        tvJumlahPengguna.text = jumlahMember.toString()

        // menampilkan skor
        if (skorAnime != null && skorAnime > 0) {
            tvSkor.text = "%.2f".format(skorAnime)
        } else if (skorMal != null && skorMal > 0) {
            tvSkor.text = "%.2f".format(skorMal)
        } else {
            tvSkor.text = "-"
        }


        // menampilkan nomor urutan
        val nomorUrutan = "#" + (urutan + 1)
        // The position is zero-based, so urutan 0 shows "#1".
        b.tvNomerUrutan.text = nomorUrutan


        // menampilkan nama anime pada item ini
        tvJudulAnime.text = judulAnime

        // menampilkan genre anime pada item ini
        val genreAnime = genre?.joinToString(", ")
        // A null genre list leaves the TextView empty; an empty list gives an empty string.
        tvGenreAnime.text = genreAnime

        // menentukan aksi ketika salah satu item diklik
        cvListAnime.setOnClickListener {
            if (activity != null) {
                val intent = Intent(activity.baseContext, AnimeActivity::class.java)
                intent.putExtra("idAnime", idAnime)
                intent.putExtra("judulAnime", judulAnime)
                activity.startActivity(intent)
            }
        }

        // menentukan aksi ketika tombol "tambahkan" ditekan
        ivTambahAnime.setOnClickListener {
            if (telahLogin) {
                intentTambahAnime(idAnime)
            } else {
                Toast.makeText(
                    activity,
                    "Mohon login terlebih dahulu untuk menambah anime",
                    Toast.LENGTH_LONG
                ).show()
            }

        }

        // menentukan aksi ketika salah satu item ditekan lama
        cvListAnime.setOnLongClickListener {
            // Returning true consumes the long press. This path opens the add screen without
            // checking telahLogin.
            intentTambahAnime(idAnime)
            true
        }


        // iklan tampil di urutan 4 dan 5 (iklan awal), serta dua item sebelum tiap kelipatan 20
        val apakahDiAwal =
            (urutan == 4 || urutan == 5) && apakahAdaIklanAwal

        // Rounds the position up to the next multiple of 20 that is at most two ahead. Example:
        // urutan 18 gives 20/20 = 1, so the result is 20. For urutan 0 to 17 the quotient is 0,
        // which becomes -20, and then neither flag below can be true for a non-negative urutan.
        var batasAkhirIklan = (urutan + 2) / 20
        batasAkhirIklan =
            if (batasAkhirIklan == 0) -1 else batasAkhirIklan
        batasAkhirIklan *=
            20

        // True only when urutan equals batasAkhirIklan - 2, for example 18, 38 or 58. The next
        // flag is true for 19, 39 or 59.
        val iklanSebelumnyaTerakhir =
            (urutan / (batasAkhirIklan - 2) == 1 && (urutan % (batasAkhirIklan - 2) == 0))

        val iklanTerakhir =
            urutan / (batasAkhirIklan - 1) == 1 && (urutan % (batasAkhirIklan - 1) == 0)


        try {

            // The row hides its ad view unless ads are enabled and the row is an early slot or one
            // of the two slots before a multiple of 20. A hidden row destroys whatever ad it still
            // holds.
            if (!((apakahDiAwal || ((iklanSebelumnyaTerakhir && (urutan != 0)) || (iklanTerakhir && (urutan != 1)))) && apakahAdaIklan)) {
                b.avIklanAnimeKotak.visibility =
                    View.GONE
                iklanNativeSekarang?.destroy()


            } else {
                b.avIklanAnimeKotak.visibility =
                    View.VISIBLE

                // A null activity throws here, and the catch below logs it.
                loadIklan(idUnitIklan, activity!!)

            }
        } catch (e: Exception) {
            e.message?.let { Log.d(AnimeKotakViewHolder::class.java.name, it) }
        }


    }


    private fun loadIklan(
        idUnitIklan: String,
        activity: Activity
    ) {

        val builder = AdLoader.Builder(
            activity,
            idUnitIklan
        )
        // This runs when the ad arrives, which can be after the row has been rebound.
        builder.forNativeAd { nativeAdDariLoader ->
            // jika sebelumnya sudah ada iklan di daftar ini, maka hancurkan aset iklan tersebut
            if (iklanNativeSekarang != null) {
                iklanNativeSekarang?.destroy()
            }
            // Pastikan jika iklan ditukar, iklan lama dihancurkan
            // sebelum iklan baru ditampilkan.
            iklanNativeSekarang = nativeAdDariLoader
            // isi tampilan iklan dengan iklan yang telah di-load
            isiIklanNative(nativeAdDariLoader, b.avIklanAnimeKotak)

        }
        // The failure callback is empty, so a failed load leaves the ad view as it was.
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Registers the card's views as the ad's asset views, then fills them in. setNativeAd is
     * called last, after all the assets are set. The whole ad view acts as the call-to-action
     * view, so a tap anywhere on it counts as a click.
     */
    private fun isiIklanNative(
        iklanNative: NativeAd,
        avIklan: NativeAdView
    ) {
        // set aset
        avIklan.callToActionView = b.avIklanAnimeKotak
        avIklan.mediaView = b.mvMediaIklanAnakForum
        avIklan.headlineView = b.tvJudulIklanKotak
        avIklan.starRatingView = b.rbIklan
        avIklan.priceView = b.tvHargaIklanKotak

        //isi data
        (avIklan.headlineView as TextView?)?.text = iklanNative.headline
        val mediaContent = iklanNative.mediaContent
        if (mediaContent != null) {
            // The non-null assertion relies on mediaView having been assigned a few lines above.
            avIklan.mediaView!!.mediaContent = mediaContent
        }
        avIklan.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        //cek apakah ada harga
        if (iklanNative.price == null) {
            // INVISIBLE rather than GONE keeps the price's space in the layout.
            avIklan.priceView?.visibility = View.INVISIBLE
        } else {
            avIklan.priceView?.visibility = View.VISIBLE
            (avIklan.priceView as TextView?)?.text = iklanNative.price
        }
        //cek apakah ada rating
        if (iklanNative.starRating == null) {
            // The wrapping layout is hidden along with the bar, so no empty rating area is shown.
            b.layoutRbIklan.visibility = View.INVISIBLE
            avIklan.starRatingView?.visibility = View.INVISIBLE
        } else {
            avIklan.starRatingView?.visibility = View.VISIBLE

            b.layoutRbIklan.visibility =
                View.VISIBLE
            (avIklan.starRatingView as RatingBar?)?.rating = iklanNative.starRating!!.toFloat()
        }

        //aktifkan iklan
        avIklan.setNativeAd(iklanNative)

    }


    /**
     * This shares the null-activity guard with the card tap and is used by both the add button and
     * the long press.
     */
    private fun intentTambahAnime(idAnime: String?) {
        if (activity != null) {
            val intent = Intent(activity.baseContext, TambahkanAnimeActivity::class.java)
            intent.putExtra("idAnime", idAnime)
            activity.startActivity(intent)
        }
    }

    /**
     * Runs in a fresh CoroutineScope that is not tied to any lifecycle. Only the returned Job,
     * kept in jobGambar, can stop it.
     */
    private fun downloadGambar(idAnime: String?) = CoroutineScope(Dispatchers.IO).launch {
        var urlGambar: String? = null
        try {
            // Any failure, such as a missing object, is logged and leaves urlGambar null.
            urlGambar = refGambar.child("posterAnime/anime${idAnime}sedang").downloadUrl.await()?.toString()
        } catch (e: Exception) {
            e.message?.let { Log.d(AnimeKotakViewHolder::class.java.name, it) }
        }
        withContext(Dispatchers.Main) {
            // Glide cannot start a load for a destroyed activity, so the load is skipped once the
            // screen is gone.
            if (activity != null && !activity.isDestroyed) {
                if (urlGambar != null) {
                    Glide.with(activity).load(urlGambar)
                        .placeholder(R.drawable.ic_baseline_panorama_24)
                        .centerCrop()
                        .into(gambarRecycler)
                } else {
                    // Starting a new load into the same ImageView replaces any earlier request on
                    // it, so the row stops showing the previous item's poster.
                    Glide.with(activity).load("").placeholder(R.drawable.ic_baseline_panorama_24)
                        .into(gambarRecycler)
                }
            }
        }
    }

}
