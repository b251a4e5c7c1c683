/*
 * Binds one parent-forum card in a list. setOrtuForum fills in the title and description, starts
 * an image load, and attaches the card's handlers. A tap opens the forum screen. A long press
 * opens the edit screen for admins and the forum screen for everyone else. The image load starts
 * in an IO coroutine and then switches to the main thread, where Glide either loads the URL into
 * the card image or clears it.
 */
package com.garvolia.animemo.ui.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.ForumActivity
import com.garvolia.animemo.TambahkanOrtuActivity
import com.garvolia.animemo.data.OrtuForum
import com.garvolia.animemo.databinding.CardviewForumOrtuBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * activity may be null; then both click handlers and the image load do nothing, and the card only
 * shows its text.
 */
class OrtuForumViewHolder(
    private val b: CardviewForumOrtuBinding,
    view:View, val activity: FragmentActivity?): RecyclerView.ViewHolder(view) {
    private val tvJudulForum = b.listJudulOrtuForum
    private val tvDeskripsiForum= b.listDeskripsiOrtuForum
    private val cvListForum = b.cardViewListForumOrtu
    internal val gambarRecycler = b.gambarOrtuFragmentRecycler

    /**
     * Runs on every bind and sets the listeners again each time, so a recycled card acts on the
     * latest OrtuForum and not on the one it showed before.
     */
    internal fun setOrtuForum(dataOrtuForum: OrtuForum, apakahAdmin: Boolean){
        tvJudulForum.text = dataOrtuForum.judulOrtuForum
        tvDeskripsiForum.text = dataOrtuForum.deskripsiOrtuForum
        // The load is not awaited, and the returned Job is dropped, so the listeners below are set
        // while the image may still be loading.
        downloadGambar(dataOrtuForum.fotoOrtuForum)
        cvListForum.setOnClickListener {
            if(activity != null) {
                val intent = Intent(activity.baseContext, ForumActivity::class.java)
                intent.putExtra("idOrtuForum", dataOrtuForum.idOrtuForum)
                intent.putExtra("judulOrtuForum", dataOrtuForum.judulOrtuForum)
                // Only the tap path passes statusEditPengguna; the non-admin long-press path sends
                // just the id and the title.
                intent.putExtra("statusEditPengguna", dataOrtuForum.statusEditPengguna)
                activity.startActivity(intent)
            }
        }

        // The lambda returns true as its last expression, even when activity is null, which marks
        // the long press as consumed.
        cvListForum.setOnLongClickListener {
            if(activity != null) {
                if (apakahAdmin) {
                    val intent = Intent(activity.baseContext, TambahkanOrtuActivity::class.java)
                    intent.putExtra("idOrtuForum", dataOrtuForum.idOrtuForum)
                    activity.startActivity(intent)
                    true
                } else {
                    val intent = Intent(activity.baseContext, ForumActivity::class.java)
                    intent.putExtra("idOrtuForum", dataOrtuForum.idOrtuForum)
                    intent.putExtra("judulOrtuForum", dataOrtuForum.judulOrtuForum)
                    activity.startActivity(intent)
                }
            }
            true
        }
    }

    private fun downloadGambar(urlGbr: String?): Job{
        return CoroutineScope(Dispatchers.IO).launch {
            try{
                // Glide and the ImageView must be touched on the main thread, so the work moves to
                // Main inside the IO coroutine.
                withContext(Dispatchers.Main){
                    // A destroyed activity is skipped, so no load is started against it.
                    if(activity != null && activity.isDestroyed == false){
                        if(urlGbr != null){
                            Glide.with(activity)
                                .load(urlGbr)
                                .centerCrop()
                                .into(gambarRecycler)
                        }else{
                            // A null URL clears the view, so a recycled card drops any image left
                            // over from an earlier item.
                            Glide.with(activity)
                                .clear(gambarRecycler)
                        }
                    }
                }
            }catch (e: Exception){
                // kegagalan memuat gambar diabaikan
            }
        }
    }

}
