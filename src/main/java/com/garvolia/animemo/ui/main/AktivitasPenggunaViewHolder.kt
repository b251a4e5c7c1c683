/*
 * Binds one row of a user-activity list. setAktivitas picks a sentence builder by activity code,
 * and that builder writes the row's text and sets where a tap on the card leads. The row then
 * starts its avatar lookup, decides whether to show a native ad, fills the relative time and wires
 * the avatar tap to the account screen. The avatar lookup runs on an IO coroutine that switches to
 * Main for Glide, and its Job is kept so the next bind can cancel it. Ads come through AdLoader,
 * and the native ad on show is held in a field so that a newer ad or a hidden slot destroys the
 * previous one.
 */
package com.garvolia.animemo.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AkunActivity
import com.garvolia.animemo.AnakForumActivity
import com.garvolia.animemo.AnimeActivity
import com.garvolia.animemo.FeedsActivity
import com.garvolia.animemo.KomentarFeedsActivity
import com.garvolia.animemo.KomikActivity
import com.garvolia.animemo.data.DataAktivitasPengguna
import com.garvolia.animemo.data.JENIS_AKTIVITAS
import com.garvolia.animemo.data.JenisNonton
import com.garvolia.animemo.databinding.CardViewAktivitasPenggunaBinding
import com.garvolia.animemo.fungsi.fungsiBerapaWaktuLalu
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.Timestamp
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Holds the row's binding, a Context used for strings, Glide and intents, and an Activity used to
 * start screens and to build the AdLoader.
 */
class AktivitasPenggunaViewHolder(
    val b: CardViewAktivitasPenggunaBinding,
    val konteks: Context,
    val activity: Activity
) :
    RecyclerView.ViewHolder(b.root) {

    /**
     * Root of the app's Firebase Storage; downloadGambar resolves avatar paths from it.
     */
    private val refGambar: StorageReference = Firebase.storage.reference
    /**
     * The native ad now shown in this row, kept so it can be destroyed when a newer ad arrives or
     * when the slot is hidden.
     */
    private var iklanNativeSekarang: NativeAd? = null
    // The current bind's avatar lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null

    /**
     * Called once per bind with every field a row may need. Only the fields read by the branch
     * chosen from jenisAktivitas affect the text and the card tap. idPengguna, urutan, the ad
     * flags and waktuActivity are used on every call whatever the branch.
     */
    internal fun setAktivitas(
        jenisAktivitas: Int?,
        namaPengguna: String?,
        idPengguna: String?,
        idPos: String?,
        jenisPerubahan: String?,
        judulPos: String?,
        isiPos: String?,
        review: String?,
        reviewSebelum: String?,
        statusSebelum: Int?,
        status: Int?,
        skor: Int?,
        skorSebelum: Int?,
        episode: Int?,
        episodeSebelum: Int?,
        chapter: Int?,
        chapterSebelum: Int?,
        volume: Int?,
        volumeSebelum: Int?,
        urutan: Int,
        apakahAdaIklan: Boolean,
        idUnitIklan: String,
        idAnKom: String?,
        idForum: String?,
        waktuActivity: Timestamp?,
        waktuSaatIni: Timestamp?,
        apaAdaIklanAwal: Boolean = true,
        dataAktivitas: DataAktivitasPengguna?
    ) {

        // Codes 0 to 5 have their own builders: 0 and 2 describe an anime or comic entry's status,
        // 1 and 3 list the changed fields of one, 5 a forum and 4 a forum reply; any other
        // non-null code falls to aktivitasUmum, which reads only dataAktivitas.
        when (jenisAktivitas) {
            // A null code changes neither the text nor the card's click listener, so both stay as
            // the previous bind of this reused row left them.
            null -> {
            }
            0 -> {
                tambahAnime(
                    namaPengguna,
                    judulPos,
                    status,
                    skor,
                    episode,
                    idAnKom
                )
            }
            1 -> {
                editAnime(
                    namaPengguna,
                    jenisPerubahan,
                    judulPos,
                    statusSebelum,
                    status,
                    skor,
                    skorSebelum,
                    episode,
                    episodeSebelum,
                    idAnKom
                )
            }
            2 -> {
                tambahKomik(
                    namaPengguna,
                    judulPos,
                    status,
                    skor,
                    chapter,
                    volume,
                    idAnKom
                )
            }
            3 -> {
                editKomik(
                    namaPengguna,
                    jenisPerubahan,
                    judulPos,
                    statusSebelum,
                    status,
                    skor,
                    skorSebelum,
                    chapter,
                    chapterSebelum,
                    volume,
                    volumeSebelum,
                    idAnKom
                )
            }
            5 -> {
                tambahForum(
                    namaPengguna,
                    judulPos,
                    idForum
                )
            }
            4 -> {
                tambahAnakForum(
                    namaPengguna,
                    isiPos,
                    judulPos,
                    idForum
                )
            }
            else -> {
                aktivitasUmum(dataAktivitas)
            }
        }

        // Cancel before starting a new lookup; otherwise a slower request from the row's earlier
        // bind could finish last and put another user's photo here.
        jobGambar?.cancel()
        jobGambar = downloadGambar(idPengguna)

        // cek apakah ada iklan
        val apaIklan = when {
            ((urutan == 2 && apaAdaIklanAwal) || ((urutan / ((
                            when (((urutan + 2) / 20)) {
                                // The divisor is 20k - 1 with k = (urutan + 2) / 20, but k = 0 is
                                // replaced by -1, giving -21 instead of -1; for urutan 0 to 17 the
                                // quotient against -21 is then 0 and the test fails.
                                0 -> {
                                    -1
                                }
                                else -> {
                                    ((urutan + 2) / 20)
                                }
                            }
                            ) * 20 - 1)) == 1 && urutan % ((
                            when (((urutan + 2) / 20)) {
                                0 -> {
                                    -1
                                }
                                else -> {
                                    ((urutan + 2) / 20)
                                }
                            }
                            ) * 20 - 1) == 0 && urutan != 0)) -> {
                // Traced for non-negative urutan, the second test holds only at urutan = 20k - 1.
                // Urutan 19 gives k 1, divisor 19, quotient 1 and remainder 0, so true; 18 gives
                // quotient 0; 39 gives k 2 and divisor 39. Ads thus fall on 19, 39, 59 and so on,
                // plus urutan 2 when apaAdaIklanAwal is true.
                true
            }
            else -> {
                false
            }
        }

        // Both the position rule and the caller's apakahAdaIklan must hold before the ad slot is
        // shown.
        if (apaIklan && apakahAdaIklan) {
            b.avIklanAktivitas.visibility = View.VISIBLE
            try {
                // loadIklan returns as soon as its coroutine is launched; the ad is filled in
                // later from the AdLoader callback.
                loadIklan(idUnitIklan, activity)
            } catch (_: Exception) {
            }
        } else {
            b.avIklanAktivitas.visibility = View.GONE
            // Hiding the slot also releases any ad held from an earlier bind of this reused row.
            iklanNativeSekarang?.destroy()
        }

        // waktu lalu
        b.tvWaktuAktivitas.text =
            fungsiBerapaWaktuLalu(
                waktuActivity
            )

        // Set again on each bind so the tap opens the account of the user from the latest call,
        // passing apakahAdaIklan on.
        b.ivFotoProfilAkun.setOnClickListener {
            val intentAkun = Intent(konteks, AkunActivity::class.java)
            intentAkun.putExtra(
                "idPengguna",
                idPengguna
            )
            intentAkun.putExtra(
                "apakahAdaIklan",
                apakahAdaIklan
            )
            activity.startActivity(intentAkun)
        }

    }

    /**
     * Builds the AdLoader on an IO coroutine. The loaded ad arrives in the forNativeAd callback,
     * which swaps it into iklanNativeSekarang and passes the view filling to isiIklanNative.
     */
    private fun loadIklan(idUnitIklan: String, activity: Activity) =
        CoroutineScope(Dispatchers.IO).launch {
            val builder = AdLoader.Builder(activity, idUnitIklan)
            val adLoader = builder.forNativeAd { iklanNative ->
                iklanNativeSekarang?.destroy()
                iklanNativeSekarang = iklanNative
                val tampilKecil = b.avIklanAktivitas
                isiIklanNative(iklanNative, tampilKecil)
            }.build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

    /**
     * Runs its view changes on the Main dispatcher, whatever thread the caller is on.
     */
    private fun isiIklanNative(iklanNative: NativeAd, avIklan: NativeAdView) =
        CoroutineScope(Dispatchers.Main).launch {
            // The asset views are registered first, so the SDK knows which views belong to the ad
            // when setNativeAd binds it.
            avIklan.callToActionView = b.cvIklanAktivitas
            avIklan.mediaView = b.mvMediaIklanAktivits
            avIklan.headlineView = b.tvIsiIklan
            avIklan.advertiserView = b.tvPengiklan
            // kasih data
            (avIklan.headlineView as TextView).text = iklanNative.headline
            // Media content may be absent, and then the media view gets no new content.
            iklanNative.mediaContent?.let {
                avIklan.mediaView!!.mediaContent = it
            }
            avIklan.mediaView?.imageScaleType = ImageView.ScaleType.CENTER_CROP
            // INVISIBLE keeps the advertiser line's space, so ads with and without an advertiser
            // keep the same layout height.
            if (iklanNative.advertiser == null) {
                avIklan.advertiserView?.visibility = View.INVISIBLE
            } else {
                avIklan.advertiserView?.visibility = View.VISIBLE
                (avIklan.advertiserView as TextView).text = iklanNative.advertiser
            }
            // Binding comes last, after every asset view has its content.
            avIklan.setNativeAd(iklanNative)
        }

    /**
     * Used for activity codes that have no builder of their own. The text comes straight from
     * dataAktivitas, and the tap is routed by that record's own jenisAktivitas.
     */
    private fun aktivitasUmum(
        aktivitas: DataAktivitasPengguna?
    ) {
        val isiAktivitas = b.tvIsiAktivitas
        isiAktivitas.text =
            aktivitas?.isiAktivitas

        // Only FEEDS and KOMENTAR_FEEDS lead anywhere; for any other kind or a null record, the
        // listener is set but a tap does nothing.
        b.cvAktivitas.setOnClickListener {
            when (aktivitas?.jenisAktivitas) {
                JENIS_AKTIVITAS.FEEDS -> {
                    keFeeds(aktivitas)
                }
                JENIS_AKTIVITAS.KOMENTAR_FEEDS -> {
                    keKomentarFeeds(aktivitas)
                }
            }
        }

    }

    /**
     * Opens the comments of a feed post, passing both the feed owner's id and the feed id.
     */
    private fun keKomentarFeeds(aktivitas: DataAktivitasPengguna?) {
        val intentAKF = Intent(konteks, KomentarFeedsActivity::class.java)
        intentAKF.putExtra(
            "idPemilikFeeds",
            aktivitas?.idPemilikFeeds
        )
        intentAKF.putExtra(
            "idFeeds",
            aktivitas?.idFeeds
        )
        activity.startActivity(intentAKF)
    }

    /**
     * The feed id sent under the idFeeds key is read from idPos, not from the record's idFeeds
     * field.
     */
    private fun keFeeds(aktivitas: DataAktivitasPengguna?) {
        val intentAF = Intent(konteks, FeedsActivity::class.java)
        intentAF.putExtra(
            "idFeeds",
            aktivitas?.idPos
        )
        activity.startActivity(intentAF)
    }

    /**
     * Builds one sentence from the name, title, status and score, then points the card at the
     * anime screen for idAnKom.
     */
    private fun tambahAnime(
        namaPengguna: String?,
        judulPos: String?,
        status: Int?,
        skor: Int?,
        episode: Int?,
        idAnKom: String?
    ) {
        // Kotlin's String plus writes a null as the text null, so a missing name, episode or score
        // appears inside the sentence. Example: a status equal to JenisNonton().selesai with skor
        // 8 gives the name, then selesai menonton anime, the title, dengan skor 8. A status
        // matching none of the three values takes the last branch.
        val pesanNP =
            (namaPengguna + " " +
                    when (status) {
                        // ditonton
                        JenisNonton().nonton -> {
                            "menonton " + judulPos + " hingga episode " + episode +
                                    " dengan skor " + skor
                        }
                        // selesai
                        JenisNonton().selesai -> {
                            "selesai menonton anime " + judulPos + " dengan skor " +
                                    skor
                        }
                        // rencana
                        JenisNonton().rencana -> {
                            "sedang berencana menonton " + judulPos + "."
                        }
                        else -> {
                            "tak jadi menonton " + judulPos + " hingga episode " +
                                    episode +
                                    " dengan skor " + skor
                        }
                    }
                    )

        val isiNP = b.tvIsiAktivitas
        isiNP.text = pesanNP

        b.cvAktivitas.setOnClickListener {
            val intentAnime = Intent(
                konteks,
                AnimeActivity::class.java
            )
            intentAnime.putExtra(
                "idAnime",
                idAnKom
            )
            intentAnime.putExtra(
                "judulAnime",
                judulPos
            )
            activity.startActivity(intentAnime)
        }
    }

    /**
     * Starts from a fixed opening built from string resources, then appends one clause for each
     * change tag found in jenisPerubahan.
     */
    private fun editAnime(
        namaPengguna: String?,
        jenisPerubahan: String?,
        judulPos: String?,
        statusSebelum: Int?,
        status: Int?,
        skor: Int?,
        skorSebelum: Int?,
        episode: Int?,
        episodeSebelum: Int?,
        idAnKom: String?
    ) {
        // Tags are found by substring search, so their order and separators in jenisPerubahan do
        // not matter. A null jenisPerubahan makes every index null and leaves only the opening
        // sentence.
        val indeksRe = jenisPerubahan?.indexOf("REVIEW")
        val indeksSkor = jenisPerubahan?.indexOf("SKOR")
        val indeksStatus = jenisPerubahan?.indexOf("STATUS")
        val indeksEpisode = jenisPerubahan?.indexOf("EPISODE")
        var pesanStatus =
            (namaPengguna +
                    konteks.getString(com.garvolia.animemo.R.string.mengubah_koleksi_anime) +
                    judulPos + konteks.getString(com.garvolia.animemo.R.string.nya) + ". ")
        // Clauses are appended in the order status, episode, score, review, whatever order the
        // tags come in. Example: SKOR STATUS with skorSebelum 5 and skor 7 gives the opening, then
        // the status clause, then dari_skor, 5, ke, 7 and a full stop.
        if (indeksStatus != null) {
            if (indeksStatus >= 0) {
                // For the watching and finished statuses the clause carries no title; the other
                // two statuses repeat judulPos.
                pesanStatus += when (status) {
                    JenisNonton().nonton -> {
                        " menonton "
                    }
                    JenisNonton().selesai -> {
                        " selesai menonton "
                    }
                    JenisNonton().rencana -> {
                        " berencana menonton " + judulPos + "."
                    }
                    else -> {
                        " tak jadi menonton " + judulPos + "."
                    }
                }
            }
        }
        if (indeksEpisode != null) {
            if (indeksEpisode >= 0)
                pesanStatus += (" Episode ke " + episode + ".")
        }
        if (indeksSkor != null) {
            if (indeksSkor >= 0) {
                pesanStatus += (konteks.getString(com.garvolia.animemo.R.string.dari_skor) +
                        skorSebelum
                        + konteks.getString(com.garvolia.animemo.R.string.ke)
                        + skor + ".")
            }
        }
        // Only the fact that the review changed is shown; no review text reaches this method.
        if (indeksRe != null) {
            if (indeksRe >= 0) {
                pesanStatus += " Dan mengubah ulasannya."
            }
        }

        val isiNP = b.tvIsiAktivitas
        isiNP.text = pesanStatus

        b.cvAktivitas.setOnClickListener {
            val intentAnime = Intent(
                konteks,
                AnimeActivity::class.java
            )
            intentAnime.putExtra(
                "idAnime",
                idAnKom
            )
            intentAnime.putExtra(
                "judulAnime",
                judulPos
            )
            activity.startActivity(intentAnime)
        }
    }

    /**
     * Same pattern as tambahAnime for comics: the sentence reports chapter and score, and the card
     * opens the comic screen for idAnKom.
     */
    private fun tambahKomik(
        namaPengguna: String?,
        judulPos: String?,
        status: Int?,
        skor: Int?,
        chapter: Int?,
        volume: Int?,
        idAnKom: String?
    ) {
        // As with anime, each null among name, title, chapter or score is printed as the text
        // null.
        val pesanNP =
            (namaPengguna + " " +
                    when (status) {
                        // ditonton
                        JenisNonton().nonton -> {

                            "membaca " + judulPos + " hingga chapter " + chapter +
                                    " dengan skor " + skor
                        }
                        // selesai
                        JenisNonton().selesai -> {
                            "selesai membaca " + judulPos + " dengan skor " + skor
                        }
                        // rencana
                        JenisNonton().rencana -> {
                            "sedang berencana membaca " + judulPos + "."
                        }
                        else -> {
                            "tak jadi membaca " + judulPos + " hingga chapter " +
                                    chapter + " dengan skor " + skor
                        }
                    }
                    )

        val isiNP = b.tvIsiAktivitas
        isiNP.text = pesanNP

        b.cvAktivitas.setOnClickListener {
            val intentKomik = Intent(konteks, KomikActivity::class.java)
            intentKomik.putExtra(
                "idKomik",
                idAnKom
            )
            intentKomik.putExtra(
                "judulKomik",
                judulPos
            )
            activity.startActivity(intentKomik)
        }

    }

    /**
     * Comic counterpart of editAnime with two more tags, CHAPTER and VOLUME, each written as a
     * before-to-after pair.
     */
    private fun editKomik(
        namaPengguna: String?,
        jenisPerubahan: String?,
        judulPos: String?,
        statusSebelum: Int?,
        status: Int?,
        skor: Int?,
        skorSebelum: Int?,
        chapter: Int?,
        chapterSebelum: Int?,
        volume: Int?,
        volumeSebelum: Int?,
        idAnKom: String?
    ) {
        val indeksRe = jenisPerubahan?.indexOf("REVIEW")
        val indeksSkor = jenisPerubahan?.indexOf("SKOR")
        val indeksStatus = jenisPerubahan?.indexOf("STATUS")
        val indeksChapter = jenisPerubahan?.indexOf("CHAPTER")
        val indeksVolume = jenisPerubahan?.indexOf("VOLUME")
        var pesanStatus =
            (namaPengguna + konteks.getString(com.garvolia.animemo.R.string.mengubah_koleksi_komik) + judulPos +
                    konteks.getString(com.garvolia.animemo.R.string.nya) + ". ")
        // Here the clause order is chapter, volume, status, score, review, unlike editAnime where
        // status comes first. Example: CHAPTER with chapterSebelum 10 and chapter 12 appends
        // dari_chapter, 10, ke, 12 and a full stop.
        if (indeksChapter != null) {
            if (indeksChapter >= 0)
                pesanStatus += (konteks.getString(com.garvolia.animemo.R.string.dari_chapter) + chapterSebelum +
                        konteks.getString(com.garvolia.animemo.R.string.ke) + chapter + ".")
        }
        if (indeksVolume != null) {
            if (indeksVolume >= 0)
                pesanStatus += (konteks.getString(com.garvolia.animemo.R.string.dari_volume) + volumeSebelum +
                        konteks.getString(com.garvolia.animemo.R.string.ke) + volume + ".")
        }
        if (indeksStatus != null) {
            if (indeksStatus >= 0) {
                pesanStatus += when (status) {
                    JenisNonton().nonton -> {
                        " membaca "
                    }
                    JenisNonton().selesai -> {
                        " selesai membaca "
                    }
                    JenisNonton().rencana -> {
                        " berencana membaca " + judulPos + "."
                    }
                    else -> {
                        " tak jadi membaca " + judulPos + "."
                    }
                }
            }
        }
        if (indeksSkor != null) {
            if (indeksSkor >= 0) {
                pesanStatus += (konteks.getString(com.garvolia.animemo.R.string.dari_skor) +
                        skorSebelum +
                        konteks.getString(com.garvolia.animemo.R.string.ke) +
                        skor + ".")
            }
        }
        if (indeksRe != null) {
            if (indeksRe >= 0) {
                pesanStatus += " Dan mengubah ulasannya."
            }
        }

        val isiNP = b.tvIsiAktivitas
        isiNP.text = pesanStatus

        // The intent is built from the activity's base context, while the screen is started from
        // the activity itself.
        b.cvAktivitas.setOnClickListener {
            val intentKomik = Intent(
                activity.baseContext,
                KomikActivity::class.java
            )
            intentKomik.putExtra(
                "idKomik",
                idAnKom
            )
            intentKomik.putExtra(
                "judulKomik",
                judulPos
            )
            activity.startActivity(intentKomik)
        }

    }

    /**
     * Both forum builders open the same forum screen with statusEditPengguna false and the same
     * extras; only their sentences differ.
     */
    private fun tambahForum(
        namaPengguna: String?,
        judulPos: String?,
        idForum: String?
    ) {
        val pesanNP =
            (namaPengguna + konteks.getString(com.garvolia.animemo.R.string.menambahkan_forum_baru) +
                    judulPos)

        val isiNP = b.tvIsiAktivitas
        isiNP.text = pesanNP

        b.cvAktivitas.setOnClickListener {
            val intentForum = Intent(
                activity.baseContext,
                AnakForumActivity::class.java
            )
            intentForum.putExtra(
                "judulForum",
                judulPos
            )
            intentForum.putExtra(
                "statusEditPengguna",
                false
            )
            intentForum.putExtra(
                "idForum",
                idForum
            )
            activity.startActivity(intentForum)
        }

    }

    private fun tambahAnakForum(
        namaPengguna: String?,
        isiPos: String?,
        judulPos: String?,
        idForum: String?
    ) {
        // The reply text isPos is placed whole in the sentence, with no shortening.
        val pesanNP =
            (namaPengguna + " menambahkan balasan " + isiPos + " terhadap forum " +
                    judulPos)

        val isiNP = b.tvIsiAktivitas
        isiNP.text = pesanNP

        b.cvAktivitas.setOnClickListener {
            val intentAnakForum = Intent(
                activity.baseContext,
                AnakForumActivity::class.java
            )
            intentAnakForum.putExtra(
                "judulForum",
                judulPos
            )
            intentAnakForum.putExtra(
                "statusEditPengguna",
                false
            )
            intentAnakForum.putExtra(
                "idForum",
                idForum
            )
            activity.startActivity(intentAnakForum)
        }

    }

    // function untuk menentukan status anime atau komik
    private fun status(
        status: Int?,
        jenis: Int
    ): String {
        // 0 anime
        // 1 komik
        var statusPos = ""
        // Maps a status code to a label from string resources. jenis 0 picks the anime labels and
        // any other value the comic labels. Codes 0 to 2 have their own labels, and every other
        // code, null included, maps to tidak_selesai.
        if (jenis == 0) {
            when (status) {
                0 -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.ditonton)
                }
                1 -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.selesai)
                }
                2 -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.rencana)
                }
                else -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.tidak_selesai)
                }
            }
        } else {
            when (status) {
                0 -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.dibaca)
                }
                1 -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.selesai)
                }
                2 -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.rencana)
                }
                else -> {
                    statusPos = konteks.getString(com.garvolia.animemo.R.string.tidak_selesai)
                }
            }
        }
        return statusPos
    }

    /**
     * Resolves the user's small profile photo to a download URL off the main thread, then puts it
     * on the avatar view with Glide on Main. The returned Job is what setAktivitas cancels on the
     * next bind.
     */
    private fun downloadGambar(
        idPengguna: String?,
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            var uriKecil: Uri? = null
            // download gambar
            try {
                // The path is fotoProfil/fp, the id, then Kecil, so a null id gives fpnull. A
                // missing file or any other failure is swallowed and leaves uriKecil null.
                uriKecil =
                    refGambar.child(
                        "fotoProfil/fp" + idPengguna + "Kecil"
                    ).downloadUrl.await()
            } catch (e: Exception) {

            }

            // jalankan di main thread
            withContext(Dispatchers.Main) {
                // Reached only while the job is still active, because withContext will not start
                // on a cancelled job; a cancelled bind therefore draws nothing into the reused
                // row.
                try {
                    // With a URL, the photo is loaded center-cropped and the placeholder shows
                    // until it arrives; any Glide exception here is only logged.
                    if (uriKecil != null) {
                        val urlPP = uriKecil.toString()
                        // tambahkan gambar
                        Glide.with(konteks)
                        .load(urlPP)
                        .placeholder(com.garvolia.animemo.R.drawable.ic_baseline_akun_lingkaran_24)
                        .centerCrop()
                        .into(b.ivFotoProfilAkun)
                    } else {
                        // tambahkan gambar
                        Glide.with(konteks)
                            .load("")
                            .placeholder(com.garvolia.animemo.R.drawable.ic_baseline_akun_lingkaran_24)
                            .into(b.ivFotoProfilAkun)
                    }
                } catch (e: Exception) {
                    // jika terjadi error
                    e.message?.let { Log.i(AktivitasPenggunaViewHolder::class.java.name, it) }
                }
            }
        }
    }
}
