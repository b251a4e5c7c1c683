/*
 * Adapter that lists search results as titled cards with small posters, showing no more than the
 * first 15 entries. Each bind sets the title and wires a tap that passes the id and title to
 * KomikActivity, or to TambahkanKomikActivity when apakahTambah is set. It also starts a poster
 * load through Gambar and keeps that Job in the holder, so the next bind of the same holder can
 * cancel it.
 */
package com.garvolia.animemo.ui.main

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.KomikActivity
import com.garvolia.animemo.TambahkanKomikActivity
import com.garvolia.animemo.data.DataIndeksSatuanKomik
import com.garvolia.animemo.databinding.CardviewKomikBinding
import com.garvolia.animemo.fungsi.Gambar
import kotlinx.coroutines.Job

class KomikCariViewHolder(
    val indeks: List<DataIndeksSatuanKomik>?,
    val activity: Activity,
    val apakahTambah: Boolean = false
) : RecyclerView.Adapter<KomikCariViewHolder.PenahanItemKomik>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PenahanItemKomik {
        val binding = CardviewKomikBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PenahanItemKomik(binding)
    }

    override fun onBindViewHolder(holder: PenahanItemKomik, position: Int) {
        // indeks is never null here in practice, since getItemCount returns 0 for a null list and
        // no bind happens.
        val judulKomik = indeks?.get(position)?.judulKomik
        val idKomik = indeks?.get(position)?.idKomikCari
        holder.b.listJudulKomik.text = judulKomik
        holder.b.cardViewListKomik.setOnClickListener {
            // apakahTambah defaults to false, so the detail screen is the usual target.
            when (!apakahTambah) {
                true -> {
                    val intent = Intent(activity.baseContext, KomikActivity::class.java)
                    intent.putExtra("idKomik", idKomik)
                    intent.putExtra("judulKomik", judulKomik)
                    activity.startActivity(intent)
                }
                else -> {
                    val intent = Intent(activity.baseContext, TambahkanKomikActivity::class.java)
                    intent.putExtra("idKomik", idKomik)
                    intent.putExtra("judulKomik", judulKomik)
                    activity.startActivity(intent)
                }
            }
        }

        holder.jobGambar?.cancel()
        holder.jobGambar = Gambar().downloadGambarKomik(idKomik, holder.b.gambarKomikRecycler, activity, "kecil")
    }

    override fun getItemCount(): Int {
        // A list of 40 gives 15 rows, a list of 7 gives 7, and a null list gives 0.
        return indeks?.size?.coerceAtMost(15) ?: 0
    }

    class PenahanItemKomik (binding: CardviewKomikBinding) : RecyclerView.ViewHolder(binding.root) {
        val b = binding
        // The row's poster lookup, cancelled on a rebind so a late answer cannot land on the reused row.
        var jobGambar: Job? = null
    }
}
