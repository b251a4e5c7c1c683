/*
 * Binds one comic as a square card in a RecyclerView. It fills in the score, rank, title and
 * genres, and wires clicks that open the detail screen or the add screen. It also loads the poster
 * from Firebase Storage through Glide in a coroutine and can show a native AdMob ad in the same
 * row. setKomik runs on every bind: it cancels the previous poster job before starting a new one,
 * and it decides from the row position whether the ad slot is shown. loadIklan keeps the received
 * ad in iklanNativeSekarang so that the next ad, or a hidden slot, destroys it.
 */
package com.garvolia.animemo.ui.main

import android.annotation.SuppressLint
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
import com.garvolia.animemo.KomikActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.TambahkanKomikActivity
import com.garvolia.animemo.databinding.CardviewKomikKotakBinding
import com.garvolia.animemo.fragment.daftarku.DaftarkuKomikFragment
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

class KomikKotakViewHolder(
    val b: CardviewKomikKotakBinding,
    val activity: FragmentActivity?
) :
    RecyclerView.ViewHolder(b.root) {

    /**
     * Root reference of the default Firebase Storage bucket; downloadGambar builds each poster
     * path under it.
     */
    private val refGambar = Firebase.storage.reference
    private val tvJudulKomik = b.tvJudulKomikKotak
    private val tvGenreKomik = b.tvGenreKomik
    private val cvListKomik = b.cvKomikKotak
    private val ivTambahKomik = b.ivTambahkanKomikBaru
    private val tvJumlahPengguna = b.tvJumlahMember
    private val tvSkor = b.tvSkorKomik

    /**
     * The native ad shown in this row, if any. It is destroyed when a newer ad arrives or when
     * setKomik hides the ad slot.
     */
    var iklanNativeSekarang: NativeAd? = null
    // The current bind's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null


    @SuppressLint("SetTextI18n")
    internal fun setKomik(
        idKomik: String?, judulKomik: String?, jumlahMember: Long?,
        skorMal: Double?, skorKomik: Double?, genre: List<String>?,
        telahLogin: Boolean, urutan: Int, apakahAdaIklan: Boolean = false,
        idUnitIklan: String, apakahAdaIklanAwal: Boolean = false
    ) {
        val ivKomik = b.ivKomik
        tvJumlahPengguna.text = jumlahMember.toString()
        // The MAL score is preferred when it is positive, then the comic's own score, otherwise a
        // dash. For example, skorMal 0.0 and skorKomik 7.456 give "7.46", with the decimal
        // separator of the default locale.
        when {
            skorMal!=null && skorMal > 0 -> tvSkor.text = String.format("%.2f", skorMal)
            skorKomik!= null && skorKomik > 0 -> tvSkor.text = String.format("%.2f", skorKomik)
            else -> tvSkor.text = "-"
        }
        // urutan is zero-based, so row 0 is shown as "#1".
        b.tvNomerUrutan.text = "#${(urutan+1)}"
        tvJudulKomik.text = judulKomik
        tvGenreKomik.text = genre?.joinToString(separator = ", ")

        // Intent ke KomikActivity
        cvListKomik.setOnClickListener {
            if (activity != null) {
                val intentKomikActivity = Intent(activity.baseContext, KomikActivity::class.java)
                intentKomikActivity.putExtra("idKomik", idKomik)
                intentKomikActivity.putExtra("judulKomik", judulKomik)
                activity.startActivity(intentKomikActivity)
            }
        }

        // Intent ke TambahkanKomikActivity
        ivTambahKomik.setOnClickListener {
            // Tapping the add icon needs a logged-in user; otherwise a long toast asks the user to
            // log in.
            if (telahLogin) {
                intentTambahKomik(idKomik)
            } else {
                Toast.makeText(
                    activity,
                    "Mohon login terlebih dahulu untuk menambah komik",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Intent ke TambahkanKomikActivity
        cvListKomik.setOnLongClickListener {
            // Returning true consumes the long press, so the normal click that opens the detail
            // screen does not also fire.
            intentTambahKomik(idKomik)
            true
        }

        // Load gambar
        jobGambar?.cancel()
        jobGambar = downloadGambar(idKomik, ivKomik)

        if (apakahAdaIklan) {
            try {
                // Jumlah batas iklan ditambahkan ke jumlah pembanding dengan data ke berapa iklan akan tampil
                val iJumlahBatasIklan = if ((urutan + 2) / 20 == 0) -1 else (urutan + 2) / 20
                val jumlahBatasIklan = iJumlahBatasIklan * 20
                val jumlahPembandingPertama = jumlahBatasIklan - 2
                val jumlahPembandingKedua = jumlahBatasIklan - 1

                // For a positive divisor, the quotient being 1 with remainder 0 is true only when
                // urutan equals that divisor.
                val apakahIklanTampilPertama: Boolean = urutan / jumlahPembandingPertama == 1
                        && urutan % jumlahPembandingPertama == 0
                val apakahIklanTampilKedua: Boolean = urutan / jumlahPembandingKedua == 1
                        && urutan % jumlahPembandingKedua == 0

                // Pengecekan apakah iklan perlu diload atau tidak
                // Termasuk mengecek untuk data pertama
                if (((urutan == 4 || urutan == 5) && apakahAdaIklanAwal) || ((apakahIklanTampilPertama && urutan != 0)
                            || (apakahIklanTampilKedua && urutan != 1))
                ) {
                    // Menampilkan view iklan
                    b.avIklanKomikKotak.visibility = View.VISIBLE
                    // Rows 4 and 5 also get an ad when apakahAdaIklanAwal is set. Any exception
                    // from this block is caught below and logged with the fragment's class name as
                    // tag, so binding goes on.
                    loadIklan(idUnitIklan, activity!!)
                } else {
                    // Mengosongkan view iklan
                    b.avIklanKomikKotak.visibility = View.GONE
                    // Mengeosongkan memori iklan
                    iklanNativeSekarang?.destroy()
                }
            } catch (e: Exception) {
                // Mengecek error untuk mencegah crash pada Recycler View
                e.message?.let {
                    Log.d(DaftarkuKomikFragment::class.java.name, it)
                }
            }
        } else {
            // When ads are off for this list, the slot is hidden and any ad left from an earlier
            // bind of this reused holder is destroyed.
            b.avIklanKomikKotak.visibility = View.GONE
            iklanNativeSekarang?.destroy()
        }
    }

    // Intent ke TambahkanKomikActivity
    private fun intentTambahKomik(idKomik: String?) {
        if (activity != null) {
            val intentTambahKomikActivity =
                Intent(activity.baseContext, TambahkanKomikActivity::class.java)
            intentTambahKomikActivity.putExtra("idKomik", idKomik)
            activity.startActivity(intentTambahKomikActivity)
        }
    }

    /**
     * A new AdLoader is built on each call. Its native-ad callback replaces and destroys the
     * previous ad before filling the row's ad view, and load failures are deliberately left
     * unhandled.
     */
    private fun loadIklan(idUnitIklan: String, activity: Activity) {

        val builderAdmobLoader = AdLoader.Builder(activity, idUnitIklan)
            .forNativeAd { iklanNative ->

                iklanNativeSekarang?.destroy()
                // Mengasign native ad menjadi native ad yang sekarang ditampilkan
                iklanNativeSekarang = iklanNative
                isiIklanNative(iklanNative, b.avIklanKomikKotak)

            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Error iklan admob diabaikan
                }
            }).build()

        // Load iklan
        builderAdmobLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Runs on the main dispatcher because it touches views. The asset views are registered before
     * nativeAd is assigned at the end, since the AdMob SDK uses the assigned asset views for click
     * and impression tracking. The whole ad view is registered as the call-to-action.
     */
    private fun isiIklanNative(iklanNative: NativeAd, avIklan: NativeAdView): Job =
        CoroutineScope(Dispatchers.Main).launch {

            // Memberikan view iklan
            avIklan.callToActionView = b.avIklanKomikKotak
            avIklan.mediaView = b.mvMediaIklanKomikKotak
            avIklan.headlineView = b.tvJudulIklanKotak
            avIklan.starRatingView = b.rbIklan
            avIklan.priceView = b.tvHargaIklanKotak

            // Mengisi view iklan
            (avIklan.headlineView as TextView).text = iklanNative.headline
            // Media content is applied only when the ad provides it.
            iklanNative.mediaContent?.let {
                avIklan.mediaView!!.setMediaContent(it)
            }
            avIklan.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            // A missing price or rating is made INVISIBLE rather than GONE, so the layout keeps
            // its space.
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

            // Menampilkan data pada view iklan
            avIklan.nativeAd = iklanNative
        }

    /**
     * Looks up the download URL of posterKomik/komik{idKomik}sedang on the IO dispatcher. Any
     * failure leaves urlGambar null, and the empty poster is shown instead.
     */
    private fun downloadGambar(
        idKomik: String?, gambarRecycler: ImageView
    ): Job = CoroutineScope(Dispatchers.IO).launch {

        var urlGambar: String? = null
        // Download gambar poster komik
        try {
            val gambarKomik = refGambar.child("posterKomik/komik${idKomik}sedang").downloadUrl.await()
            urlGambar = gambarKomik?.toString()
        } catch (e: Exception) {
            // Gagal mengambil url, gambar kosong ditampilkan
        }

        // withContext refuses to start once the job has been cancelled by a rebind, so a
        // superseded lookup never reaches the view. Glide is called only while the activity is
        // still alive, since Glide.with rejects a destroyed activity. Either branch issues a new
        // Glide request into the view, which replaces whatever a recycled row showed before.
        withContext(Dispatchers.Main) {
            // Memastikan activity belum hancur
            if (activity!=null && !activity.isDestroyed && gambarRecycler!=null) {
                // Menampilkan gambar komik
                if (urlGambar != null) {
                    // Load gambar dari url
                    Glide.with(activity)
                        .load(urlGambar)
                        .placeholder(R.drawable.ic_baseline_panorama_24)
                        .centerCrop()
                        .into(gambarRecycler)
                } else {
                    // Kosongkan gambar saat url tidak ada
                    Glide.with(activity)
                        .load("")
                        .placeholder(R.drawable.ic_baseline_panorama_24)
                        .into(gambarRecycler)
                }
            }
        }
    }
}
