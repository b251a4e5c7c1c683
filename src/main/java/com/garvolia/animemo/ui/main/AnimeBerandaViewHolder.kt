/*
 * A home-screen anime tile. setAnime shows the title, starts a background lookup of the poster's
 * download URL in Firebase Storage, and makes a click open AnimeActivity with the id and title as
 * extras. The lookup runs on the IO dispatcher, then switches to the main thread to load the image
 * with Glide, or to clear the view. Each rebind cancels the previous lookup before starting a new
 * one.
 */
package com.garvolia.animemo.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AnimeActivity
import com.garvolia.animemo.databinding.CardviewAnimeKotakBerandaBinding
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class AnimeBerandaViewHolder(internal val b: CardviewAnimeKotakBerandaBinding, view: View, val activity: Activity?): RecyclerView.ViewHolder(view){
    /**
     * The Storage root. Poster paths are built under it per anime id.
     */
    private val refGambar: StorageReference = Firebase.storage.reference
    // The current bind's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null

    internal fun setAnime(idAnime: String?, judulAnime: String?){
        b.apply {
            tvJudulAnime.text = judulAnime
            jobGambar?.cancel()
            jobGambar = downloadGambar(idAnime)
            cvAnimeKotak.setOnClickListener {
                // If activity is null, the intent gets a null context and startActivity is skipped
                // through the safe call.
                val intentAnime = Intent(activity?.baseContext, AnimeActivity::class.java)
                intentAnime.putExtra("idAnime", idAnime)
                intentAnime.putExtra("judulAnime", judulAnime)
                activity?.startActivity(intentAnime)
            }
        }
    }

    private fun downloadGambar(idAnime: String?): Job{
        // The scope is not tied to any lifecycle, so the returned Job is the only handle for
        // stopping it.
        return CoroutineScope(Dispatchers.IO).launch {
            var gambarUri: Uri? = null
            try{
                // The object path embeds the id directly. A null id becomes the literal text
                // "null" in the path.
                val ambilGambarUri = refGambar.child("posterAnime/anime${idAnime}sedang").downloadUrl
                // await suspends until the URL task ends and throws if it fails, leaving gambarUri
                // null.
                gambarUri = ambilGambarUri.await()
            }catch (e: Exception){
                // Missing image: the view is cleared below
            }
            // Glide must target the view on the main thread, so the result is handed back there.
            withContext(Dispatchers.Main){
                if (activity != null && !activity.isDestroyed) { // Check if the activity is still alive
                    if(gambarUri != null){
                        Glide.with(activity)
                            .load(gambarUri.toString())
                            .centerCrop()
                            .into(b.ivGambarAnime)
                    }
                    else{
                        // Clearing removes any image left from an earlier bind of this reused row.
                        Glide.with(activity)
                            .clear(b.ivGambarAnime)
                    }
                }
            }
        }
    }
}
