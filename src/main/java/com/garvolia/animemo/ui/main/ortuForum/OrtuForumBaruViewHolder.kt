/*
 * Binds one forum entry into a card: the title and description texts, a thumbnail fetched from
 * Firebase Storage, and tap handlers that open other screens. Each bind calls setOrtuForum, which
 * fills the texts, keeps the new download's Job in jobGambar and replaces both click listeners.
 * downloadGambar looks up the download URL on the IO dispatcher, then switches to Main to load it
 * with Glide, or to clear the image when no URL was found.
 */
package com.garvolia.animemo.ui.main.ortuForum

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.ForumActivity
import com.garvolia.animemo.TambahkanOrtuActivity
import com.garvolia.animemo.data.OrtuForum
import com.garvolia.animemo.databinding.CardviewForumOrtuBinding
import com.garvolia.animemo.ui.main.OrtuForumViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class OrtuForumBaruViewHolder(binding: CardviewForumOrtuBinding, val context: Context?): RecyclerView.ViewHolder(binding.root) {
    private val tvJudulForum: TextView = binding.listJudulOrtuForum
    private val tvDeskripsiForum: TextView = binding.listDeskripsiOrtuForum
    private val cvListForum: MaterialCardView = binding.cardViewListForumOrtu
    internal val gbrOrtuForum: ImageView = binding.gambarOrtuFragmentRecycler
    private val refGambar: StorageReference = Firebase.storage.reference
    /**
     * Holds the latest thumbnail download; null until the first bind.
     */
    private var jobGambar: Job? = null



    internal fun setOrtuForum(dataOrtuForum: OrtuForum, jenisAkun: Boolean) {
        tvJudulForum.text = dataOrtuForum.judulOrtuForum
        tvDeskripsiForum.text = dataOrtuForum.deskripsiOrtuForum

        // The title and description show at once, and the image arrives later from a background
        // coroutine. The previous item's download is cancelled so it cannot load into this row.
        jobGambar?.cancel()
        jobGambar = downloadGambar(dataOrtuForum.idOrtuForum)

        // A short tap passes id, title and statusEditPengguna; with a null context no activity
        // starts.
        cvListForum.setOnClickListener {
            val intent = Intent(context, ForumActivity::class.java)
            intent.putExtra("idOrtuForum", dataOrtuForum.idOrtuForum)
            intent.putExtra("judulOrtuForum", dataOrtuForum.judulOrtuForum)
            intent.putExtra("statusEditPengguna", dataOrtuForum.statusEditPengguna)
            context?.startActivity(intent)
        }

        // Long press: account type true opens the editor, otherwise the forum
        cvListForum.setOnLongClickListener {
            if(jenisAkun) {
                val intent = Intent(context, TambahkanOrtuActivity::class.java)
                intent.putExtra("idOrtuForum", dataOrtuForum.idOrtuForum)
                context?.startActivity(intent)
            } else {
                val intent = Intent(context, ForumActivity::class.java)
                intent.putExtra("idOrtuForum", dataOrtuForum.idOrtuForum)
                intent.putExtra("judulOrtuForum", dataOrtuForum.judulOrtuForum)
                context?.startActivity(intent)
            }
            // Returning true consumes the long press, so the short-tap listener does not also
            // fire.
            true
        }
    }

    /**
     * Each call makes its own scope, so the returned Job is the only handle for cancelling the
     * download.
     */
    private fun downloadGambar(idOrtuForum: String?) = CoroutineScope(Dispatchers.IO).launch {
        var urlGambar: String? = null

        try {
            // The path is built by concatenation, so id "abc" gives "fotoForum/OrtuForumabcKecil",
            // and a null id gives "fotoForum/OrtuForumnullKecil".
            urlGambar = refGambar.child("fotoForum/OrtuForum" + idOrtuForum + "Kecil").downloadUrl.await()?.toString()
        } catch(e: Exception) {
            Log.e(OrtuForumViewHolder::class.java.name, "eror: $e")
        }

        // Glide and view changes must run on the main thread.
        withContext(Dispatchers.Main) {
            if(urlGambar != null) {
                context?.let {
                    Glide.with(it).load(urlGambar).centerCrop().into(gbrOrtuForum)
                }
            } else {
                context?.let {
                    Glide.with(it).clear(gbrOrtuForum)
                }
            }

        }
    }
}
