/*
 * A paged RecyclerView adapter that inflates cardview_anime rows into AnimeViewHolderPager and
 * binds each DataAnime to them. Its companion DiffUtil callback lets the adapter match rows by
 * idAnime and redraw only when contents differ.
 */
package com.garvolia.animemo.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataAnime

class AdapterAnime(
    private val konteks: Context, val activity: AppCompatActivity
): PagedListAdapter<DataAnime, AnimeViewHolderPager>(Companion) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeViewHolderPager {
        return AnimeViewHolderPager(LayoutInflater.from(parent.context).inflate(R.layout.cardview_anime, parent, false), konteks, activity)
    }

    override fun onBindViewHolder(holder: AnimeViewHolderPager, position: Int) {
        val animeItem = getItem(position)
        // getItem returns null for placeholders not yet loaded. Those rows stay unbound until the
        // item arrives.
        if (animeItem != null) {
            holder.bind(animeItem)
        }
    }
    companion object : DiffUtil.ItemCallback<DataAnime>() {
        override fun areItemsTheSame(oldItem: DataAnime, newItem: DataAnime): Boolean {
            return oldItem.idAnime == newItem.idAnime
        }

        override fun areContentsTheSame(oldItem: DataAnime, newItem: DataAnime): Boolean {
            // Relies on DataAnime's equals. Any field difference counts as changed content and
            // triggers a rebind.
            return oldItem == newItem
        }
    }
}
