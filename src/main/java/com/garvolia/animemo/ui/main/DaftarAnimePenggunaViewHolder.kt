/*
 * Binds one row of a user's anime list: the title, the user's rating, the episode progress and a
 * poster fetched from Firebase Storage. setAnime cancels the previous poster job and starts a new
 * one through downloadGambar, then fills the text views and installs the click handlers.
 * downloadGambar looks up the download URL on the IO dispatcher, then switches to Main to load it
 * with Glide, or clears the image if the lookup failed. A tap opens AnimeActivity; a long press
 * opens TambahkanAnimeActivity if a user was signed in, otherwise AnimeActivity.
 */
package com.garvolia.animemo.ui.main

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AnimeActivity
import com.garvolia.animemo.TambahkanAnimeActivity
import com.garvolia.animemo.databinding.CardviewDaftarAnimePenggunaBinding
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class DaftarAnimePenggunaViewHolder(
    private val b: CardviewDaftarAnimePenggunaBinding,
    val activity: FragmentActivity?
) : RecyclerView.ViewHolder(b.root){

    private val refGambar = Firebase.storage.reference
    // The current bind's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null
    /**
     * The signed-in user is read once when the holder is built, so a later sign-in or sign-out
     * does not change telahLogin for this row.
     */
    private val user = Firebase.auth.currentUser
    private val telahLogin = user != null

    val tvJudulAnime: TextView = b.listJudulAnimeDaftar
    val tvRatingPengguna: TextView = b.tvRatingAnimeDaftarPengguna
    val tvEpisodePengguna: TextView = b.tvProgressEpisodePengguna
    val cvListAnime: MaterialCardView = b.cardViewDaftarPengguna

    internal fun setAnime(idAnime: String?, judulAnime: String?,
                 ratingPengguna: Int?, episodePengguna: Int?){

        val gambarAnimeRecyclerDaftar = b.gambarAnimeRecyclerDaftar

        jobGambar?.cancel()
        jobGambar = downloadGambar(idAnime, gambarAnimeRecyclerDaftar)

        tvJudulAnime.text = judulAnime
        // toString turns a null rating into the literal text null, and a null episode count shows
        // as "episode null".
        tvRatingPengguna.text = ratingPengguna.toString()
        tvEpisodePengguna.text = "episode $episodePengguna"


        // buka activity anime
        cvListAnime.setOnClickListener {
            // With no host activity no intent is built, so the tap does nothing.
            val intentAnimeActivity = if(activity != null){
                Intent(activity.baseContext, AnimeActivity::class.java)
            }else{
                null
            }

            intentAnimeActivity?.putExtra("idAnime", idAnime)
            intentAnimeActivity?.putExtra("judulAnime", judulAnime)

            intentAnimeActivity?.let {
                activity?.startActivity(intentAnimeActivity)
            }
        }

        // ditahan tambahkan anime ke daftar
        cvListAnime.setOnLongClickListener {

            // This intent is only used on the signed-out path below.
            val intentAnimeActivity = if(activity != null){
                Intent(activity.baseContext, AnimeActivity::class.java)
            }else{
                null
            }

            if(activity != null){
                if(telahLogin){
                    val intentTambahkanAnime = Intent(activity.baseContext, TambahkanAnimeActivity::class.java)

                    intentTambahkanAnime.putExtra("idAnime", idAnime)

                    activity.startActivity(intentTambahkanAnime)

                }else{
                    intentAnimeActivity?.putExtra("idAnime", idAnime)
                    intentAnimeActivity?.putExtra("judulAnime", judulAnime)

                    intentAnimeActivity?.let {
                        activity.startActivity(intentAnimeActivity)
                    }
                }
            }
            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            true
        }
    }



    private fun downloadGambar(
        idAnime: String?,
        gambarRecycler: ImageView): Job {

        return CoroutineScope(Dispatchers.IO).launch{

            // For example, idAnime "21" gives posterAnime/anime21kecil, and a null id gives
            // posterAnime/animenullkecil.
            val refGambar =
                refGambar.child("posterAnime/anime${idAnime.toString()}kecil")

            // get url
            var urlGambar: String? = null
            try {
                // await suspends until the Storage task finishes; a missing object or network
                // error throws and is caught below.
                urlGambar = refGambar.downloadUrl.await()?.toString()

            }catch (e: Exception){
                // urlGambar tetap null bila gagal
            }
            withContext(Dispatchers.Main){

                // Glide.with rejects a destroyed activity, so the load is skipped once the host is
                // gone.
                if(activity != null && (!activity.isDestroyed && gambarRecycler != null)){
                    if(urlGambar != null){
                        Glide.with(activity)
                            .load(urlGambar)
                            .centerCrop()
                            .into(gambarRecycler)
                    }else{
                        // Clearing stops a recycled row from keeping the poster of the anime it
                        // showed before.
                        Glide.with(activity).clear(gambarRecycler)
                    }

                }

            }
        }

    }
}
