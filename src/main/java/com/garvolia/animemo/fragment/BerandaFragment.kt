/*
 * Builds the home screen: a news carousel, this season's top anime, a forum list, a public feed,
 * activity from followed users, and theme radio buttons. onCreateView inflates the binding, works
 * out the season, then starts each section. News and the user document load in IO coroutines that
 * post their results back to the main thread. The lists use FirebaseUI adapters that listen to
 * Firestore queries. The user document reaches the feed rows only by rebinding them, so its load
 * ends with notifyDataSetChanged on the feed adapter.
 */
package com.garvolia.animemo.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.garvolia.animemo.AktivitasActivity
import com.garvolia.animemo.BeritaActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataAktivitasPengguna
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.data.DataBerita
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.CardViewAktivitasPenggunaBinding
import com.garvolia.animemo.databinding.CardviewAnimeKotakBerandaBinding
import com.garvolia.animemo.databinding.CardviewFeedsBinding
import com.garvolia.animemo.databinding.CardviewForumBinding
import com.garvolia.animemo.databinding.FragmentBerandaBinding
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.fungsi.PenentuanMusim
import com.garvolia.animemo.ui.main.AktivitasPenggunaViewHolder
import com.garvolia.animemo.ui.main.AnimeBerandaViewHolder
import com.garvolia.animemo.ui.main.ForumViewHolder
import com.garvolia.animemo.ui.main.ortuForum.FeedsViewHolder
import com.bumptech.glide.Glide
import com.firebase.ui.firestore.FirestoreRecyclerAdapter
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import java.io.FileOutputStream
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import you.thiago.carouselview.CarouselView
import you.thiago.carouselview.ViewListener

// Parameter
private const val ARG_ADA_IKLAN = "apaAdaIklan"

class BerandaFragment : Fragment(R.layout.fragment_beranda) {
    /**
     * Set in onCreateView and never cleared here; binding reads it with !!, so any use before
     * onCreateView throws a NullPointerException.
     */
    private var _binding: FragmentBerandaBinding? = null
    private val binding: FragmentBerandaBinding
        get() = _binding!!
    /**
     * Read from the arguments in onCreate and false when no arguments were given; passed to the
     * activity rows, the forum rows and AktivitasActivity.
     */
    private var apakahAdaIklan = false
    private var adapterAnime: AnimeFirestoreRecyclerAdapter? = null
    private var adapterForum: ForumFirestoreRecyclerAdapterPaging? = null
    private var adapterFeeds: FeedsFirestoreRecyclerAdapterPaging? = null
    private var adapterIkuti: AktivitasPenggunaRecyclerAdapterPaging? = null
    /**
     * The container from onCreateView, kept so onStart can hand it to dapatkanBerita as the parent
     * for carousel pages.
     */
    private var viewContainer: ViewGroup? = null
    lateinit var carouselView: CarouselView
    /**
     * Set in onCreateView from the current month and year. ambilDataMusimIni reads it, so it must
     * be set before the anime list is built or the lateinit access throws.
     */
    lateinit var musimIni: String
    var statusEditPengguna = false
    private val kalenderSaatIni: Calendar = Calendar.getInstance()
    /**
     * Calendar.MONTH counts from zero, so in March this is 2, not 3; both values are read once,
     * when the fragment object is built.
     */
    private val bulanSaatIni = kalenderSaatIni[Calendar.MONTH]
    private val tahunSaatIni = kalenderSaatIni[Calendar.YEAR]
    private val animeCollectionRef = Firebase.firestore.collection("databaseAnime")
    private val beritaCollectionRef = Firebase.firestore.collection("databaseBerita")
    private val kolRefPenggunaDiikuti = Firebase.firestore.collection("aktivitasPenggunaDiikuti")
    private val koleksiForum = Firebase.firestore.collection("forumPengguna")
    private val kolRefFeeds = Firebase.firestore.collection("feeds")
    /**
     * Read once when the fragment is constructed; signing in or out later does not change user,
     * telahLogin or uID on this instance. When signed out, uID is the text "null", because
     * toString on a null String? gives that.
     */
    val user: FirebaseUser? = Firebase.auth.currentUser
    private val telahLogin: Boolean = user != null
    val uID = user?.uid.toString()
    /**
     * Replaced in onCreate with the value from DapatkanNilaiServer; the activity rows receive it
     * as waktuSaatIni beside each row's waktuAktivitas.
     */
    private var waktuSaatIni = Timestamp.now()
    /**
     * Null until ambilPengguna finishes, and it stays null when signed out or when the document
     * does not exist; feed rows bound before then get null.
     */
    private var pengguna: Pengguna? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            apakahAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
        }
        waktuSaatIni = DapatkanNilaiServer().dapatkanWaktu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated first because every step below reads views through binding.
        _binding = FragmentBerandaBinding.inflate(inflater, container, false)
        val view = binding.root
        // Must come before refreshRecyclerAnimeMusimIni, whose query filters on musimIni.
        musimIni = PenentuanMusim().penentuanMusim(bulanSaatIni, tahunSaatIni)
        carouselView = binding.carouselvBeranda
        viewContainer = container
        // The theme buttons work even when no carousel page is built.
        aturModeGelap()
        // Its main-thread part can only run after onCreateView returns, so by then adapterFeeds is
        // set and the rebind reaches the feed rows.
        ambilPengguna()
        // onStart runs the same news query again, so the carousel is rebuilt each time the
        // fragment starts.
        dapatkanBerita(carouselView, viewContainer)
        refreshRecyclerForum()
        refreshRecyclerAktivitas()
        refreshRecyclerFeeds()
        refreshRecyclerAnimeMusimIni()

        // Signed-out users get a toast instead of AktivitasActivity; the check uses telahLogin as
        // it was fixed at construction.
        binding.cvAktivitasSaya.setOnClickListener {
            if (telahLogin) {
                Intent(activity, AktivitasActivity::class.java).apply {
                    putExtra("apaAdaIklan", if (user != null) apakahAdaIklan else true)
                    startActivity(this)
                }
            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.anda_perlu_login_untuk_menggunakan_fitur_itu),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        return view
    }

    /**
     * Launches on the IO dispatcher but does all its work on the main thread, where Glide's into
     * must be called. The image is center-cropped into the ImageView. Errors are only logged, and
     * only when they carry a message.
     */
    private fun loadGambar(urlGambar: String?, ivGambar: ImageView, fragment: Fragment): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                withContext(Dispatchers.Main) {
                    Glide.with(fragment)
                        .load(urlGambar)
                        .centerCrop()
                        .into(ivGambar)
                }
            } catch (e: Exception) {
                e.message?.let { Log.d(BerandaFragment::class.java.name, it) }
            }
        }
    }

    /**
     * Reads the five newest databaseBerita documents by tanggalDitambahkan and maps each one to
     * DataBerita. On the main thread it gives the carousel one page per item. With no news it
     * shows a single page built from an empty DataBerita and sets no click handler. A failed query
     * is only logged and leaves the carousel as it was.
     */
    private fun dapatkanBerita(carouselView: CarouselView, container: ViewGroup?): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                val semuaBerita = beritaCollectionRef
                    .orderBy("tanggalDitambahkan", Query.Direction.DESCENDING)
                    .limit(5)
                    .get()
                    .await()

                val listBerita = mutableListOf<DataBerita>()
                for (document in semuaBerita) {
                    val berita = document.toObject(DataBerita::class.java)
                    listBerita.add(berita)
                }

                // Views may only be touched on the main thread, so the carousel is set up here and
                // not on the IO thread.
                withContext(Dispatchers.Main) {
                    if (listBerita.size > 0) {
                        carouselView.setViewListener(ViewListenerDapat(container, listBerita))
                        carouselView.setPageCount(listBerita.size)
                        // The tapped position indexes the same listBerita the pages were drawn
                        // from, so position 0 opens the newest item; BeritaActivity gets its link
                        // and id as extras.
                        carouselView.setImageClickListener { position ->
                            val linkBerita = listBerita[position].linkBerita
                            val idBerita = listBerita[position].idBerita
                            Intent(activity?.baseContext, BeritaActivity::class.java).apply {
                                putExtra("linkBerita", linkBerita)
                                putExtra("idBerita", idBerita)
                                activity?.startActivity(this)
                            }
                        }
                    } else {
                        // Placeholder page when there is no news
                        listBerita.add(DataBerita())
                        carouselView.setViewListener(ViewListenerDapat(container, listBerita))
                        // The count is 1 to match the one empty item just added, so
                        // setViewForPosition is only asked for index 0.
                        carouselView.setPageCount(1)
                    }
                }
            } catch (e: Exception) {
                e.message?.let { Log.d(BerandaFragment::class.java.name, it) }
            }
        }
    }

    // The feed rows need the signed-in user's document to like, delete their own feeds and report.
    private fun ambilPengguna(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Signed out, there is no document to read, so pengguna stays null.
        if (!telahLogin) return@launch
        try {
            // Reads the document whose id is uID; toObject gives null when that document does not
            // exist.
            val hasil = Firebase.firestore.collection("pengguna").document(uID).get().await()
                .toObject(Pengguna::class.java)
            // pengguna is assigned on the main thread, where the adapter binds, and
            // notifyDataSetChanged rebinds the shown feed rows so that setFeeds sees it.
            withContext(Dispatchers.Main) {
                pengguna = hasil
                adapterFeeds?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.message?.let { Log.d(BerandaFragment::class.java.name, it) }
        }
    }

    /**
     * Builds one carousel page per position from semuaBerita. The position must be below the page
     * count, which dapatkanBerita sets to the list size.
     */
    inner class ViewListenerDapat(val viewGroup: ViewGroup?, val semuaBerita: List<DataBerita>?) : ViewListener {
        override fun setViewForPosition(position: Int): View {
            // Inflated against viewGroup for its layout params but not attached; the view is
            // returned for the carousel to use.
            val customView = layoutInflater.inflate(R.layout.cardview_carousel, viewGroup, false)

            // Untuk contoh sederhana, gunakan dua komponen berikut
            val ivGambar = customView.findViewById<ImageView>(R.id.iv_gambar_carousel)
            val tvHeadline = customView.findViewById<TextView>(R.id.tv_headline_carousel)

            // Mendapatkan data untuk ditampilkan berdasarkan posisi
            val berita = semuaBerita?.get(position)

            // Reads the night mode into the radio buttons again and sets their click listeners
            // again each time a page is built.
            aturModeGelap()
            // The image loads through Glide with this fragment, so the request follows the
            // fragment's lifecycle.
            loadGambar(berita?.linkGambar, ivGambar, this@BerandaFragment)
            // Falls back to empty text when the item or its headline is null, as on the
            // placeholder page.
            tvHeadline.text = berita?.headlineBerita ?: ""

            return customView
        }
    }

    /**
     * Returns up to six anime of the current season, the most reviewed first, with ties broken by
     * memberMal descending. An equality filter combined with ordering on other fields needs a
     * matching composite index in Firestore.
     */
    private fun ambilDataMusimIni(): FirestoreRecyclerOptions<DataAnime> {
        val query =
            animeCollectionRef.whereEqualTo("musimAnime", musimIni).orderBy(
                "jumlahReview",
                Query.Direction.DESCENDING
            ).orderBy("memberMal", Query.Direction.DESCENDING).limit(6)

        return FirestoreRecyclerOptions.Builder<DataAnime>().setQuery(query, DataAnime::class.java)
            .build()
    }

    /**
     * The list scrolls horizontally. Listening starts here at once; onStart calls startListening
     * again and onStop stops it.
     */
    private fun refreshRecyclerAnimeMusimIni() {
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvAnimeBeranda.layoutManager = linearLayoutManager
        adapterAnime = AnimeFirestoreRecyclerAdapter(ambilDataMusimIni())
        binding.rvAnimeBeranda.adapter = adapterAnime
        adapterAnime?.startListening()
    }

    /**
     * A live, unpaged adapter: its rows follow changes to the six query results while it listens.
     */
    private inner class AnimeFirestoreRecyclerAdapter(options: FirestoreRecyclerOptions<DataAnime>) :
        FirestoreRecyclerAdapter<DataAnime, AnimeBerandaViewHolder>(options) {
        override fun onBindViewHolder(
            animeViewHolder: AnimeBerandaViewHolder,
            posisi: Int,
            dataAnime: DataAnime
        ) {
            // Only the id and title reach the card.
            animeViewHolder.setAnime(dataAnime.idAnime, dataAnime.judulAnime)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeBerandaViewHolder {
            val binding = CardviewAnimeKotakBerandaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val view = binding.root
            // activity is passed as it is; it is null when the fragment is not attached.
            return AnimeBerandaViewHolder(binding, view, activity)
        }
    }

    /**
     * Rebuilds the news carousel and resumes the anime, forum and activity listeners that onStop
     * paused.
     */
    override fun onStart() {
        super.onStart()
        dapatkanBerita(carouselView, viewContainer)
        adapterAnime?.startListening()
        adapterForum?.startListening()
        adapterIkuti?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapterAnime?.stopListening()
        adapterForum?.stopListening()
        adapterIkuti?.stopListening()
    }

    companion object {
        /**
         * Stores the ad flag under ARG_ADA_IKLAN; onCreate reads it back and uses false when it is
         * absent.
         */
        @JvmStatic
        fun newInstance(apaAdaIklan: Boolean) =
            BerandaFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ADA_IKLAN, apaAdaIklan)
                }
            }
    }

    private fun queryAktivitas(): FirestorePagingOptions<DataAktivitasPengguna> {

        // Pages hold 5 rows and the first load is 5. The next page loads when the list is within 2
        // rows of its end, and at most 10 rows are kept. Paging requires maxSize to be at least
        // pageSize + 2 × prefetchDistance, here 5 + 2 × 2 = 9, so 10 passes.
        val config = PagedList.Config.Builder().setInitialLoadSizeHint(5).setPageSize(5).setPrefetchDistance(2).setMaxSize(10).build()

        // Selects activity documents whose listPenggunaMengikuti array holds this user's uID,
        // newest waktuAktivitas first. When signed out, the filter looks for the text "null".
        val query =
            kolRefPenggunaDiikuti.whereArrayContains("listPenggunaMengikuti", uID)
                .orderBy("waktuAktivitas", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<DataAktivitasPengguna>()
            .setQuery(query, config, DataAktivitasPengguna::class.java)
            .build()
    }

    private inner class AktivitasPenggunaRecyclerAdapterPaging(opsi: FirestorePagingOptions<DataAktivitasPengguna>) :
        FirestorePagingAdapter<DataAktivitasPengguna, AktivitasPenggunaViewHolder>(opsi) {

        /**
         * Maps every DataAktivitasPengguna field onto the row. The row's position goes in as
         * urutan, together with the fragment's ad flag and the ad unit id, and apaAdaIklanAwal is
         * always false here.
         */
        override fun onBindViewHolder(
            aktivitasViewHolder: AktivitasPenggunaViewHolder,
            posisi: Int,
            dataAktivitas: DataAktivitasPengguna
        ) {
            // The ad unit id is read from string resources on each bind; getString needs the
            // fragment to be attached.
            val idUnitIklan = getString(R.string.id_unit_iklan_admob_native)
            aktivitasViewHolder.setAktivitas(
                dataAktivitas.jenisAktivitas,
                dataAktivitas.namaPengguna,
                dataAktivitas.idPengguna,
                dataAktivitas.idPos,
                dataAktivitas.jenisPerubahan,
                dataAktivitas.judulPos,
                dataAktivitas.isiPos,
                dataAktivitas.review,
                dataAktivitas.reviewSebelum,
                dataAktivitas.statusSebelum,
                dataAktivitas.status,
                dataAktivitas.skor,
                dataAktivitas.skorSebelum,
                dataAktivitas.episode,
                dataAktivitas.episodeSebelum,
                dataAktivitas.chapter,
                dataAktivitas.chapterSebelum,
                dataAktivitas.volume,
                dataAktivitas.volumeSebelum,
                urutan = posisi,
                apakahAdaIklan = apakahAdaIklan,
                idUnitIklan = idUnitIklan,
                idAnKom = dataAktivitas.idAnKom,
                idForum = dataAktivitas.idForum,
                dataAktivitas.waktuAktivitas,
                waktuSaatIni = waktuSaatIni,
                apaAdaIklanAwal = false,
                dataAktivitas = dataAktivitas
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AktivitasPenggunaViewHolder {
            val binding = CardViewAktivitasPenggunaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            // requireContext and requireActivity throw if the fragment is not attached when a row
            // is created.
            val mContext = requireContext()
            val mActivity = requireActivity()
            return AktivitasPenggunaViewHolder(binding, mContext, mActivity)
        }

        /**
         * After each change of loading state, the placeholder card shows when the activity list
         * has no rows and hides otherwise. The count is read from adapterIkuti rather than this,
         * so nothing changes while that property is null.
         */
        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            if (adapterIkuti != null) {
                val jumlahList = adapterIkuti?.itemCount ?: 0
                Log.d(BerandaFragment::class.java.name, jumlahList.toString())
                if (jumlahList == 0) {
                    binding.cvAktivitasPlaceholder.visibility = View.VISIBLE
                } else {
                    binding.cvAktivitasPlaceholder.visibility = View.GONE
                }
            }
        }
    }

    /**
     * All feeds, the newest tanggalUpload first, with no filter, paged with the same 5, 2 and 10
     * settings as the activity list.
     */
    private fun ambilFeeds(): FirestorePagingOptions<DataFeeds> {

        val config = PagedList.Config.Builder().setInitialLoadSizeHint(5).setPageSize(5).setPrefetchDistance(2).setMaxSize(10).build()

        val query =
            kolRefFeeds.orderBy("tanggalUpload", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<DataFeeds>().setQuery(query, config, DataFeeds::class.java)
            .build()
    }

    /**
     * Every forum thread, the one with the latest terakhirDibalas first, paged with the same
     * settings as the other lists.
     */
    private fun ambilForum(): FirestorePagingOptions<DataForum> {

        val config = PagedList.Config.Builder().setInitialLoadSizeHint(5).setPageSize(5).setPrefetchDistance(2).setMaxSize(10).build()

        val query =
            koleksiForum.orderBy("terakhirDibalas", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<DataForum>().setQuery(query, config, DataForum::class.java)
            .build()
    }

    /**
     * A vertical list; a fresh adapter replaces any earlier one and starts listening at once.
     */
    private fun refreshRecyclerAktivitas() {

        binding.rvForumPenggunaDiikuti.layoutManager = LinearLayoutManager(activity)

        adapterIkuti = AktivitasPenggunaRecyclerAdapterPaging(queryAktivitas())
        binding.rvForumPenggunaDiikuti.adapter = adapterIkuti
        adapterIkuti?.startListening()

    }

    /**
     * Follows the same pattern as refreshRecyclerAktivitas, for the forum list.
     */
    private fun refreshRecyclerForum() {

        binding.rvForumBeranda.layoutManager = LinearLayoutManager(activity)

        adapterForum = ForumFirestoreRecyclerAdapterPaging(ambilForum())
        binding.rvForumBeranda.adapter = adapterForum
        adapterForum?.startListening()

    }

    /**
     * The feed adapter is kept in adapterFeeds so that ambilPengguna can rebind it once the user
     * document arrives.
     */
    private fun refreshRecyclerFeeds() {

        binding.rvFeedsBeranda.layoutManager = LinearLayoutManager(activity)

        adapterFeeds = FeedsFirestoreRecyclerAdapterPaging(ambilFeeds())
        binding.rvFeedsBeranda.adapter = adapterFeeds
        adapterFeeds?.startListening()

    }

    private inner class ForumFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<DataForum>) :
        FirestorePagingAdapter<DataForum, ForumViewHolder>(options) {

        /**
         * Every row is bound with jenisAkun and statusBlokir set to false and with this user's
         * uID. statusEditPengguna comes from the document and is false when missing, and the two
         * trailing arguments are null.
         */
        override fun onBindViewHolder(
            forumViewHolder: ForumViewHolder,
            posisi: Int,
            dataForum: DataForum
        ) {
            val idUnitIklan = getString(R.string.id_unit_iklan_admob_native)
            forumViewHolder.setForum(
                dataForum,
                jenisAkun = false,
                idPengguna = uID,
                statusBlokir = false,
                statusEditPengguna = dataForum.statusEditPengguna ?: false,
                posisi,
                idUnitIklan,
                apakahAdaIklan,
                null,
                null
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumViewHolder {
            val binding = CardviewForumBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            // The fragment must be attached to an AppCompatActivity; the cast throws if activity
            // is null or of another type.
            return ForumViewHolder(
                binding,
                activity as AppCompatActivity
            )
        }
    }

    inner class FeedsFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<DataFeeds>) :
        FirestorePagingAdapter<DataFeeds, FeedsViewHolder>(options) {

        override fun onBindViewHolder(
            feedsViewHolder: FeedsViewHolder,
            posisi: Int,
            feeds: DataFeeds
        ) {
            // pengguna can still be null on early binds; the notifyDataSetChanged in ambilPengguna
            // rebinds the rows with the loaded user.
            feedsViewHolder.setFeeds(feeds, pengguna)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedsViewHolder {
            val binding = CardviewFeedsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            // A deleted feed leaves the list: it is read again, as the forum tab's is.
            return FeedsViewHolder(
                binding,
                activity as AppCompatActivity
            ) { refresh() }
        }
    }

    /**
     * Checks the radio button that matches the current default night mode. Any other mode, such as
     * MODE_NIGHT_UNSPECIFIED, which getDefaultNightMode returns until a mode is set, checks
     * follow-system. Each button then applies its mode app-wide and writes a key for it to the
     * modeGelap file.
     */
    private fun aturModeGelap() {
        val rbModeGelap = binding.rbModeGelap
        val rbModeTerang = binding.rbModeTerang
        val rbModeIkutSistem = binding.rbModeIkutSistem

        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> rbModeGelap.isChecked = true
            AppCompatDelegate.MODE_NIGHT_NO -> rbModeTerang.isChecked = true
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> rbModeIkutSistem.isChecked = true
            else -> rbModeIkutSistem.isChecked = true
        }

        rbModeGelap.setOnClickListener {
            // setDefaultNightMode can recreate started activities, so this fragment's view may be
            // built again right after.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            tulisCacheModeGelap("MODEGELAP")
        }

        rbModeTerang.setOnClickListener {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            tulisCacheModeGelap("MODETERANG")
        }

        rbModeIkutSistem.setOnClickListener {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            tulisCacheModeGelap("MODESISTEM")
        }
    }

    /**
     * MODE_PRIVATE replaces the file's content, so the file holds only the last chosen key. With
     * no activity attached, output is null and nothing is written; use closes the stream even when
     * write throws.
     */
    private fun tulisCacheModeGelap(mode: String) {
        val output: FileOutputStream? = activity?.applicationContext?.openFileOutput(
            "modeGelap",
            Context.MODE_PRIVATE
        )
        output.use {
            it?.write(mode.toByteArray())
        }
    }
}
