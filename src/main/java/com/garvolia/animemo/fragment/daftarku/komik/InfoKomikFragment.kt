/*
 * Shows comics from the Firestore collection databaseKomik as a two-column paged grid, in one of
 * four modes: top score, most popular, by genre or by jenis. The mode, genre, jenis and sort order
 * are kept as indices in ViewModelInfoKomik. The dialogs write those indices and then call
 * dapatkanKomik, which gets a query from ambilDataKomik and installs a new paging adapter.
 * aturPilihan observes the mode to show or hide the two chooser labels, and dapatkanKomik checks
 * their text before it loads. onStart and onStop start and stop the current adapter, and a scroll
 * listener pulls the list back once it runs past itemMax items.
 */
package com.garvolia.animemo.fragment.daftarku.komik

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataKomik
import com.garvolia.animemo.databinding.CardviewKomikKotakBinding
import com.garvolia.animemo.databinding.FragmentInfoKomikBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.KomikKotakViewHolder
import com.garvolia.animemo.viewmodel.ViewModelInfoKomik
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Argument key shared by fragmentBaru, which writes the flag, and onCreate, which reads it back.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"

class InfoKomikFragment : Fragment() {
    private var _b : FragmentInfoKomikBinding? = null
    /**
     * Non-null view of the binding; reading it while _b is still null, before onCreateView,
     * throws.
     */
    private val b get() = _b!!
    lateinit var vm : ViewModelInfoKomik
    private val kolRefKomik = Firebase.firestore.collection("databaseKomik")
    /**
     * Both values are read once, when the fragment object is built, so a login or logout while
     * this fragment exists does not change telahLogin.
     */
    val user = Firebase.auth.currentUser
    val telahLogin = user != null
    /**
     * Page size for paging and also the step back used by the scroll listener: itemMax -
     * jumlahLaman = 1020 - 20 = 1000.
     */
    private val jumlahLaman = 20
    /**
     * The first load and each later page ask for 20 documents; the prefetch distance of 2 asks for
     * the next page when the last shown item is within 2 of the loaded end.
     */
    val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    /**
     * Stays null until the first dapatkanKomik call, so onStart, onStop and the scroll listener
     * all reach it through safe calls.
     */
    private var adapter : KomikFirestoreRecyclerAdapterPaging? = null
    lateinit var recyclerView : RecyclerView
    lateinit var tvPilihMode : TextView
    lateinit var tvPilihan1 : TextView
    lateinit var tvPilihan2 : TextView
    private var apaAdaIklan = false
    /**
     * Passed into LoadingSwipeRefresh.loading and replaced by what it returns, so its value
     * carries from one loading-state callback to the next; dapatkanKomik resets it for each new
     * adapter.
     */
    private var apaSudahSelesaiLoad = false
    private val itemMax = 1020

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the key gives false, the same as the field's default.
            apaAdaIklan = it.getBoolean(ARG_ADA_IKLAN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentInfoKomikBinding.inflate(inflater, container, false)
        vm = ViewModelProvider(this)[ViewModelInfoKomik::class.java]
        recyclerView = b.listKomikInfo
        tvPilihMode = b.tvPilihMode
        tvPilihan1 = b.tvPilihan
        tvPilihan2 = b.tvPilihan2
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // aturPilihan registers the observer that shows or hides the genre and jenis choosers, and
        // dapatkanKomik relies on the text it sets.
        pilihMode()
        aturPilihan()
        recyclerViewKembali()
        dapatkanKomik()
        b.swipeRefresh.setOnRefreshListener{
            dapatkanKomik()
        }
    }

    companion object {
        @JvmStatic
        fun fragmentBaru(apaAdaIklan : Boolean) =
            InfoKomikFragment().apply {
                // The flag goes into the arguments bundle rather than a field, so Android can
                // restore it when it recreates the fragment.
                arguments = Bundle().apply {
                    putBoolean(ARG_ADA_IKLAN, apaAdaIklan)

                }
            }
    }

    private fun recyclerViewKembali(){
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val itemTotal = adapter?.itemCount?:0
                // The cast relies on the GridLayoutManager that dapatkanKomik installs before it
                // sets an adapter.
                val layoutManager = (recyclerView.layoutManager as GridLayoutManager)
                val positionPertama = layoutManager.findFirstVisibleItemPosition()
                // All three checks must hold: more than 1020 items loaded, a downward scroll, and
                // the first visible row past 1020. With 1040 items loaded and the first visible
                // position at 1021 while scrolling down, the list jumps back to position 1000.
                if (itemTotal > itemMax && dy > 0 && positionPertama > itemMax) {
                    Toast.makeText(context, "Tercapai kuota data, kembali ke laman ${itemMax - jumlahLaman}",
                        Toast.LENGTH_SHORT).show()
                    recyclerView.scrollToPosition(itemMax - jumlahLaman)
                }
            }
        })
    }

    private inner class KomikFirestoreRecyclerAdapterPaging : FirestorePagingAdapter<DataKomik, KomikKotakViewHolder> {
        constructor(options: FirestorePagingOptions<DataKomik>) : super(options)

        override fun onBindViewHolder(
            holder: KomikKotakViewHolder,
            position: Int,
            model: DataKomik
        ) {
            val idKomik = model.idKomik
            val judulKomik = model.judulKomik
            val jumlahReview =  model.jumlahReview
            val skorMal = model.skorMal
            val skor = model.skor
            val genre = model.genre

            // Every DataKomik field is passed through unchanged, along with the login state read
            // at construction, the adapter position, the ad flag from the arguments and the ad
            // unit id string resource.
            holder.setKomik(
                idKomik,
                judulKomik,
                jumlahReview,
                skorMal,
                skor,
                genre,
                telahLogin, position, apaAdaIklan, getString(R.string.id_unit_iklan_admob_native), true
                )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KomikKotakViewHolder {
            val bKomik = CardviewKomikKotakBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return KomikKotakViewHolder(bKomik, activity)
        }

        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            try {
                // Gets the loaded item count and the page size, so it can compare how many items
                // arrived with a full page. Any exception is only logged by its message, and one
                // with a null message leaves no trace.
                apaSudahSelesaiLoad = LoadingSwipeRefresh().loading(
                    activity, getString(R.string.itu_sudah_semuanya),
                    b.swipeRefresh, state, adapter?.itemCount, jumlahLaman, apaSudahSelesaiLoad)
            } catch (e: Exception) {
                e.message?.let { Log.d(InfoKomikFragment::class.java.name, it) }
            }
        }
    }

    /**
     * Values are looked up by the stored indices, so both arrays must keep their order. Reordering
     * them would make a saved genre or jenis index point at a different entry.
     */
    data class dataJenis(
        val jenisKomik : Array<String> = arrayOf(
                                    "Manga",
                                    "One-shots",
                                    "Doujinshi",
                                    "Novel Ringan", //Light Novel
                                    "Novel",
                                    "Manhwa",
                                    "Manhua"
        ),
        val genre : Array<String> = arrayOf("Aksi",
                                    "Drama",
                                    "Doujinshi",
                                    "Fantasi",
                                    "Komedi",
                                    "Mecha",
                                    "Romance",
                                    "Shoujo",
                                    "Shounen",
                                    "Slice of Life",
                                    "Anak-anak",
                                    "Bela diri",
                                    "Demensia",
                                    "Ecchi",
                                    "Game",
                                    "Gender Ubah2",
                                    "Harem",
                                    "Hentai",
                                    "Horor",
                                    "Iblis",
                                    "Josei",
                                    "Kekuatan Super",
                                    "Luar Angkasa",
                                    "Militer",
                                    "Misteri",
                                    "Mobil",
                                    "Musik",
                                    "Olahraga",
                                    "Parodi",
                                    "Petualangan",
                                    "Polisi",
                                    "Psikologis",
                                    "Samurai",
                                    "Sci-Fi",
                                    "Seinen",
                                    "Sejarah",
                                    "Sekolah",
                                    "Shoujo Ai",
                                    "Shounen Ai",
                                    "Sihir",
                                    "Supernatural",
                                    "Thriler",
                                    "Vampir",
                                    "Yaoi",
                                    "Yuri"
        )
    ) {
        // Equality is based only on the content of jenisKomik
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as dataJenis

            if (!jenisKomik.contentEquals(other.jenisKomik)) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes only jenisKomik, matching equals, so two instances with different genre
            // arrays still hash and compare equal.
            return jenisKomik.contentHashCode()
        }
    }

    private fun ambilDataKomik(): FirestorePagingOptions<DataKomik> {
        // Mode values 0 to 3 match the order of daftarMode in pilihMode and the cases in aturPilihan.
        // A null mode matches none of 0, 1 or 2, so it falls to the jenis branch.
        val queryRef = when (vm.modeTerpilihLD.value) {
            0 -> { //Skor Teratas
                    kolRefKomik
                        .orderBy("skor", Query.Direction.DESCENDING)
                        .orderBy("skorMal", Query.Direction.DESCENDING)
            }
            1 -> { //terpopuler
                kolRefKomik
                    .orderBy("jumlahReview", Query.Direction.DESCENDING)
                    .orderBy("memberMal", Query.Direction.DESCENDING)
            }
            2 -> { //Genre
                // Only a stored 0 sorts by review count; a null sort index fails the == 0 test and
                // falls to the score ordering.
                if (vm.urutanTerpilihLD.value == 0) {//urut berdasar jumlah review
                    // whereArrayContains matches documents whose genre array holds the chosen
                    // name. A null genre index becomes 0, which selects "Aksi".
                    kolRefKomik
                        .whereArrayContains("genre", dataJenis().genre[vm.genreTerpilihLD.value ?: 0])
                        .orderBy("jumlahReview", Query.Direction.DESCENDING)
                        .orderBy("memberMal", Query.Direction.DESCENDING)
                } else { //urut berdasar skor
                    kolRefKomik
                        .whereArrayContains("genre", dataJenis().genre[vm.genreTerpilihLD.value ?: 0])
                        .orderBy("skor", Query.Direction.DESCENDING)
                        .orderBy("skorMal", Query.Direction.DESCENDING)
                }
            }
            else -> { //Jenis
                if (vm.urutanTerpilihLD.value == 0) {
                    // whereEqualTo needs an exact string match on jenisKomik. A null jenis index
                    // becomes 0, which selects "Manga".
                    kolRefKomik
                        .whereEqualTo("jenisKomik", dataJenis().jenisKomik[vm.jenisTerpilihLD.value ?: 0])
                        .orderBy("jumlahReview", Query.Direction.DESCENDING)
                        .orderBy("memberMal", Query.Direction.DESCENDING)
                } else { //urut berdasar skor
                    kolRefKomik
                        .whereEqualTo("jenisKomik", dataJenis().jenisKomik[vm.jenisTerpilihLD.value ?: 0])
                        .orderBy("skor", Query.Direction.DESCENDING)
                        .orderBy("skorMal", Query.Direction.DESCENDING)
                }
            }
        }
        // The query goes to the paging adapter together with the 20-item config; each snapshot is
        // mapped to DataKomik.
        return FirestorePagingOptions.Builder<DataKomik>()
            .setQuery(queryRef, config, DataKomik::class.java)
            .build()
    }
    private fun pilihUrutan() {
        // Index 0 is terpopuler and index 1 is skor teratas, matching the == 0 test in
        // ambilDataKomik, where 0 sorts by jumlahReview.
        val daftarTerurut : Array<CharSequence> = arrayOf(
            getString(R.string.terpopuler),
            getString(R.string.skor_teratas)
        )
        if (activity != null) {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(resources.getString(R.string.urut_berdasar))
                .setNeutralButton(resources.getString(R.string.batal)) { _, _ ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                    try {
                        // Each tap on an item already stored its index in the view model, so OK
                        // only copies that choice to the label and reloads.
                        b.tvPilihan2.text = daftarTerurut[vm.urutanTerpilihLD.value?:0]
                        dapatkanKomik()
                    }catch (e : Exception) {
                        e.message?.let { Log.d(InfoKomikFragment::class.java.name, it) }
                    }
                }

                .setSingleChoiceItems(daftarTerurut, vm.urutanTerpilihLD.value ?: 0){_, which ->
                    vm.urutanTerpilih(which)
                }
                .show()
        }
    }

    private fun pilihMode() {
        var teksMode : String? = null
        val daftarMode : Array<CharSequence> = arrayOf(
            getString(R.string.skor_teratas),
            getString(R.string.terpopuler),
            getString(R.string.genre),
            getString(R.string.jenis)
        )
        tvPilihMode.setOnClickListener {
            // The label is reset on every click to the current mode, the item the dialog preselects,
            // so pressing OK without tapping an item keeps the label right.
            teksMode = daftarMode[vm.modeTerpilihLD.value ?: 0].toString()
            Toast.makeText(activity, teksMode, Toast.LENGTH_SHORT)
            // Starts at the stored mode, so OK without tapping an item stores the same mode again.
            var terpilihInt = vm.modeTerpilihLD.value ?: 0
            if (activity != null) {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(resources.getString(R.string.pilih_mode))
                    .setNeutralButton(resources.getString(R.string.batal)) { _, _ ->

                    }
                    .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                        try {
                            tvPilihMode.text = teksMode
                            // Unlike the sort, genre and jenis dialogs, the mode reaches the view
                            // model only here, on OK, so Batal leaves it unchanged.
                            vm.modeTerpilih(terpilihInt)
                            // This must run after the mode is stored, because ambilDataKomik
                            // reads modeTerpilihLD when it builds the query.
                            dapatkanKomik()
                        } catch (e: Exception) {
                            e.message?.let { Log.d(InfoKomikFragment::class.java.name, it) }
                        }
                    }
                    .setSingleChoiceItems(daftarMode, vm.modeTerpilihLD.value ?: 0) { _, which ->
                        teksMode = daftarMode[which].toString()
                        terpilihInt = which
                    }
                    .show()
            }
        }
    }
    private fun aturPilihan() {
        // Runs with the stored mode once the view lifecycle is active, and again on each change. A
        // null mode or any value outside 0 to 3 leaves both labels as they were.
        vm.modeTerpilihLD.observe(viewLifecycleOwner) {
            when (it) {
                0, 1 -> {
                        b.tvPilihan.visibility = View.GONE
                        b.tvPilihan2.visibility = View.GONE
                }
                2 -> {
                        b.tvPilihan.visibility = View.VISIBLE
                        b.tvPilihan2.visibility = View.VISIBLE
                        // Setting the prompt text here also blocks dapatkanKomik from loading
                        // until a genre is picked and replaces this text.
                        b.tvPilihan.text = resources.getString(R.string.pilih_genre)
                        b.tvPilihan2.text = getString(R.string.urut_berdasar)
                }
                3 -> {
                        b.tvPilihan.visibility = View.VISIBLE
                        b.tvPilihan2.visibility = View.VISIBLE
                        b.tvPilihan.text = resources.getString(R.string.pilih_jenis)
                        b.tvPilihan2.text = getString(R.string.urut_berdasar)
                }
            }
        }
        tvPilihan1.setOnClickListener {
            // A null mode counts as 0 here, so neither dialog opens; in modes 0 and 1 the label is
            // hidden anyway.
            when (vm.modeTerpilihLD.value ?: 0) {
                2 -> pilihGenre()
                3 -> pilihJenis()
            }
        }
        tvPilihan2.setOnClickListener {
            when (vm.modeTerpilihLD.value) {
                2, 3 -> pilihUrutan()
            }
        }
    }

    private fun pilihJenis(){
        var jenisKomikTerpilih : String
        val daftarJenis = dataJenis().jenisKomik
        if (activity != null) {
            // Preset to the stored jenis, so OK without tapping an item writes the current name
            // and clears the prompt, which lets dapatkanKomik load.
            jenisKomikTerpilih = daftarJenis[vm.jenisTerpilihLD.value ?: 0]
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.pilih_jenis))
                .setNeutralButton(resources.getString(R.string.batal)) { _, _ ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                    try {
                        tvPilihan1.text = jenisKomikTerpilih
                        dapatkanKomik()
                    } catch (e: Exception) {
                        e.message?.let { Log.d(InfoKomikFragment::class.java.name, it) }
                    }
                }
                    .setSingleChoiceItems(daftarJenis, vm.jenisTerpilihLD.value ?: 0) { _, which ->
                        jenisKomikTerpilih = daftarJenis[which]
                        // The index is stored on tap, before OK, and ambilDataKomik reads this
                        // index when OK reloads.
                        vm.jenisTerpilih(which)
                }
                .show()
        }
    }

    private fun pilihGenre(){
        var genreTerpilih : String
        val daftarGenre = dataJenis().genre
        if (activity != null) {
            // Preset to the stored genre, so OK without tapping still writes a genre name in place
            // of the prompt.
            genreTerpilih = daftarGenre[vm.genreTerpilihLD.value ?: 0]
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(resources.getString(R.string.pilih_genre))
                .setNeutralButton(resources.getString(R.string.batal)) { _, _ ->
                }
                .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                    try {
                        tvPilihan1.text = genreTerpilih
                        dapatkanKomik()
                    } catch (e: Exception) {
                    }
                }

                    .setSingleChoiceItems(daftarGenre, vm.genreTerpilihLD.value ?: 0) { _, which ->
                        genreTerpilih = daftarGenre[which]
                        // Stored on tap; the reload from OK then filters by daftarGenre at this
                        // index.
                        vm.genreTerpilih(which)
                }
                .show()
        }
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated runs before onStart, so the adapter built there is started both by
        // dapatkanKomik and here; later starts resume it after onStop.
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }

    /**
     * Each call builds a new layout manager and adapter, so the list restarts from the top.
     * onStart and onStop only reach the adapter built last. The first call comes from
     * onViewCreated; a skipped load stops the pull-to-refresh spinner.
     */
    private fun dapatkanKomik(){
        // A new adapter begins with a cleared flag, so the state from the previous query does not
        // carry into the first loading callback.
        apaSudahSelesaiLoad = false
        // Skip loading while genre/jenis mode has no selection yet
        if (!(tvPilihan1.text == resources.getString(R.string.pilih_jenis)
                    || tvPilihan1.text == resources.getString(R.string.pilih_genre))
            || (vm.modeTerpilihLD.value != 2 && vm.modeTerpilihLD.value != 3)
        ) {
            // Loading goes ahead unless mode is 2 or 3 and tvPilihan still shows the prompt that
            // aturPilihan put there. Switching to genre or jenis mode therefore waits for a genre or
            // jenis to be picked.
            recyclerView.layoutManager = GridLayoutManager(activity, 2)
            // ambilDataKomik reads the view model at this moment, so any mode, genre, jenis or
            // sort index must be stored before this call.
            adapter = KomikFirestoreRecyclerAdapterPaging(ambilDataKomik())
            recyclerView.adapter = adapter
            // Started at once, because calls from dialogs and refresh come after onStart has
            // already run for this view.
            adapter?.startListening()
        } else b.swipeRefresh.isRefreshing = false
    }
}
