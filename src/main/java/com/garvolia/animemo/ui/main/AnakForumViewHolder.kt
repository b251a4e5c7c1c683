/*
 * Binds one forum reply into a reused RecyclerView card and wires up the card's actions.
 * setAnakForum runs on each bind. It restarts the picture lookup, fills the text, shows either the
 * delete or the report button, and decides whether this row also shows a native ad. Deleting
 * removes the reply's Firestore document and then its Storage image. Reporting first reads the
 * list of reasons from the nilaiServer collection and then writes a DataPelaporan into the report
 * collection. Background work runs in separate CoroutineScope(Dispatchers.IO) scopes and switches
 * to the main thread before changing views.
 */
package com.garvolia.animemo.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AkunActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.JenisPelaporan
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.databinding.CardviewAnakForumBinding
import com.garvolia.animemo.fragment.MusimanFragment
import com.garvolia.animemo.fungsi.Gambar
import com.garvolia.animemo.viewmodel.ViewModelAnakForum
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The holder keeps the binding and the hosting activity for its whole lifetime. The activity
 * serves as the Glide context, the dialog owner and the starter of AkunActivity.
 */
class AnakForumViewHolder(val b:CardviewAnakForumBinding, val activity: AppCompatActivity):RecyclerView.ViewHolder(b.root) {
    private val cvListForum=b.cardViewListAnakForum
    private val gambarPengguna=b.listFotoProfilAkun
    private val gambarRecycler=b.gambarAnakForumPengguna
    private val ivHapusAnakForum=b.ivHapusAnakForum
    private val ivLaporkanAnakForum=b.ivLaporkanAnakForum
    /**
     * Holds configuration documents; laporkanPos reads its "laporkanPos" document to get the list
     * of report reasons.
     */
    private val nilaiServerCollection= Firebase.firestore.collection("nilaiServer")
    private val refGambar=Firebase.storage.reference
    private val tvBalasanAnakForum=b.tvListBalasanDariAnakForum
    private val tvIsiAnakForum=b.tvIsiAnakForum
    private val tvNamaPenggunaAnakForum=b.listNamaPenggunaPembalasAnakForum
    private val tvTanggalPostingAnakForum=b.listTanggalPostingAnakForum
    /**
     * The native ad shown in this card. A newly loaded ad destroys the previous one before taking
     * its place, and rows outside the ad positions destroy it.
     */
    var iklanNativeSekarang:NativeAd?=null
    // The current bind's image lookups, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job?=null
    /**
     * idPengguna is the viewer and idPenggunaForum is the reply's author; urutan is the row index
     * the ad rule is computed from.
     */
    internal fun setAnakForum(
        idForum:String?,
        idPenggunaForum:String?,
        idAnakForum:String?,
        namaPenggunaForum:String?,
        isiAnakForum:String?,
        jenisAkun:Boolean,
        balasan:String?,
        idPengguna:String?,
        dataAnakForum:CollectionReference,
        laporanRef:CollectionReference,
        tanggalDitambahkan:Timestamp,
        vm:ViewModelAnakForum,
        telahLogin:Boolean,
        gambarAnakForum:String?,
        idUnitIklan:String,
        urutan:Int,
        apakahAdaIklan:Boolean,
        ){
            jobGambar?.cancel()
            jobGambar=downloadGambar(idAnakForum, idPenggunaForum, gambarAnakForum)

        // Hides the card when its author is in the block list, and shows a reused card again
        // otherwise. A null list leaves visibility as it was.
        vm.arBlokirLD.value?.any{ it.idPengguna==idPenggunaForum }?.let {
            cvListForum.visibility = if (it) View.GONE else View.VISIBLE
        }
        gambarRecycler.setOnClickListener {
            // This is the same Storage path that downloadGambar and hapusGambar use, so the viewer
            // opens the image shown in the card.
            val namaFotoAnakForum="fotoForum/ForumAnak${idAnakForum}Sedang"
                Gambar().lihatFoto(namaFotoAnakForum, activity)

        }
        val tanggalDalamDate=tanggalDitambahkan.toDate()
        // The pattern uses the device's default locale, so the month name is spelled out in that
        // locale's language.
        val  simpleDateFormat = SimpleDateFormat("dd MMMM yyyy, HH:mm")
        val tanggal_posting=simpleDateFormat.format(tanggalDalamDate)
        tvIsiAnakForum.text= isiAnakForum
        tvNamaPenggunaAnakForum.text =namaPenggunaForum
        tvTanggalPostingAnakForum.text=tanggal_posting
        // The two buttons never show together: the author, or any account with jenisAkun true,
        // gets delete, and every other viewer gets report.
        if (idPengguna == idPenggunaForum || jenisAkun==true){
            ivHapusAnakForum.visibility= View.VISIBLE
            ivLaporkanAnakForum.visibility= View.GONE
        }
        else {
            ivHapusAnakForum.visibility= View.GONE
            ivLaporkanAnakForum.visibility= View.VISIBLE
        }
        // A null balasan hides the quoted-reply line; any non-null value, even an empty one, is
        // shown.
        if (balasan==null)tvBalasanAnakForum.visibility=View.GONE
        else {
            tvBalasanAnakForum.visibility=View.VISIBLE
            tvBalasanAnakForum.text =balasan.toString()
        }
        ivLaporkanAnakForum.setOnClickListener {
            // Argument order matters here: the reply author's id goes into laporkanPos's
            // idPengguna and the viewer's id into idPelapor.
            laporkanPos(
                idPenggunaForum,
                idPengguna,
                idAnakForum,
                idForum,
                laporanRef,
                isiAnakForum,
                namaPenggunaForum,
                telahLogin
            )
        }
        ivHapusAnakForum.setOnClickListener { konfirmasiHapusAnakForum(idAnakForum, dataAnakForum) }
        // Tapping the text starts a quoted reply through the view model. It reads the displayed
        // text, keeps at most 100 characters and always appends "...", so a 250-character reply is
        // quoted as its first 100 characters.
        tvIsiAnakForum.setOnClickListener {
            vm.statusTerlihatBalasan(true)
            val balas= "Mengutip $namaPenggunaForum:\n   ${tvIsiAnakForum.text.toString().take(100)}..."
            vm.balasanDari(balas)

        }
        gambarPengguna.setOnClickListener{
            val intent = Intent(activity.baseContext, AkunActivity::class.java)
            intent.putExtra("idPengguna", idPenggunaForum)
            activity.startActivity(intent)
        }
        // The ad is shown at position 3 and at the last position of each block of 20
        var idUrutan=(urutan+2)/20
        // For urutan 19, (19+2)/20=1, so idUrutanIklan is 19; 19/19=1 with remainder 0, so the ad
        // shows. For 18 the quotient is 0. For 39, 41/20=2 gives a divisor of 39 and the ad shows
        // again. Up to 17, idUrutan is 0 and is replaced by -1, so the divisor is -21 and the
        // quotient is 0.
        if (idUrutan==0) idUrutan=-1
        val idUrutanIklan=idUrutan*20-1
        val idUrutanAnakForumSekarang = urutan / idUrutanIklan
        val sisaAnakForum = urutan % idUrutanIklan

        // urutan 0 is excluded and apakahAdaIklan must be true. Every other row hides the ad view
        // and destroys the held ad, so a recycled card does not keep showing an old ad.
        if ((urutan == 3 || (idUrutanAnakForumSekarang == 1 && sisaAnakForum == 0)) && urutan != 0 && apakahAdaIklan ){
            b.avIklanAnakForum.visibility= View.VISIBLE
            try {
                loadIklan(idUnitIklan, activity)
            }catch (e:Exception){}
        }
        else {
            b.avIklanAnakForum.visibility= View.GONE
            iklanNativeSekarang?.destroy()
        }


    }
    /**
     * The load starts from an IO coroutine. The ad arrives in the forNativeAd callback, which
     * releases this card's previous ad, keeps the new one and passes it to isiIklanNative.
     */
    private fun loadIklan(idUnitIklan:String, activity: Activity)=CoroutineScope(Dispatchers.IO).launch {
        val adLoader=AdLoader.Builder(activity, idUnitIklan)
            .forNativeAd { dataIklanNative ->
                iklanNativeSekarang?.destroy()
                iklanNativeSekarang = dataIklanNative
                isiIklanNative(dataIklanNative, b.avIklanAnakForum)
            }
            .build()

            adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * The asset views are registered on the NativeAdView first and filled next; setNativeAd is
     * called last, so the ad attaches to views that already hold its content. Null optional assets
     * become INVISIBLE rather than GONE, which keeps the card's layout in place, and a later ad
     * that has the asset makes the view visible again.
     */
    private fun isiIklanNative(iklanNative: NativeAd, avIklan:NativeAdView)=CoroutineScope(Dispatchers.Main).launch {
        avIklan.callToActionView=b.cardViewListIklanAnakForum
        avIklan.mediaView=b.mvMediaIklanAnakForum
        avIklan.bodyView=b.tvIsiIklanAnakForum
        avIklan.headlineView=b.tvJudulIklanAnakForum
        avIklan.advertiserView=b.tvNamaPengiklanAnakForum
        avIklan.priceView=b.tvHargaIklanAnakForum
        avIklan.iconView=b.ivIkonIklanAnakForum
        (avIklan.headlineView as TextView).text=iklanNative.headline

        // The non-null assertion relies on mediaView having been assigned a few lines above.
        iklanNative.mediaContent?.let { avIklan.mediaView!!.setMediaContent(it) }
        avIklan.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        if (iklanNative.body==null) avIklan.bodyView?.visibility= android.view.View.INVISIBLE
        else {
            avIklan.bodyView?.visibility= android.view.View.VISIBLE
            (avIklan.bodyView as TextView).text=iklanNative.body
        }
        if (iklanNative.price==null) avIklan.priceView?.visibility= android.view.View.INVISIBLE
        else {
            avIklan.priceView?.visibility= android.view.View.VISIBLE
            (avIklan.priceView as TextView).text=iklanNative.price
        }
        if (iklanNative.advertiser==null) avIklan.advertiserView?.visibility= android.view.View.INVISIBLE
        else {
            avIklan.advertiserView?.visibility= android.view.View.VISIBLE
            (avIklan.advertiserView as TextView).text=iklanNative.advertiser
        }
        if (iklanNative.icon==null) avIklan.iconView?.visibility= android.view.View.INVISIBLE
        else {
            avIklan.iconView?.visibility= android.view.View.VISIBLE
            (avIklan.iconView as ImageView).setImageDrawable(iklanNative.icon!!.drawable)
        }
        avIklan.setNativeAd(iklanNative)

    }


    private fun konfirmasiHapusAnakForum(idAnakForum:String?, dataAnakForum:CollectionReference) {
        // Skips the dialog when the activity is already destroyed, since the dialog is built on
        // it.
        if (activity.isDestroyed)return

       AlertDialog.Builder(activity)
           .setTitle("Peringatan")
           .setMessage("Apakah yakin ingin menghapus balasan?")
           .setIcon(android.R.drawable.ic_dialog_alert)
           .setPositiveButton("Ya"){_,_->
                try {
                    // The delete task is started but not awaited, so the toast and the hidden card
                    // appear at once, whatever the server answers. A null id skips the delete but
                    // still hides the card and calls hapusGambar.
                    idAnakForum?.let { dataAnakForum.document(idAnakForum).delete() }
                    Toast.makeText(activity.baseContext, "Balasan telah dihapus", Toast.LENGTH_SHORT)
                        .show()
                    cvListForum.visibility = View.GONE
                    // Removes the Storage image stored under the same id, after the document
                    // delete has been started.
                    hapusGambar(idAnakForum)
                }
                catch (_:Exception){}
           }
           .setNegativeButton("Tidak",null)
           .show()
    }
    private fun laporkanPos(idPengguna:String?, idPelapor:String?, idAnakForum:String?, idForum:String?,
                            laporanRef:CollectionReference, isiAnakForum:String?, namaPengguna: String?, telahLogin:Boolean)=CoroutineScope(Dispatchers.IO).launch {
        // Returns before any network read when the hosting activity is gone.
        if (activity.isDestroyed)return@launch
        try {
            // The reasons come from the anakForum field of the nilaiServer/laporkanPos document.
            // If the document or the field is missing, the method returns without showing
            // anything. Read errors only reach the debug log.
            val ambilNilaiServer=nilaiServerCollection.document("laporkanPos").get().await()
            val dataPelaporPost=ambilNilaiServer.toObject<SebabPelaporan>()
            val pilihanSebabPelaporan= dataPelaporPost?.anakForum?.toList()?.toTypedArray() ?: return@launch
            // -1 means no reason is chosen yet. The list starts with nothing checked, and the
            // tapped index is stored here and becomes the reason code in the report.
            var sebabPelaporan=-1
            withContext(Dispatchers.Main){
                MaterialAlertDialogBuilder(activity, R.style.Checked_ThemeOverlay_Widget_MaterialComponents_CheckedTextView)
                    .setTitle("Laporkan Balasan")
                    .setNeutralButton("Batal") { _, _ ->}
                    .setPositiveButton("Laporkan Pos") { _, _ ->
                        if (sebabPelaporan < 0 ){
                            Toast.makeText(activity, "Mohon pilih sebab melaporkan", Toast.LENGTH_LONG).show()
                        }
                        else  {
                            // Viewers who are not logged in report as "Anonim", and that value
                            // also becomes part of the report document id.
                            val idPelaporSementara= if (!telahLogin)"Anonim" else idPelapor.toString()
                            val laporan= DataPelaporan(
                                JenisPelaporan.ANAK_FORUM, sebabPelaporan, idForum = idForum, idAnakForum = idAnakForum, idPengguna = idPengguna,
                                idPelapor = idPelaporSementara, namaPengguna = namaPengguna, isiForum = isiAnakForum, tanggalLapor = Timestamp.now()
                            )
                            // The upload runs in its own coroutine and is not awaited, so the
                            // thank-you toast shows before the write finishes, and a failed write
                            // is ignored.
                            uploadLaporan(laporanRef,idPelaporSementara, idAnakForum, laporan)

                            Toast.makeText(
                                activity,
                                "Terimakasih telah melaporkan, laporan anda akan kami tinjau",
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    }
                    .setSingleChoiceItems(pilihanSebabPelaporan, -1) { _, i ->
                        sebabPelaporan = i
                    }
                    .show()
            }



        }catch (e:Exception){
            e.message?.let { Log.d(MusimanFragment::class.java.name, it) }
        }
    }

    /**
     * The two lookups run one after the other on IO, and a failure only leaves its URL null. The
     * results are applied together on the main thread, where each view is either loaded or reset,
     * so a reused card does not keep the previous reply's pictures.
     */
    private fun downloadGambar(idAnakForum:String?, idPenggunaForum:String?, gambarAnakForum:String?)=CoroutineScope(Dispatchers.IO).launch {
        var urlGambarPp:String?=null
        var urlGambar:String?=null
        try{
            val namaFotoAnakForum= "ForumAnak$idAnakForum"
            // When no image exists at this path, downloadUrl fails; the catch leaves the URL null
            // and the image view gets cleared.
            urlGambar=refGambar.child("fotoForum/${namaFotoAnakForum}Sedang").downloadUrl.await()?.toString()
        }
        catch (e:Exception){
        }

        try {
            urlGambarPp=refGambar.child("fotoProfil/fp${idPenggunaForum}Kecil").downloadUrl.await()?.toString()

        }
        catch (_:Exception){}
        withContext(Dispatchers.Main){
            if (!activity.isDestroyed){
                if (urlGambar!=null){
                    Glide.with(activity)
                        .load(urlGambar)
                        .into(gambarRecycler)
                }
                else Glide.with(activity)
                    .clear(gambarRecycler)

            }
            if (!activity.isDestroyed){
                if (urlGambarPp!=null){
                    Glide.with(activity)
                        .load(urlGambarPp)
                        .placeholder(R.drawable.ic_baseline_akun_lingkaran_24)
                        .centerCrop()
                        .into(gambarPengguna)
                }
                else Glide.with(activity)
                    .load("")
                    .placeholder(R.drawable.ic_baseline_akun_lingkaran_24)
                    .into(gambarPengguna)

            }
        }

    }
    private fun uploadLaporan(laporanRef:CollectionReference, idPelapor:String?, idAnakForum:String?, dataLaporan: DataPelaporan)=CoroutineScope(Dispatchers.IO).launch {


        try {
            // The document id joins the reporter and reply ids. Repeat reports by the same
            // reporter on the same reply overwrite one document, and all anonymous reports on a
            // reply share a single id.
            laporanRef.document("Lapor$idPelapor$idAnakForum").set(dataLaporan).await()
        }
        catch (_:Exception){}

    }

    /**
     * Deletes the reply's image in Storage. When the reply has no image, the delete fails and the
     * error is swallowed.
     */
    private fun hapusGambar(namafile:String?)=CoroutineScope(Dispatchers.IO).launch  {
        if (activity.isDestroyed)return@launch
        try {
            refGambar.child("fotoForum/ForumAnak${namafile}Sedang").delete().await()

        }
        catch (e:Exception){
        }

    }


}
