/*
 * Shows poster images from Firebase Storage in ImageViews and uploads bitmaps as WEBP in up to
 * three sizes. The two download functions fetch a download URL on the IO dispatcher, then switch
 * to Main and pass it to Glide only while the activity is still alive, falling back to a
 * placeholder. uploadGambar crops a centred square only to measure the shorter side, scales the
 * full bitmap by factors picked from that size, compresses and uploads each copy in turn, and
 * returns a Deferred of the URLs or null. lihatFoto opens FotoActivity with a storage path.
 */
package com.garvolia.animemo.fungsi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garvolia.animemo.FotoActivity
import com.garvolia.animemo.R
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class Gambar {

    /**
     * Holds the download URLs of the uploaded copies; only urlGbrBesar is set when a single size
     * is uploaded.
     */
    data class GambarHasilUpload(
        var urlGbrBesar: String? = null,
        var urlGbrSedang: String? = null,
        var urlGbrKecil: String? = null
    )

    /**
     * uploadGambar resolves its paths against this root, while the download functions build their
     * own root reference on each call.
     */
    val refGambar = Firebase.storage.reference

    /**
     * The path is "posterAnime/anime" plus id plus size suffix, and a null id or suffix is
     * inserted as the text "null". Any failure fetching the URL, such as a missing object, becomes
     * null and shows the placeholder. Returns the launched Job.
     */
    fun downloadGambarAnime(idAnime: String?, gambarRecycler: ImageView?, activity: Activity?, ukuranGambar: String?) = CoroutineScope(Dispatchers.IO).launch {
        val gambarUri = try { Firebase.storage.reference.child("posterAnime/anime${idAnime}${ukuranGambar}").downloadUrl.await()} catch (e: Exception) { null }
        val gambarUrl = gambarUri?.toString()
        withContext(Dispatchers.Main){
            if (activity != null){
                // Glide.with rejects a destroyed activity, so this check keeps a late result from
                // crashing after the screen is closed.
                if (!activity.isDestroyed && gambarRecycler != null) {
                    if (gambarUrl != null) {
                        Glide.with(activity).load(gambarUrl)
                            .centerCrop()
                            .into(gambarRecycler)
                    } else {
                        // An empty model gives Glide nothing to load, so the view shows the
                        // placeholder drawable instead.
                        Glide.with(activity).load("").placeholder(R.drawable.ic_baseline_panorama_24).into(gambarRecycler)
                    }
                }
            }
        }
    }

    /**
     * Same flow as downloadGambarAnime under "posterKomik/komik", but the placeholder is also
     * shown while the real image loads.
     */
    fun downloadGambarKomik(idKomik: String?, gambarRecycler: ImageView?, activity: Activity?, ukuranGambar: String?) = CoroutineScope(Dispatchers.IO).launch {
        val gambarUri = try { Firebase.storage.reference.child("posterKomik/komik${idKomik}${ukuranGambar}").downloadUrl.await()} catch (e: Exception) { null }
        val gambarUrl = gambarUri?.toString()
        withContext(Dispatchers.Main){
            if (activity != null){
                if (!activity.isDestroyed && gambarRecycler != null) {
                    if (gambarUrl != null) {
                        Glide.with(activity).load(gambarUrl)
                            .placeholder(R.drawable.ic_baseline_panorama_24)
                            .centerCrop()
                            .into(gambarRecycler)
                    } else {
                        Glide.with(activity).load("").placeholder(R.drawable.ic_baseline_panorama_24).into(gambarRecycler)
                    }
                }
            }
        }
    }

    fun lihatFoto(refChild: String?, activity: AppCompatActivity) {
        // The intent is built from the activity's base context and started from the activity
        // itself.
        val intent = Intent(activity.baseContext, FotoActivity::class.java)
        intent.putExtra("refChild", refChild)
        activity.startActivity(intent)
    }

    /**
     * Any exception is caught and turned into a null result, including the NullPointerException
     * from a null bitmap.
     */
    fun uploadGambar(pathString: String, context: Context, bitmapDidapat: Bitmap?, tigaKualitas: Boolean?) = CoroutineScope(Dispatchers.IO).async{
        try{
            val bitmap = bitmapDidapat!!
            // potongan persegi dari tengah gambar, tingginya menentukan skala kompresi
            val bitmPersegi = if (bitmap.width >= bitmap.height) {
                // Example: a 1200x800 bitmap is cropped at x=200 to 800x800, so dimensi is 800.
                Bitmap.createBitmap(bitmap, bitmap.width/2 - bitmap.height/2, 0, bitmap.height, bitmap.height)
            } else {
                Bitmap.createBitmap(bitmap, 0, bitmap.height/2 - bitmap.width/2, bitmap.width, bitmap.width)
            }
            val bitmSedang: Bitmap
            val bitmKecil: Bitmap
            val dimensi = bitmPersegi.height
            // dimensi is the shorter side. The factors apply to the full bitmap, not the square.
            // Example: 1200x800 falls in 701..1000, so the medium copy is 960x640 and the small
            // one 540x360.
            when (dimensi) {
                in 0..700 -> {
                    // Up to 700 px the medium copy keeps its full size and only its quality drops.
                    bitmSedang = Bitmap.createScaledBitmap(bitmap, bitmap.width,
                        bitmap.height, false)
                    bitmKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.9).toInt(),
                        (bitmap.height*0.9).toInt(), false)
                }
                in 701..1000 -> {
                    bitmSedang = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.8).toInt(),
                        (bitmap.height*0.8).toInt(), false)
                    bitmKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.45).toInt(),
                        (bitmap.height*0.45).toInt(), false)
                }
                in 1001..1500 -> {
                    bitmSedang = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.7).toInt(),
                        (bitmap.height*0.7).toInt(), false)
                    bitmKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.3).toInt(),
                        (bitmap.height*0.3).toInt(), false)
                }
                in 1501..2500 -> {
                    bitmSedang = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.55).toInt(),
                        (bitmap.height*0.55).toInt(), false)
                    bitmKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.15).toInt(),
                        (bitmap.height*0.15).toInt(), false)
                }
                else -> {
                    // Above 2500, e.g. 4000x3000, the medium copy becomes 1600x1200 and the small
                    // one 280x210.
                    bitmSedang = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.4).toInt(),
                        (bitmap.height*0.4).toInt(), false)
                    bitmKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.07).toInt(),
                        (bitmap.height*0.07).toInt(), false)
                }
            }
            val streamGbrBesar = ByteArrayOutputStream()
            // The large copy keeps the original dimensions at quality 80. The medium copy uses 50
            // and the small one 25.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 80, streamGbrBesar)
            val streamGbrSedang = ByteArrayOutputStream()
            bitmSedang.compress(Bitmap.CompressFormat.WEBP, 50, streamGbrSedang)
            val byteGbrSedang = streamGbrSedang.toByteArray()
            val streamGbrKecil = ByteArrayOutputStream()
            bitmKecil.compress(Bitmap.CompressFormat.WEBP, 25, streamGbrKecil)
            val byteGbrKecil = streamGbrKecil.toByteArray()

            // Uploads run one after another, each awaited before the next. The large copy always
            // goes to pathString, and the others get the suffixes "Sedang" and "Kecil".
            val snapshotBesar = refGambar.child(pathString).putBytes(streamGbrBesar.toByteArray()).await()
            // If the reference is missing, toString on the null result gives the text "null", not
            // null.
            val urlDownloaGambarBesar = snapshotBesar.metadata?.reference?.downloadUrl?.await().toString()
            // Only an exact true uploads all three. False or null uploads just the large copy,
            // though the medium and small copies were already compressed.
            if (tigaKualitas == true){
                val snapshotSedang = refGambar.child(pathString+"Sedang").putBytes(byteGbrSedang).await()
                val urlDownloaGambarSedang = snapshotSedang.metadata?.reference?.downloadUrl?.await().toString()
                val snapshotKecil = refGambar.child(pathString+"Kecil").putBytes(byteGbrKecil).await()
                val urlDownloaGambarKecil = snapshotKecil.metadata?.reference?.downloadUrl?.await().toString()
                GambarHasilUpload(urlDownloaGambarBesar, urlDownloaGambarSedang, urlDownloaGambarKecil)
            } else {
                GambarHasilUpload(urlDownloaGambarBesar)
            }
        } catch (e: Exception){
            // The Toast is shown on the main thread.
            withContext(Dispatchers.Main){
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                e.message?.let { Log.d(Gambar::class.java.name, it) }
            }
            // A null result tells the caller awaiting the Deferred that the upload failed.
            null
        }
    }
}
