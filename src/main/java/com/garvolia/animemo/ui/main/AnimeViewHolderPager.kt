/*
 * Shows one anime per recycled row: the title appears at once, then the genre line fills in from a
 * Firestore query and the poster from a Storage download URL loaded by Glide. Each bind resets the
 * row's asynchronous state. It records the current anime id so a late genre answer is ignored, and
 * it cancels the previous poster coroutine before starting a new one. Tapping the card opens the
 * anime's page with its id and title, and a long press opens the edit screen with only the id.
 */
package com.garvolia.animemo.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garvolia.animemo.AnimeActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.TambahkanAnimeActivity
import com.garvolia.animemo.data.DataAnime
import com.bumptech.glide.Glide
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * konteks starts both screens, while activity scopes Glide and supplies the isDestroyed check that
 * guards the late image update.
 */
class AnimeViewHolderPager(val view: View, private val konteks: Context, val activity: AppCompatActivity) : RecyclerView.ViewHolder(view) {

    private val animeCollectionRef = Firebase.firestore.collection("databaseAnime")
    val refGambar = Firebase.storage.reference
    // The current bind's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null
    // The anime of the current bind: a genre answer for an earlier one is dropped.
    private var idAnimeSekarang: String? = null

    fun bind(dataAnime: DataAnime) {
        val idAnime = dataAnime.idAnime
        val judulAnime = dataAnime.judulAnime
        val cardView = view.findViewById<CardView>(R.id.card_view_list_anime)
        val judulTextView = view.findViewById<TextView>(R.id.list_judul_anime)

        judulTextView.text = dataAnime.judulAnime
        val gambarRecycler = view.findViewById<ImageView>(R.id.gambar_anime_recycler)

        // The genre text fills in asynchronously from Firestore. With no match it stays empty, and
        // with several matches the last one wins.
        idAnimeSekarang = idAnime
        // Clearing first keeps the previous anime's genre from showing on a reused row while the
        // query runs.
        view.findViewById<TextView>(R.id.list_genre_anime).text = null
        val dataAnimeList = animeCollectionRef.whereEqualTo("idAnime", idAnime).get()

        dataAnimeList.addOnSuccessListener {
            // For example, if the row is rebound from anime A to B before A's query answers,
            // idAnimeSekarang is already B, so A's result is dropped.
            if (idAnimeSekarang != idAnime) return@addOnSuccessListener
            for (anime in it){
                val dataAnimeTerpilih = anime.toObject<DataAnime>()
                // A document whose genre list is null leaves the text null.
                view.findViewById<TextView>(R.id.list_genre_anime).text = dataAnimeTerpilih.genre?.joinToString(", ")
            }
        }

        cardView.setOnClickListener {
            val intentHalamanAnime = Intent(konteks, AnimeActivity::class.java)
            intentHalamanAnime.putExtra("idAnime", idAnime)
            intentHalamanAnime.putExtra("judulAnime", judulAnime)
            ContextCompat.startActivity(konteks, intentHalamanAnime, null)
        }

        cardView.setOnLongClickListener {
            val intentHalamanUbahAnime = Intent(konteks, TambahkanAnimeActivity::class.java)
            intentHalamanUbahAnime.putExtra("idAnime", idAnime)
            ContextCompat.startActivity(konteks, intentHalamanUbahAnime, null)
            true
        }

        jobGambar?.cancel()
        jobGambar = downloadGambar(idAnime,gambarRecycler)
    }

    /**
     * The coroutine runs in a fresh IO scope that is not tied to any lifecycle, so the returned
     * Job is the only handle for stopping it, and bind uses it to do so.
     */
    private fun downloadGambar(idAnime: String?, gambarRecycler: ImageView?) = CoroutineScope(Dispatchers.IO).launch {
        var fileGambar: String? = null
        try {
            // The path is built from the id, so id "12" gives "posterAnime/anime12kecil". If the
            // object is missing or the request fails, await throws and fileGambar stays null.
            val uriGambar: Uri? = refGambar.child("posterAnime/anime${idAnime}kecil").downloadUrl.await()
            if (uriGambar != null) {
                fileGambar = uriGambar.toString()
            }
        } catch (e: Exception) {
            // without a poster URL the image is cleared below
        }

        // Glide and the ImageView must be touched on the main thread.
        withContext(Dispatchers.Main) {

            // Glide.with throws for a destroyed activity, which the download can outlive.
            if (!activity.isDestroyed) {
                when (gambarRecycler) {
                    null -> {
                    }
                    else -> {
                        when (fileGambar) {
                            null -> {
                                // Clearing removes any earlier poster, so a reused row does not
                                // keep another anime's image.
                                Glide.with(activity)
                                    .clear(gambarRecycler)
                            }
                            else -> {
                                Glide.with(activity)
                                    .load(fileGambar)
                                    .centerCrop()
                                    .into(gambarRecycler)
                            }
                        }
                    }
                }
            }
        }
    }
}
