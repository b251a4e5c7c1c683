/*
 * Shows anime from the Firestore collection "databaseAnime" in a two-column paged grid, filtered
 * and sorted by one of five modes the user picks through dialogs. The pilihan1 dialog sets the
 * mode in ViewModelMusimArsip, and an observer relabels and shows or hides pilihan2 and pilihan3
 * to match. Those two selectors open sub-dialogs for year, season, genre, type or order, chosen by
 * the current mode. Each OK, and each swipe refresh once a mode exists, calls dapatkanAnime, which
 * builds a new paging adapter from the query in ambilDataMusimArsip. All selections live in the
 * ViewModel's LiveData, the adapter listens only between onStart and onStop, and a scroll listener
 * caps how deep the list can go.
 */
package com.garvolia.animemo.fragment.musiman

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.databinding.CardviewAnimeKotakBinding
import com.garvolia.animemo.databinding.FragmentMusimArsipBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.AnimeKotakViewHolder
import com.garvolia.animemo.viewmodel.ViewModelMusimArsip
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Bundle key for the ad flag, written by newInstance and read again in both onCreate and onStart.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"

class MusimArsipFragment : Fragment() {

    /**
     * Set in onCreateView and read through b, whose !! throws if it is used before the view
     * exists.
     */
    private var _b: FragmentMusimArsipBinding? = null
    /**
     * Stays null until the first dapatkanAnime call and is replaced on every later fetch, so the
     * lifecycle callbacks reach it through safe calls.
     */
    private var adapter: AnimeFirestoreRecyclerAdapterPaging? = null

    lateinit var vm: ViewModelMusimArsip
    private val animeCollectionRef: CollectionReference = Firebase.firestore.collection("databaseAnime")
    /**
     * Read once when the fragment is constructed, so telahLogin keeps that value even if the
     * sign-in state changes later.
     */
    val user: FirebaseUser? = Firebase.auth.currentUser
    val telahLogin: Boolean = user != null
    /**
     * Page size for Firestore paging, also the step back used by the scroll cap and a value passed
     * to LoadingSwipeRefresh.
     */
    private val jumlahLaman = 20
    /**
     * The first load and every later page fetch 20 documents, and the next page starts loading
     * when the user is within 2 items of the end.
     */
    val config: PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    lateinit var recyclerView: RecyclerView
    lateinit var pilihan1: TextView
    lateinit var pilihan2: TextView
    lateinit var pilihan3: TextView
    /**
     * Stays false when no arguments were supplied.
     */
    private var apaAdaIklan: Boolean = false
    /**
     * Item cap for the scroll listener: past position 1020 the list jumps back to 1020 - 20 =
     * 1000.
     */
    private val itemMax = 1020
    /**
     * Carried between loading-state callbacks; each call to LoadingSwipeRefresh receives the
     * previous value and its result is stored back here.
     */
    private var apaSudahSelesaiLoad: Boolean = false

    /**
     * The array strings are dialog labels and also the exact values matched in Firestore, so a
     * list position chosen in a dialog indexes the same array when the query is built. Editing a
     * label therefore changes what the query matches.
     */
    data class dataJenis (val jenisAnime: Array<String> = arrayOf("TV", "Spesial", "OVA", "ONA", "Film"),
                          val genre: Array<String> = arrayOf("Aksi","Drama","Fantasi","Komedi","Mecha","Romance","Shoujo","Shounen","Slice of Life","Anak-anak",
                              "Bela diri","Demensia","Ecchi","Game","Harem","Hentai","Horor","Iblis","Josei","Kekuatan Super","Luar Angkasa","Militer","Misteri",
                              "Mobil","Musik","Olahraga","Parodi","Petualangan","Polisi","Psikologis","Samurai","Sci-Fi","Seinen","Sejarah","Sekolah",
                              "Shoujo Ai","Shounen Ai","Sihir","Supernatural","Thriler","Vampir","Yaoi","Yuri")) {
        /**
         * Compares only jenisAnime by content; the genre array plays no part in equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as dataJenis

            if (!jenisAnime.contentEquals(other.jenisAnime)) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes only jenisAnime, which keeps it consistent with equals.
            return jenisAnime.contentHashCode()
        }
    }

    companion object {
        /**
         * Passes the flag through arguments rather than a constructor, so the platform can rebuild
         * the fragment with the same value.
         */
        @JvmStatic
        fun newInstance(apaAdaIklan: Boolean) =
            MusimArsipFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ADA_IKLAN, apaAdaIklan)
                }
            }
    }

    private val b get() = _b!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            apaAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
        }
    }

    /**
     * Binds the views and gets a ViewModel scoped to this fragment. No query runs here; the list
     * stays empty until a mode is chosen and confirmed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentMusimArsipBinding.inflate(inflater, container, false)
        val view = b.root
        vm = ViewModelProvider(this).get(ViewModelMusimArsip::class.java)

        // Called here so it runs before any query is built.
        vm.inisiasiArrayTahun()

        recyclerView = b.listAnimeMusimArsip
        pilihan1 = b.pilihan
        pilihan2 = b.pilihan2
        pilihan3 = b.pilihan3
        // Does nothing while modeLD is null, because dapatkanAnime checks for a mode first.
        b.swipeRefresh.setOnRefreshListener { dapatkanAnime() }

        recyclerViewKembali()
        return view
    }

    /**
     * On a downward scroll, once more than 1020 items are loaded and the first visible position is
     * past 1020, this shows a toast and jumps to 1000. For example, with 1040 items, first visible
     * position 1021 and dy 5, the list scrolls to position 1000.
     */
    private fun recyclerViewKembali() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val itemCount = adapter?.itemCount ?: 0
                val firstVisibleItemPosition = (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()

                if(itemCount > itemMax && dy > 0) {
                    if ((recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition() > itemMax) {
                        Toast.makeText(context, "Tercapai kuota data, kembali ke laman ${itemMax-jumlahLaman}", Toast.LENGTH_SHORT).show()
                        recyclerView.scrollToPosition(itemMax - jumlahLaman)
                    }
                }
            }
        })
    }

    /**
     * Listeners and the mode observer are set up here because observing needs viewLifecycleOwner,
     * which exists only once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pilihMode()
        pilihanTerklik()
    }

    /**
     * Mode 0 sorts by skor then skorMal, mode 1 by jumlahReview then memberMal with a limit of 30,
     * mode 2 keeps one season such as "2020SEMI", mode 3 filters on a genre and mode 4 on
     * jenisAcara. In modes 3 and 4 an order of 0 means popularity and any other value means score,
     * matching the order of arrayUrutan in pilihUrutan.
     */
    private fun ambilDataMusimArsip(): FirestorePagingOptions<DataAnime> {
        val musimTahun = penentuanMusim()

        val query: Query =
            when (vm.modeLD.value) {
                0 -> {
                    animeCollectionRef
                        .orderBy("skor", Query.Direction.DESCENDING)
                        .orderBy("skorMal", Query.Direction.DESCENDING)
                }
                1 -> {
                    animeCollectionRef
                        .orderBy("jumlahReview", Query.Direction.DESCENDING)
                        .orderBy("memberMal", Query.Direction.DESCENDING)
                        .limit(30)
                }
                // An equality or array-contains filter combined with ordering on other fields
                // needs a matching composite index in Firestore.
                2 -> {
                    animeCollectionRef
                        .whereEqualTo("musimAnime", musimTahun)
                        .orderBy("jumlahReview", Query.Direction.DESCENDING)
                        .orderBy("memberMal", Query.Direction.DESCENDING)
                }
                3 -> {
                    // A null order value is not 0, so it takes this score branch, while the order
                    // dialog would show the popularity entry as selected.
                    if (vm.urutanTerpilihLD.value != 0) {
                        animeCollectionRef
                            .whereArrayContains("genre", dataJenis().genre[vm.genreTerpilihLD.value ?: 0])
                            .orderBy("skor", Query.Direction.DESCENDING)
                            .orderBy("skorMal", Query.Direction.DESCENDING)
                    }
                    else {
                        animeCollectionRef
                            .whereArrayContains("genre", dataJenis().genre[vm.genreTerpilihLD.value ?: 0])
                            .orderBy("jumlahReview", Query.Direction.DESCENDING)
                            .orderBy("memberMal", Query.Direction.DESCENDING)
                    }
                }
                4 -> {
                    if (vm.urutanTerpilihLD.value != 0) {
                        animeCollectionRef
                            .whereEqualTo("jenisAcara", dataJenis().jenisAnime[vm.jenisTerpilihLD.value ?: 0])
                            .orderBy("skor", Query.Direction.DESCENDING)
                            .orderBy("skorMal", Query.Direction.DESCENDING)
                    }
                    else {
                        animeCollectionRef
                            .whereEqualTo("jenisAcara", dataJenis().jenisAnime[vm.jenisTerpilihLD.value ?: 0])
                            .orderBy("jumlahReview", Query.Direction.DESCENDING)
                            .orderBy("memberMal", Query.Direction.DESCENDING)
                    }
                }
                else -> {
                    animeCollectionRef
                        .orderBy("skor", Query.Direction.DESCENDING)
                        .orderBy("skorMal", Query.Direction.DESCENDING)
                }
            }
        // Results are mapped to DataAnime and paged with config.
        return FirestorePagingOptions.Builder<DataAnime>()
            .setQuery(query, config, DataAnime::class.java).build()
    }

    /**
     * Sets the three selector labels for a mode and resets the sub-labels to their prompts. For
     * mode 3, pilihan1 gets modeString[3], pilihan2 the order prompt and pilihan3 the genre
     * prompt, and both are shown. When mode is null, pilihan1 shows the choose-mode prompt, the
     * other two get the empty index-0 strings, and the else branch makes them visible.
     */
    private fun konfigurasiMode(mode: Int?, modeString: Array<String>) {
        val defaultMode = Array(5, {""})
        defaultMode[0] = ""
        defaultMode[1] = ""
        defaultMode[2] = getString(R.string.pilih_tahun)
        defaultMode[3] = getString(R.string.urut_berdasar)
        defaultMode[4] = getString(R.string.urut_berdasar)
        val defaultPilihan = Array(5, {""})
        defaultPilihan[0] = ""
        defaultPilihan[1] = ""
        defaultPilihan[2] = getString(R.string.pilih_musim)
        defaultPilihan[3] = getString(R.string.pilih_genre)
        defaultPilihan[4] = getString(R.string.pilih_jenis)

        // modeString must hold one label per mode, in the same order as the when branches in
        // ambilDataMusimArsip.
        pilihan1.text = if (mode != null) modeString[mode] else getString(R.string.pilih_mode)
        // A mode outside 0..4 throws here, because both arrays hold five entries.
        pilihan2.text = defaultMode[mode ?: 0]
        pilihan3.text = defaultPilihan[mode ?: 0]

        when (mode) {
            // Modes 0 and 1 need no extra choices, so both sub-selectors are hidden.
            0 -> { pilihan2.visibility = View.GONE; pilihan3.visibility = View.GONE }
            1 -> { pilihan2.visibility = View.GONE; pilihan3.visibility = View.GONE }
            2 -> { pilihan2.visibility = View.VISIBLE; pilihan3.visibility = View.VISIBLE
                    pilihan2.text = getString(R.string.pilih_tahun)
                    }
            else -> { pilihan2.visibility = View.VISIBLE; pilihan3.visibility = View.VISIBLE }
        }
    }

    /**
     * Picking a list item updates the ViewModel at once, so the observer relabels the selectors
     * even if the dialog is then cancelled, but only OK fetches new data.
     */
    private fun pilihMode() {
        val arrayMode = arrayOf(
            getString(R.string.skor_teratas),
            getString(R.string.terpopuler),
            getString(R.string.tahun_rilis),
            getString(R.string.genre),
            getString(R.string.jenis)
        )

        pilihan1.setOnClickListener {
            activity?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(resources.getString(R.string.pilih_mode))
                    .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->
                    }
                    .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                        try {
                            // If OK is pressed without touching the list, modeLD is still null.
                            // Setting 0 makes the preselected first entry count, so dapatkanAnime
                            // can run.
                            if (vm.modeLD.value == null) {
                                vm.modeTerpilih(0)
                            }
                            dapatkanAnime()
                        } catch (e: Exception) {
                            e.message?.let { pesan -> Log.d(MusimArsipFragment::class.java.name, pesan) }
                        }
                    }

                    .setSingleChoiceItems(arrayMode, vm.modeLD.value ?: 0) { dialog, which ->
                        vm.modeTerpilih(which)
                    }
                    .show()
            }
        }

        // LiveData hands its current value to a new observer, so after the view is recreated the
        // labels are restored from a mode already held in the ViewModel.
        vm.modeLD.observe(viewLifecycleOwner, {
            konfigurasiMode(it, arrayMode)
        })
    }

    /**
     * Routes each sub-selector tap by the current mode; taps do nothing in modes 0, 1 or with no
     * mode, where the selectors are hidden.
     */
    private fun pilihanTerklik() {
        pilihan2.setOnClickListener {
            when (vm.modeLD.value) {
                2 -> pilihTahun()
                3 -> pilihUrutan()
                4 -> pilihUrutan()
                else -> {
                }
            }
        }

        pilihan3.setOnClickListener {
            when (vm.modeLD.value) {
                2 -> pilihMusim()
                3 -> pilihGenre()
                4 -> pilihJenis()
                else -> {
                }
            }
        }
    }

    /**
     * Index 0 is popularity and 1 is top score, matching how ambilDataMusimArsip reads
     * urutanTerpilihLD.
     */
    private fun pilihUrutan() {
        val arrayUrutan = arrayOf(
            getString(R.string.terpopuler),
            getString(R.string.skor_teratas)
        )
        activity?.let { it ->
            MaterialAlertDialogBuilder(it)
                .setTitle(resources.getString(R.string.urut_berdasar))
                .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    try {
                        // The label is read back from the ViewModel, which the list click has
                        // already updated.
                        pilihan2.text = arrayUrutan[vm.urutanTerpilihLD.value ?: 0]
                        dapatkanAnime()
                    } catch (e: Exception) {
                        e.message?.let { pesan ->
                            Log.d(
                                MusimArsipFragment::class.java.name,
                                pesan
                            )
                        }
                    }
                }
                .setSingleChoiceItems(arrayUrutan,
                    vm.urutanTerpilihLD.value ?: 0) { dialog, which ->
                    vm.urutanTerpilih(which); }
                .show()
        }
    }

    /**
     * With no years in the ViewModel the list is empty, so OK's index 0 throws and the catch only
     * logs it.
     */
    private fun pilihTahun() {
        val arrayTahun = vm.seluruhTahunLD.value ?: emptyArray()

        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(resources.getString(R.string.pilih_tahun))
                .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    try {
                        pilihan2.text = arrayTahun[vm.tahunTerpilihLD.value ?: 0]
                        dapatkanAnime()
                    } catch (e: Exception) {
                        e.message?.let { pesan ->
                            Log.d(
                                MusimArsipFragment::class.java.name,
                                pesan
                            )
                        }
                    }
                }
                .setSingleChoiceItems(arrayTahun, vm.tahunTerpilihLD.value ?: 0) { dialog, which -> vm.tahunTerpilih(which) }
                .show()
        }
    }

    /**
     * Entries 0..3 line up with the DINGIN, SEMI, PANAS and GUGUR mapping in penentuanMusim.
     */
    private fun pilihMusim() {
        val arrayMusim = arrayOf(
            getString(R.string.dingin),
            getString(R.string.semi),
            getString(R.string.panas),
            getString(R.string.gugur)
        )
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(resources.getString(R.string.pilih_musim))
                .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    try {
                        pilihan3.text = arrayMusim[vm.musimTerpilihLD.value ?: 0]
                        dapatkanAnime()
                    } catch (e: Exception) { e.message?.let { pesan -> Log.d(MusimArsipFragment::class.java.name, pesan) }
                } }

                .setSingleChoiceItems(arrayMusim,
                    vm.musimTerpilihLD.value ?: 0) {
                        dialog, which ->  vm.musimTerpilih(which)
                }
                .show()
        }
    }

    /**
     * The local genreTerpilih mirrors the list click so the OK handler can label pilihan3, while
     * the ViewModel gets the index used by the query.
     */
    private fun pilihGenre() {
        val genre = dataJenis().genre
        var genreTerpilih = genre[vm.genreTerpilihLD.value ?: 0]

        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(resources.getString(R.string.pilih_genre))
                .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    try {
                        pilihan3.text = genreTerpilih
                        dapatkanAnime()
                    } catch (e: Exception) {
                        e.message?.let { pesan ->
                            Log.d(
                                MusimArsipFragment::class.java.name,
                                pesan
                            )
                        }
                    }
                }
                .setSingleChoiceItems(genre, vm.genreTerpilihLD.value ?: 0) { dialog, which ->
                    genreTerpilih = genre[which]
                    // Saved before OK, so cancelling still keeps the new genre for the next fetch.
                    vm.genreTerpilih(which)
                }.show()
        }
    }

    /**
     * Works like pilihGenre but for the show type, which feeds jenisAcara in mode 4.
     */
    private fun pilihJenis() {
        val jenis = dataJenis().jenisAnime
        var jenisAnimeTerpilih = jenis[vm.jenisTerpilihLD.value ?: 0]
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.pilih_jenis))
                .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    try {
                        pilihan3.text = jenisAnimeTerpilih
                        dapatkanAnime()
                    } catch (e: Exception) {
                        e.message?.let { pesan -> Log.d(MusimArsipFragment::class.java.name, pesan) }
                    }
                }
                .setSingleChoiceItems(jenis, vm.jenisTerpilihLD.value ?: 0) { dialog, which ->
                    jenisAnimeTerpilih = jenis[which]
                    // Saved before OK, so cancelling still keeps the new type for the next fetch.
                    vm.jenisTerpilih(which)
                }.show()
        }
    }

    /**
     * Joins the selected year and season into the musimAnime value. With years ["2021", "2020"],
     * year index 1 and season index 1, the result is "2020SEMI". A null or out-of-range season
     * index becomes GUGUR.
     */
    private fun penentuanMusim(): String {
        // Runs for every mode because ambilDataMusimArsip calls it first, so seluruhTahunLD must be
        // non-null and the chosen year must parse as an Int in every mode. Otherwise it throws;
        // the OK handlers log that, but a swipe refresh does not catch it.
        val semuaTahun = vm.seluruhTahunLD.value!!
        // A null year index falls back to the first entry.
        val tahun = semuaTahun[vm.tahunTerpilihLD.value ?: 0].toInt()
        val musim = when (vm.musimTerpilihLD.value) {
            0 -> "DINGIN"
            1 -> "SEMI"
            2 -> "PANAS"
            else -> "GUGUR"
        }
        return "$tahun$musim"
    }

    /**
     * An inner class, so it reads the fragment's sign-in state, ad flag, resources and activity at
     * bind time.
     */
    private inner class AnimeFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<DataAnime>) : FirestorePagingAdapter<DataAnime, AnimeKotakViewHolder>(options) {
        override fun onBindViewHolder(animeKotakViewHolder: AnimeKotakViewHolder, position: Int, dataAnime: DataAnime) {
            val idAnime = dataAnime.idAnime
            val judulAnime = dataAnime.judulAnime
            val jumlahReview = dataAnime.jumlahReview
            val skorMal = dataAnime.skorMal
            val skor = dataAnime.skor
            val genreTerdaftar = dataAnime.genre
            val telahLogin = telahLogin
            val apaAdaIklan = apaAdaIklan
            // Looked up again on every bind.
            val unitIklanId = getString(R.string.id_unit_iklan_admob_native)
            val listAnime = true

            animeKotakViewHolder.setAnime(idAnime, judulAnime, jumlahReview, skorMal, skor, genreTerdaftar, telahLogin, position, apaAdaIklan, unitIklanId, listAnime)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeKotakViewHolder {
            val binding =  CardviewAnimeKotakBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // Receives the fragment's activity, which is null when the fragment is detached.
            return AnimeKotakViewHolder(binding, activity)
        }

        /**
         * Forwards each paging state to LoadingSwipeRefresh together with the swipe-refresh view,
         * loaded count and page size. A null activity or a missing binding throws inside the try,
         * and the exception is only logged.
         */
        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)

            try {
                apaSudahSelesaiLoad = LoadingSwipeRefresh().loading(activity as Context,
                    getString(R.string.itu_sudah_semuanya),
                    b.swipeRefresh,
                    state,
                    adapter?.itemCount,
                    jumlahLaman,
                    apaSudahSelesaiLoad)
            } catch (e: Exception) { e.message?.let { pesan -> Log.d(MusimArsipFragment::class.java.name, pesan) } }
        }
    }

    /**
     * Resumes the adapter left by onStop; before the first fetch there is nothing to start.
     */
    override fun onStart() {
        super.onStart()
        adapter?.startListening()

        // Reads the ad flag again, so items bound after a restart use the value from arguments.
        arguments?.let {
            apaAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
        }
    }

    /**
     * Each call sets a fresh GridLayoutManager and a new adapter, so the list reloads from the
     * first page and the scroll position goes back to the top.
     */
    private fun dapatkanAnime() {
        if (vm.modeLD.value != null) {
            recyclerView.layoutManager = GridLayoutManager(activity, 2)
            adapter = AnimeFirestoreRecyclerAdapterPaging(ambilDataMusimArsip())
            recyclerView.adapter = adapter
            // Starts listening right away, since onStart has already run by the time a dialog or
            // refresh calls this.
            adapter?.startListening()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops only the adapter currently held in the field.
        adapter?.stopListening()
    }
}

/**
 * Adapts a Kotlin function to [Observer]; two adapters are equal
 * when they wrap the same [function].
 */
internal class MusimArsipFragmentKtSamObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    /**
     * Passes every change straight to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is MusimArsipFragmentKtSamObserver && function == other.function

    /**
     * Uses the function's hash, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
