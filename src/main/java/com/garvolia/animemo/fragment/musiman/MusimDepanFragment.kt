/*
 * Shows a two-column grid of anime for the season after the current one, paged from Firestore.
 * penentuanMusim builds a season code, ambilDataMusimDepan turns it into a filtered and sorted
 * query wrapped in paging options, and the inner adapter binds each DataAnime into an
 * AnimeKotakViewHolder. refreshRecycler builds a fresh adapter when the view is created and on
 * every swipe-to-refresh. Loading-state changes drive the swipe-refresh indicator through
 * LoadingSwipeRefresh and the shared apaSudahSelesaiLoad flag. The ad flag comes from the
 * arguments set by newInstance, and the adapter listens only between onStart and onStop.
 */
package com.garvolia.animemo.fragment.musiman

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.databinding.CardviewAnimeKotakBinding
import com.garvolia.animemo.databinding.FragmentMusimDepanBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.AnimeKotakViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.Calendar

/**
 * Bundle key shared by newInstance, which writes the ad flag, and by onCreate and onStart, which
 * read it back.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"

class MusimDepanFragment : Fragment() {
    // Semua persiapan variabel
        lateinit var recyclerView: RecyclerView
        /**
         * Replaced on each refresh, so lifecycle calls act only on the latest adapter; stays null
         * until onViewCreated runs refreshRecycler.
         */
        private var adapterPaging: AnimeFirestoreRecyclerAdapterPaging? = null
        /**
         * Passed into LoadingSwipeRefresh.loading and overwritten with its result on every
         * loading-state change; refreshRecycler resets it to false for each new adapter.
         */
        private var apaSudahSelesaiLoad = false
        private val kalenderSaatIni = Calendar.getInstance()
        /**
         * Calendar.MONTH is zero-based (0 to 11), and both values are read once when the fragment
         * object is constructed.
         */
        private val bulanSaatIni = kalenderSaatIni[Calendar.MONTH]
        private var tahunSaatIni = kalenderSaatIni[Calendar.YEAR]
        private val animeCollectionRef = Firebase.firestore.collection("databaseAnime")
        /**
         * Used as the page size, as the initial load hint and as the page count passed to
         * LoadingSwipeRefresh, so these three stay in step.
         */
        private val jumlahLaman = 20
        val user: FirebaseUser? = Firebase.auth.currentUser
        /**
         * Evaluated once at construction, so a login or logout afterwards does not change what is
         * passed to the view holders.
         */
        val telahLogin = user != null
        /**
         * Loads 20 items first and then pages of 20, asking for the next page when the list is
         * within 2 items of its end.
         */
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(jumlahLaman)
            .setPageSize(jumlahLaman)
            .setPrefetchDistance(2)
            .build()
        private var apaAdaIklan: Boolean = false

    // Bagian khusus View Binding
        private var _b: FragmentMusimDepanBinding? = null
        /**
         * Throws if read before onCreateView assigns _b.
         */
        private val b get() = _b!!
        // Membaca argumen apaAdaIklan
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment created without newInstance has no arguments and keeps the default of
            // false.
            arguments?.let {
                apaAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
            }
        }

        // Inisialisasi awal
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            _b = FragmentMusimDepanBinding.inflate(inflater, container, false)
            val root: View = b.root

            // Kept in a field so refreshRecycler, called both from onViewCreated and from the
            // refresh listener, can reach the list.
            recyclerView = b.listAnimeMusimDepan
            b.swipeRefresh.setOnRefreshListener {
                refreshRecycler()
            }
            return root
        }

        // Memanggil inisialisasi adapter untuk recycler view
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            refreshRecycler()
        }

        // Inisialisasi adapter untuk recycler view
        private fun refreshRecycler() {
            recyclerView.layoutManager = GridLayoutManager(activity, 2)
            // A new adapter runs a new query, so a refresh reloads from the first page and picks
            // up a season change since the last build.
            adapterPaging = AnimeFirestoreRecyclerAdapterPaging(ambilDataMusimDepan())
            recyclerView.adapter = adapterPaging
            adapterPaging?.startListening()
            apaSudahSelesaiLoad = false
        }
    /// FUNGSI-FUNGSI BASIS DATA ///
    //////////////////////////////

        // Fungsi untuk mengambill data anime dari database yang sesuai dengan musim depan
        private fun ambilDataMusimDepan(): FirestorePagingOptions<DataAnime> {
            // Menentukan musim anime
            val musim = penentuanMusim()

            // Mengambil data anime dari Firestore sesuai musim
            val jenisQuery = animeCollectionRef.whereEqualTo("musimAnime", musim)
                .orderBy("jumlahReview", Query.Direction.DESCENDING)
                .orderBy("memberMal", Query.Direction.DESCENDING)

            // Menyusun opsi paging Firestore untuk adapter
            return FirestorePagingOptions.Builder<DataAnime>()
                .setQuery(jenisQuery, config, DataAnime::class.java)
                .build()
        }
        // Fungsi untuk menentukan musim anime
        private fun penentuanMusim(): String {
            // Memulai dari maju 3 bulan dari bulan saat ini
            var bulanGeser = this.bulanSaatIni + 3
            // Local copy that shadows the field, so the year bump below never alters the stored
            // year.
            var tahunSaatIni = this.tahunSaatIni

            // Jika bulan yang seharusnya terlampui, maka kita tambahkan ke tahun
            if (bulanGeser > 11) {
                // Rolling past December moves the target into next year, e.g. month 10 (November)
                // + 3 = 13 gives year Y+1, and 13 % 12 = 1 maps to DINGIN.
                tahunSaatIni++
            }

            // bulan ini akhirnya adalah sisa bagi di lemparkan ke switch
            bulanGeser %= 12

            // Daftar bulan diletakan disini
            val adalahMusimPanas = when (bulanGeser) {
                5, 6, 7 -> true
                else -> false
            }

            // Month 11 is the one shift that lands in the winter season of next year without
            // crossing the >11 check, so its year is bumped separately below.
            val adalahAkhirTahun = when (bulanGeser) {
                11 -> true
                else -> false
            }

            val adalahMusimDingin = when (bulanGeser) {
                0, 1 -> true
                else -> false
            }

            val adalahMusimSemi = when (bulanGeser) {
                2, 3, 4 -> true
                else -> false
            }

            // Nilai kode musim
            var musim = "DINGIN"

            // Each when yields 1 or 0 and sets musim as a side effect, and the first matching flag
            // wins. Month 8 (September) + 3 = 11 hits this branch, giving "(Y+1)DINGIN". Month 11
            // (December) + 3 = 14 becomes Y+1 and 2, giving SEMI. Month 5 (June) + 3 = 8 matches
            // none of the flags, giving GUGUR.
            if (1 == when (adalahAkhirTahun) {
                    true -> 1
                    else -> 0
                }
            ) {
                tahunSaatIni++
            } else if (1 == when (adalahMusimDingin) {
                    true -> 1
                    else -> 0
                }
            ) {
                musim
            } else if (1 == when (adalahMusimSemi) {
                    true -> {
                        musim = "SEMI"
                        1

                    }

                    else -> 0
                }
            ) {
                musim
            } else if (1 == when (adalahMusimPanas) {
                    true -> {
                        musim = "PANAS"
                        1
                    }

                    else -> 0
                }
            ) {
                musim
            } else {
                musim = "GUGUR"
                musim
            }
            // Year and season are joined with no separator, and the result must equal the
            // musimAnime values stored in Firestore for the query to match.
            return "$tahunSaatIni$musim"
        }

    /// FUNGSI-FUNGSI PAGING DAN RECYCLER VIEW ///
    //////////////////////////////////////////
        // Adapter paging Firestore untuk daftar anime musim depan
        private inner class AnimeFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<DataAnime>) :
           FirestorePagingAdapter<DataAnime, AnimeKotakViewHolder>(options) {
            override fun onBindViewHolder(
                animeKotakViewHolder: AnimeKotakViewHolder,
                position: Int,
                dataAnime: DataAnime,
                ) {
                val idAnim = dataAnime.idAnime
                val judulAnim = dataAnime.judulAnime
                val jumlahRev = dataAnime.jumlahReview
                val skrMAL = dataAnime.skorMal
                val skor = dataAnime.skor
                val genre = dataAnime.genre
                // Read from resources on every bind and forwarded with position and apaAdaIklan,
                // so the view holder can decide per item whether to show the native ad.
                val idIklan = getString(R.string.id_unit_iklan_admob_native)

                animeKotakViewHolder.setAnime(
                    idAnim,
                    judulAnim,
                    jumlahRev,
                    skrMAL,
                    skor,
                    genre,
                    telahLogin,
                    position,
                    apaAdaIklan,
                    idIklan,
                )
            }

            /**
             * The card is inflated with attachToRoot false, so the RecyclerView attaches it
             * itself.
             */
            override fun onCreateViewHolder(
                viewGroup: ViewGroup,
                viewType: Int,
                ): AnimeKotakViewHolder {
                // Membuat view holder dengan View Binding
                return AnimeKotakViewHolder(
                    CardviewAnimeKotakBinding.inflate(LayoutInflater.from(viewGroup.context),
                        viewGroup, false), activity)
            }

            override fun onLoadingStateChanged(state: LoadingState) {
                super.onLoadingStateChanged(state)
                val loadingSwipeRefresh = LoadingSwipeRefresh()
                // The helper receives the current item count, the page size and the previous flag,
                // and its return value becomes the new flag. Touching b here requires the view
                // binding to still be set when the paging library reports a state.
                apaSudahSelesaiLoad = loadingSwipeRefresh.loading(activity,
                    getString(R.string
                        .itu_sudah_semuanya),
                    b.swipeRefresh,
                    state,
                    adapterPaging?.itemCount,
                    jumlahLaman,
                    apaSudahSelesaiLoad)
            }
        }
    /// KHUSUS SIKLUS HIDUP FRAGMENT ///
    ///////////////////////////////////

        override fun onStart() {
            super.onStart()
            // Listening resumes whenever the fragment becomes visible again; on first start the
            // adapter was already started by refreshRecycler in onViewCreated.
            adapterPaging?.startListening()
            // Pertimbangan keberadaan iklan ada disini
            arguments?.let {
                apaAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
            }
        }

        override fun onStop() {
            super.onStop()
            // Stops the Firestore listening while hidden; onStart restarts it.
            adapterPaging?.stopListening()
        }
        companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param apaAdaIklan whether ads are shown.
         * @return A new instance of fragment MusimDepanFragment.
         */
            @JvmStatic
            fun newInstance(apaAdaIklan: Boolean) =
                MusimDepanFragment().apply {
                    // The flag travels in the arguments because the fragment manager keeps them
                    // when it recreates the fragment, and onCreate and onStart read them back.
                    arguments = Bundle().apply {
                        putBoolean(ARG_ADA_IKLAN, apaAdaIklan)
                    }
                }
        }
}
