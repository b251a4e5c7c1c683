/*
 * Shows search results as cards in a RecyclerView. onCreateViewHolder inflates a card binding.
 * onBindViewHolder fills in the title, sets a tap handler that opens either AnimeActivity or
 * TambahkanAnimeActivity with the id and title as extras, and starts a poster download whose Job
 * is kept on the row. A null list shows no rows.
 */
package com.garvolia.animemo.ui.main

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvolia.animemo.AnimeActivity
import com.garvolia.animemo.TambahkanAnimeActivity
import com.garvolia.animemo.data.DataIndeksSatuan
import com.garvolia.animemo.databinding.CardviewAnimeBinding
import com.garvolia.animemo.fungsi.Gambar
import kotlinx.coroutines.Job

//pembuat recyclerview hasil cari di anime
class AnimeCariViewHolder(val indeks: List<DataIndeksSatuan?>?,
                          val activity: Activity,
                          private val apakahTambah: Boolean =false) : RecyclerView.Adapter<AnimeCariViewHolder.PenahanItemAnime>() {
    /**
     * attachToRoot is false because the RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PenahanItemAnime {
        val inflater = LayoutInflater.from(parent.context)
        return PenahanItemAnime(CardviewAnimeBinding.inflate(inflater, parent, false))

    }
    class PenahanItemAnime(binding: CardviewAnimeBinding) : RecyclerView.ViewHolder(binding.root) {
        val b: CardviewAnimeBinding = binding
        // The row's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
        var jobGambar: Job? = null
    }
    override fun onBindViewHolder(holder: PenahanItemAnime, position: Int) {
        // A null list or null entry gives a null title and id, which still go into the extras and
        // the download call.
        val judulAnime=indeks?.get(position)?.judulAnime
        val idAnime=indeks?.get(position)?.idAnimeCari
        holder.b.listJudulAnime.text=judulAnime

        //ketika card view ditekan, ke menu halaman anime atau tambah anime
        holder.b.cardViewListAnime.setOnClickListener {
            // apakahTambah defaults to false, so an adapter built without it opens the anime page.
            if (!apakahTambah){
                val menuAnime = Intent(activity.baseContext, AnimeActivity::class.java)
                menuAnime.putExtra("idAnime",idAnime)
                menuAnime.putExtra("judulAnime",judulAnime)
                activity.startActivity(menuAnime)
            }else{
                val menuAnime = Intent(activity.baseContext, TambahkanAnimeActivity::class.java)
                menuAnime.putExtra("idAnime",idAnime)
                menuAnime.putExtra("judulAnime",judulAnime)
                activity.startActivity(menuAnime)
            }
        }
        //panggil fungsi download gambar
        holder.jobGambar?.cancel()
        holder.jobGambar = Gambar().downloadGambarAnime(idAnime,holder.b.gambarAnimeRecycler,activity,"kecil")
    }

    /**
     * For example, a null list gives 0, 8 results give 8, and 40 results give 15.
     */
    override fun getItemCount(): Int {
        //jumlah item dalam recycler view, paling banyak 15
        return if ((indeks?.size ?: 0)<15) indeks?.size ?: 0 else 15
    }
}
