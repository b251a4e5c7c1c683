/*
 * Binds one row of a comic list with a title, a score and chapter and volume progress, and loads a
 * small poster from Firebase Storage. The adapter calls setKomik on every bind. setKomik cancels
 * the holder's previous poster job before starting downloadGambar, which looks up the download URL
 * on an IO coroutine and then switches to the main thread to hand it to Glide or clear the image.
 * The tap and long-press handlers are replaced on each bind and capture that bind's id and title,
 * so a recycled row opens the comic it now shows.
 */
package com.garvolia.animemo.ui.main

import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.KomikActivity
import com.garvolia.animemo.TambahkanKomikActivity
import com.garvolia.animemo.databinding.CardviewDaftarKomikPenggunaBinding
import com.bumptech.glide.Glide
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class DaftarKomikPenggunaViewHolder(
    private val b: CardviewDaftarKomikPenggunaBinding,
    val activity: FragmentActivity?
) : RecyclerView.ViewHolder(b.root) {

    private val refGambar = Firebase.storage.reference
    // The current bind's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
    private var jobGambar: Job? = null
    /**
     * Read once when the holder is built, so signing in or out later does not change where this
     * holder's long press leads until new holders are created.
     */
    private val user = Firebase.auth.currentUser
    private val telahLogin = user != null

    val tvJudulKomik = b.judulKomik
    val tvSkorPengguna = b.tvSkorKomik
    val tvChapterPengguna = b.tvProgressChapter
    val cvListKomik = b.cardViewDaftarKomikPengguna

    internal fun setKomik(
        idKomik: String?,
        judulKomik: String?,
        ratingPengguna: Int?,
        chapterPengguna: Int?,
        volumePengguna: Int?
    ) {
        val gambarKomik = b.gambarKomik
        jobGambar?.cancel()
        jobGambar = downloadGambar(idKomik, gambarKomik)
        tvJudulKomik.text = judulKomik
        // A null rating shows as the text "null", since Kotlin's toString on a nullable value
        // gives that.
        tvSkorPengguna.text = ratingPengguna.toString()
        // For chapter 12 and volume 3 this gives two lines, "chapter 12" and "volume 3".
        tvChapterPengguna.text = "chapter " + chapterPengguna + "\n" + "volume " + volumePengguna
        cvListKomik.setOnClickListener {
            val act = activity
            if (act != null) {
                val intent = Intent(act.baseContext, KomikActivity::class.java)
                intent.putExtra("idKomik", idKomik)
                intent.putExtra("judulKomik", judulKomik)
                act.startActivity(intent)
            }
        }
        // Signed-in users get TambahkanKomikActivity with only the id; others get the same screen
        // as a tap.
        cvListKomik.setOnLongClickListener {
            val act = activity
            if (act != null) {
                if (telahLogin) {
                    val intent = Intent(act.baseContext, TambahkanKomikActivity::class.java)
                    intent.putExtra("idKomik", idKomik)
                    act.startActivity(intent)
                } else {
                    val intent = Intent(act.baseContext, KomikActivity::class.java)
                    intent.putExtra("idKomik", idKomik)
                    intent.putExtra("judulKomik", judulKomik)
                    act.startActivity(intent)
                }
            }
            // Returning true consumes the long press, so the tap listener does not also fire.
            true
        }
    }

    private fun downloadGambar(idKomik: String?, gambarRecycler: ImageView?) =
        CoroutineScope(Dispatchers.IO).launch {
            var ikon: String? = null
            try {
                ikon = refGambar
                    .child("posterKomik/komik${idKomik}kecil")
                    .downloadUrl
                    .await()
                    .toString()
            } catch (e: Exception) {}
            withContext(Dispatchers.Main) {
                // Only touch the view while the hosting activity is still alive
                if (activity != null && !activity.isDestroyed && gambarRecycler != null) {
                    when(ikon != null) {
                        true -> {
                            Glide
                                .with(activity)
                                .load(ikon)
                                .centerCrop()
                                .into(gambarRecycler)
                        }
                        else -> {
                            // Clearing removes the poster that a recycled row may still show from
                            // its previous item.
                            Glide
                                .with(activity)
                                .clear(gambarRecycler)
                        }
                    }
                }
            }
        }
}
