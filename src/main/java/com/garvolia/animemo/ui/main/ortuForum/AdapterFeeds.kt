/*
 * Drives a RecyclerView that mixes feed cards from the Firestore "feeds" collection with forum
 * cards from "ortuForumPengguna". fetchDataFirestore is the entry point. It starts an IO
 * coroutine, can first clear both lists, then stops if a load is running or the last page was
 * seen. Otherwise it loads a feed page and, once, the whole forum list. The lists are replaced on
 * Main, each change followed by a notify call, and getItemViewType and onBindViewHolder share one
 * position map that interleaves the two lists. The gantiLoading callback reports loading state,
 * and each feed card's callback starts a reset fetch.
 */
package com.garvolia.animemo.ui.main.ortuForum

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.OrtuForum
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.CardviewFeedsBinding
import com.garvolia.animemo.databinding.CardviewForumOrtuBinding
import com.garvolia.animemo.fragment.OrtuForumFragment
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Values returned by getItemViewType; onCreateViewHolder builds a forum card for any type other
 * than V_TYPE_FEEDS.
 */
private const val V_TYPE_FEEDS = 0
private const val V_TYPE_ORTU_FORUM = 1

/**
 * gantiLoading gets the current loading flag and the fetchPertama argument of the fetch that
 * changed it. context may be null and is passed to the inflaters, view holders and toasts.
 */
class AdapterFeeds(
    val context: Context?,
    private val pengguna: Pengguna?,
    val gantiLoading: (berLoading: Boolean, fetchPertama: Boolean) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both lists are swapped for new list objects rather than changed in place. Adapter positions
     * mix the two, so each swap is followed by notify calls that match the new layout.
     */
    internal var dataFeeds: MutableList<DataFeeds> = mutableListOf()
    internal var dataOrtuForum: MutableList<OrtuForum> = mutableListOf()
    private val kolRefFeeds = Firebase.firestore.collection("feeds")
    private val kolRefOrtuForum = Firebase.firestore.collection("ortuForumPengguna")

    /**
     * Paging cursor: the last feed of the latest page. Its tanggalUpload is the startAfter value
     * for the next page, and its idFeeds is compared with the new page's last item to detect the
     * end.
     */
    var dataFeedsTerakhir: DataFeeds? = null

    override fun getItemViewType(position: Int): Int {
        val adaFeeds = dataFeeds.size > 0
        val adaForum = dataOrtuForum.size > 0
        val batasFeedsLangsungTampil = dataOrtuForum.size + 2
        val forumLebihTiga = dataOrtuForum.size > 3
        // The second forum block starts at 4 when there is exactly one feed, otherwise at 5;
        // onBindViewHolder recomputes the same value.
        val awalPemberhentianForum = if (dataFeeds.size == 1) 4 else 5

        return if (!adaFeeds) {
            V_TYPE_ORTU_FORUM
        } else if (!adaForum) {
            // kalau tidak ada forum, maka langsung tampilkan feeds
            V_TYPE_FEEDS
        } else {
            // With both lists filled, forum cards sit at 0..2 (or fewer, as many as there are),
            // feeds at 3..4 (only 3 with a single feed), and more forum cards from
            // awalPemberhentianForum while below dataOrtuForum.size + 2, but only with more than 3
            // forum items. With 6 forum and 10 feeds: forum 0-2, feeds 3-4, forum 5-7, feeds from 8.
            if (position < minOf(3, dataOrtuForum.size) || (position in awalPemberhentianForum until batasFeedsLangsungTampil && forumLebihTiga)) {
                V_TYPE_ORTU_FORUM
            } else {
                V_TYPE_FEEDS
            }
        }
    }

    override fun onCreateViewHolder(
        vg: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // V_TYPE_FEEDS is a feed card, any other type is a forum card. The feed card callback runs
        // a full reset fetch.
        if (viewType == V_TYPE_FEEDS) {
            val binding = CardviewFeedsBinding.inflate(LayoutInflater.from(context), vg, false)
            return FeedsViewHolder(binding, context, {
                fetchDataReset()
            })
        } else {
            val binding = CardviewForumOrtuBinding.inflate(LayoutInflater.from(context), vg, false)
            return OrtuForumBaruViewHolder(binding, context)
        }
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val adaFeeds = dataFeeds.size > 0

        when (vh.itemViewType) {
            V_TYPE_FEEDS -> {
                val vhFeeds = vh as FeedsViewHolder
                if (dataOrtuForum.size == 0) {
                    vhFeeds.setFeeds(dataFeeds[position], pengguna)
                } else {
                    // posisi 3-4 adalah feeds awal, sisanya bergeser sebanyak jumlah forum
                    val posisiIni = if (position in 3..4 && dataOrtuForum.size > 3) {
                        position - 3
                    } else {
                        position - dataOrtuForum.size
                    }
                    vhFeeds.setFeeds(dataFeeds[posisiIni], pengguna)
                }
            }
            V_TYPE_ORTU_FORUM -> {
                val vhForum = vh as OrtuForumBaruViewHolder
                val admin = pengguna?.jenisPengguna?.admin == true
                if (!adaFeeds) {
                    vhForum.setOrtuForum(dataOrtuForum[position], admin)
                } else {
                    // geser posisi selain 0-2
                    val awalPemberhentianForum = if (dataFeeds.size == 1) 4 else 5
                    var posisiBaru = position
                    // Positions after the first block drop by the number of feed cards before the
                    // second forum block. With 6 forum items and several feeds, position 5 maps to
                    // forum 3 and 7 to forum 5; with one feed, position 4 maps to forum 3.
                    if (!(position in 0..2)) {
                        posisiBaru = position - (awalPemberhentianForum - 3)
                    }
                    if (posisiBaru >= 0) {
                        vhForum.setOrtuForum(dataOrtuForum[posisiBaru], admin)
                    }
                }
            }
        }
    }

    private fun fetchDataReset() {
        fetchDataFirestore(reset = true)
    }

    /**
     * loading turns away a new fetch while one runs. sudahTerakhir turns away every fetch once the
     * last feed page is seen, until a reset clears it. Both are written from Main and IO.
     */
    internal var loading = false
    internal var sudahTerakhir = false

    /**
     * Each call launches its own coroutine in a new IO scope and returns its Job. Calls are not
     * queued: one made while loading is set just returns, after clearing first if reset is true.
     */
    fun fetchDataFirestore(fetchPertama: Boolean = false, reset: Boolean = false) =
        CoroutineScope(Dispatchers.IO).launch {
            // Reset empties both lists and tells the view before the loading check, so it still
            // clears while another fetch runs. sudahTerakhir is cleared so the list loads again;
            // dataFeedsTerakhir stays as it was.
            if (reset) {
                sudahTerakhir = false
                val seluruhData = (dataFeeds + dataOrtuForum).toMutableList()

                withContext(Dispatchers.Main) {
                    // The lists change on Main, where the RecyclerView reads them.
                    dataFeeds = mutableListOf()
                    dataOrtuForum = mutableListOf()
                    // seluruhData was sized before the lists were cleared, so the removal covers
                    // every card that was shown.
                    notifyItemRangeRemoved(0, seluruhData.size)
                }
            }

            if (loading || sudahTerakhir) {
                return@launch
            }
            try {
                var seluruhData: List<Any>
                withContext(Dispatchers.Main) {
                    loading = true
                    gantiLoading(loading, fetchPertama)
                }

                seluruhData = (dataFeeds + dataOrtuForum).toMutableList()

                // On a first fetch with items already in the lists, those items are announced as
                // inserted from position 0 before any new page loads.
                if (itemCount > 0 && fetchPertama) {
                    withContext(Dispatchers.Main) {
                        notifyItemRangeInserted(0, seluruhData.size)
                    }
                }

                // yang pertama narok feeds, belum narok ortu forum
                seluruhData = loadFeedsAsync().await()

                // baru yang ini narok ortu forum
                if (dataOrtuForum.size == 0 && !sudahTerakhir) {
                    // The forum list is loaded only while it is empty, after the feed page, so its
                    // insert positions see the feeds already in place. Later fetches take the else
                    // branch and only page feeds.
                    seluruhData = loadOrtuForumAsync().await()

                    withContext(Dispatchers.Main) {
                        loading = false
                        gantiLoading(loading, fetchPertama)
                    }
                } else {
                    loading = false
                    withContext(Dispatchers.Main) {
                        loading = false
                        gantiLoading(loading, fetchPertama)
                    }
                }
            } catch (e: Exception) {
                // Exceptions inside loadFeedsAsync and loadOrtuForumAsync are caught there and do
                // not reach this handler. Here loading is cleared so later fetches can run.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        "Kesalahan memuat data",
                        Toast.LENGTH_LONG
                    ).show()
                    loading = false
                    gantiLoading(loading, fetchPertama)
                }
                Log.e(OrtuForumFragment::class.java.name, "eror get: ")
                Log.e(OrtuForumFragment::class.java.name, e.toString())
            }
        }

    /**
     * Returns a Deferred from its own IO scope, which the caller awaits. It yields the combined
     * feed and forum data, or an empty list when an exception is caught.
     */
    internal suspend fun loadFeedsAsync(): Deferred<List<Any>> {
        return CoroutineScope(Dispatchers.IO).async {
            val query =
                kolRefFeeds.orderBy("tanggalUpload", Query.Direction.DESCENDING).limit(5)
            var list: MutableList<Any>
            try {
                // pas pertama kali
                // dataFeedsTerakhir = null karena kosong
                if (dataFeeds.size == 0) {
                    val data = query.get().await()
                    // If the first query returns no documents, last() throws; the catch below logs
                    // it and yields an empty list, leaving dataFeeds empty.
                    dataFeedsTerakhir = data.toObjects(DataFeeds::class.java).last()
                    withContext(Dispatchers.Main) {
                        // The list changes and is announced in one step on Main.
                        dataFeeds = data.toObjects(DataFeeds::class.java).toMutableList()
                        notifyItemRangeInserted(0, dataFeeds.size)
                    }
                } else {
                    list = (dataFeeds + dataOrtuForum).toMutableList()

                    // Further feed pages are fetched only after the forum list is filled; until
                    // then the current data is returned unchanged.
                    if (dataOrtuForum.size == 0) {
                        return@async list
                    }

                    if (dataFeedsTerakhir?.tanggalUpload == null && dataFeeds.size == 0) {
                        // kalau null, dan datanya kosong
                        return@async list
                    }

                    val query = query
                        .startAfter(dataFeedsTerakhir?.tanggalUpload)
                    val seluruhDataSebelum = (dataFeeds + dataOrtuForum).toMutableList()

                    val data = query.get().await()
                    val dataBaru = data.toObjects(DataFeeds::class.java).toMutableList()

                    // An empty page, or one whose last id equals the cursor, counts as the end,
                    // which sets sudahTerakhir and stops later fetches.
                    if (dataBaru.isNotEmpty() && dataFeedsTerakhir?.idFeeds != dataBaru.last().idFeeds) {
                        dataFeedsTerakhir = dataBaru.last()
                        withContext(Dispatchers.Main) {
                            dataFeeds =
                                (dataFeeds + dataBaru).toMutableList()
                            // perbedaanData equals dataBaru.size. With 6 forum and 5 feeds loaded,
                            // 5 new feeds are inserted at 11 for 5 items, at the end of the list.
                            val perbedaanData =
                                (dataFeeds + dataOrtuForum).toMutableList().size - seluruhDataSebelum.size
                            notifyItemRangeInserted(seluruhDataSebelum.size, perbedaanData)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                "Sudah feeds terakhir",
                                Toast.LENGTH_SHORT
                            ).show()
                            sudahTerakhir = true
                        }
                        return@async list
                    }
                }
                (dataFeeds + dataOrtuForum).toMutableList()
            } catch (error: Exception) {
                Log.e(OrtuForumFragment::class.java.name, "eror feeds: ")
                Log.e(OrtuForumFragment::class.java.name, error.toString())
                mutableListOf()
            }
        }
    }

    /**
     * Loads the whole forum collection in one unpaged query, ordered by prioritasOrtuForum
     * ascending. On failure it logs and returns the lists unchanged.
     */
    internal suspend fun loadOrtuForumAsync(): Deferred<List<Any>> {
        return CoroutineScope(Dispatchers.IO).async {
            val query =
                kolRefOrtuForum.orderBy("prioritasOrtuForum", Query.Direction.ASCENDING)
            try {
                val data = query
                    .get()
                    .await()
                withContext(Dispatchers.Main) {
                    dataOrtuForum = data.toObjects(OrtuForum::class.java).toMutableList()
                    // Only the forum cards are new: up to 3 go in front, the rest after the first
                    // feeds (at most 2), where getItemViewType places them.
                    notifyItemRangeInserted(0, minOf(3, dataOrtuForum.size))
                    // With 6 forum items and 5 feeds: 3 items are inserted at 0, then 3 at 5,
                    // matching forum positions 5-7. With one feed, the second block is inserted at
                    // 4.
                    if (dataOrtuForum.size > 3) notifyItemRangeInserted(3 + minOf(2, dataFeeds.size), dataOrtuForum.size - 3)
                }
            } catch (error: Exception) {
                Log.e(OrtuForumFragment::class.java.name, "eror feeds: ")
                Log.e(OrtuForumFragment::class.java.name, error.toString())
            }
            (dataFeeds + dataOrtuForum).toMutableList()
        }
    }


    override fun getItemCount(): Int {
        // The sum of both list sizes. getItemViewType and onBindViewHolder map each position in
        // this range to one list.
        return (dataOrtuForum + dataFeeds).size
    }
}
