/*
 * Shows one anime's details, poster, top reviews and an optional ad banner, and lets signed-in
 * users copy a share link and submit a synopsis edit. onCreate reads the id and title from the
 * launching intent, then starts a Firestore snapshot listener for the anime fields, a Storage
 * lookup for the poster, a paging adapter with a one-row check for reviews, and a user lookup that
 * decides ad visibility. A VIEW intent carrying a link repeats the data, poster and review loads
 * for the decoded id and then replaces idAnime. The view model holds the ad flag and the draft
 * synopsis; the snapshot listener seeds the draft, and the edit dialog reads and writes it. The
 * review adapter listens from onStart to onStop, and the anime listener is removed in onDestroy.
 */
package com.garvolia.animemo

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.data.DataEditSinopsis
import com.garvolia.animemo.data.KoleksiPengguna
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.ActivityAnimeBinding
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.ui.main.ReviewViewHolder
import com.garvolia.animemo.viewmodel.ViewModelAnime
import com.bumptech.glide.Glide
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.material.chip.Chip
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage

import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class AnimeActivity : AppCompatActivity() {

    /**
     * Title for the toolbar and the share text; it starts as the intent extra and is overwritten
     * by each snapshot document that carries a non-null title.
     */
    private var judulAnime: String? = null
    /**
     * Starts as the intent extra and is replaced by handleIntent when a link is opened, so later
     * button presses and synopsis submissions use the linked id.
     */
    private var idAnime: String? = null
    lateinit var toolbarAnime: Toolbar
    lateinit var gambarAnime: ImageView
    lateinit var vm: ViewModelAnime
    private val animeCollectionRef = Firebase.firestore.collection("databaseAnime")
    private val ambilKoleksiAnimePengguna = Firebase.firestore.collection("koleksiAnimekuPengguna")
    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    /**
     * Read once when the activity is constructed, so signing in or out afterwards does not change
     * this instance's user, uID or telahLogin.
     */
    private val user = Firebase.auth.currentUser
    /**
     * With no signed-in user, toString on the null uid gives the text "null", and that text is
     * then used in the user lookup and in synopsis submissions.
     */
    private val uID = user?.uid.toString()
    val refGambar = Firebase.storage.reference
    private val refKolEditSinepsis = Firebase.firestore.collection("ajukanEditSinopsis")
    private val telahLogin = user != null
    private lateinit var binding: ActivityAnimeBinding
    /**
     * Replaced each time inisiasiReviewAnime runs, so the lifecycle callbacks start and stop only
     * the most recent adapter.
     */
    private var adapterReview: ReviewAnimeFirestoreAdapter? = null
    /**
     * Kept so the anime listener can be removed before a reload from a link and again in
     * onDestroy.
     */
    private var registrasiAnime: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnimeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        toolbarAnime = binding.barAtasAnime
        setSupportActionBar(toolbarAnime)
        // Runs first; its answer arrives asynchronously, passes through apakahAdaIklan into the
        // view model's ad flag, and is handled by the observer registered at the end of onCreate.
        cekPengguna()

        val fabTambahAnime = binding.floatingActionButton
        val bSebarkanAnime = binding.bSebarkanAnime
        val tvLihatReviewLebih = binding.tvLihatReviewLebih
        val tvReviewAnime = binding.tvReviewAnime
        val intentTambahkanAnime =
            Intent(this, TambahkanAnimeActivity::class.java)
        gambarAnime = binding.gambarActivityAnime
        // Scoped to this activity, so the ad flag and the synopsis draft persist across
        // configuration changes.
        vm = ViewModelProvider(this)[ViewModelAnime::class.java]
        idAnime = intent.getStringExtra("idAnime")
        judulAnime = intent.getStringExtra("judulAnime")

        toolbarAnime.title = judulAnime
        ambilDataAnimeRealtime(idAnime)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        fabTambahAnime.setOnClickListener {
            // The id and title are read when pressed: a link sets them after `onCreate`.
            intentTambahkanAnime.putExtra("idAnime", idAnime)
            intentTambahkanAnime.putExtra("judulAnime", judulAnime)
            if (telahLogin) ContextCompat.startActivity(this, intentTambahkanAnime, null)
            else Toast.makeText(this, "Mohon login terlebih dahulu", Toast.LENGTH_SHORT).show()
        }

        tvLihatReviewLebih.setOnClickListener {
            val intent = Intent(baseContext, ReviewPenggunaActivity::class.java)
            intent.putExtra("idAnime", idAnime)
            intent.putExtra("judulAnime", judulAnime)
            startActivity(intent)
        }

        bSebarkanAnime.setOnClickListener { linkAnime() }

        // Builds the review list and the "see more" check for the id taken from the extras.
        inisiasiReviewAnime(idAnime, tvLihatReviewLebih, tvReviewAnime)

        downloadGambar(idAnime)

        editSinopsis()

        // Runs after the loads above, so a link launch first loads with whatever extras the intent
        // had and then reloads everything for the id in the link.
        handleIntent(intent)

        val bLdApakahAdaIklan = vm.apaAdaIklanLD
        // A true flag loads a banner and shows it; false hides the view, so the banner appears
        // only after the user and server lookups both finish.
        bLdApakahAdaIklan.observe(this) { adaIklan ->
            if (adaIklan) {
                muatIklan()
                binding.avIklanAnime.visibility = View.VISIBLE
            } else
                binding.avIklanAnime.visibility = View.GONE
        }
    }

    /**
     * Builds a default request with no targeting options and loads it into the banner view on the
     * main thread.
     */
    private fun muatIklan() = CoroutineScope(Dispatchers.Main).launch {
        val adRequest = AdRequest.Builder().build()
        binding.avIklanAnime.loadAd(adRequest)
    }

    /**
     * Copies "anime <title>: <link>" to the clipboard; the toast appears before the copy happens.
     */
    private fun linkAnime() {
        val msgKlip = "Tautan anime"
        Toast.makeText(this, "Tautan anime telah disalin, silahkan paste di tempat lain.",
            Toast.LENGTH_LONG).show()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The id is URL-encoded so it fits in one path segment, and handleIntent decodes it back;
        // for example, the id "a b" becomes "a+b" and decodes back to "a b".
        val alamatUrl = "http://share.example/a/" + URLEncoder.encode(idAnime, "utf-8")
        val clip = ClipData.newPlainText(msgKlip, "anime $judulAnime: $alamatUrl")
        clipboard.setPrimaryClip(clip)
    }

    // Opens the anime named by the last path segment of a shared link
    private fun handleIntent(intent: Intent) {
        val tvLihatReviewLebih = binding.tvLihatReviewLebih
        val tvReviewAnime = binding.tvReviewAnime
        val appLinkAction = intent.action
        val appLinkData: Uri? = intent.data
        if (Intent.ACTION_VIEW == appLinkAction && appLinkData != null) {
            // Only the last segment is read, so any earlier segments in the link do not affect
            // which anime opens.
            val idAnimeTautan = appLinkData.lastPathSegment
            if (idAnimeTautan != null) {
                val idAnimeBaru = URLDecoder.decode(idAnimeTautan, "utf-8")
                ambilDataAnimeRealtime(idAnimeBaru)
                downloadGambar(idAnimeBaru)
                inisiasiReviewAnime(idAnimeBaru, tvLihatReviewLebih, tvReviewAnime)
                // Assigned after the loads start; those loads get the new id as a parameter and do
                // not read this field.
                idAnime = idAnimeBaru
            }
        }
    }

    /**
     * Resolves the Storage path "posterAnime/anime<id>" to a download URL on the IO dispatcher.
     * Any failure, such as a missing file or a network error, is logged and leaves gambar null, so
     * the poster view keeps whatever it already showed.
     */
    private fun downloadGambar(idAnime: String?) = CoroutineScope(Dispatchers.IO).launch {
        var gambar: String? = null

        try {
            gambar = refGambar.child("posterAnime/anime$idAnime").downloadUrl.await()?.toString()
        } catch (e: Exception) {
            Log.d(AnimeActivity::class.java.name, e.message.toString())
        }

        withContext(Dispatchers.Main) {
            // Glide rejects loads for a destroyed activity, so the load is skipped if the activity
            // closed while the URL was being fetched.
            if (!this@AnimeActivity.isDestroyed) {
                gambar?.let {
                    Glide.with(this@AnimeActivity)
                        .load(it)
                        .centerCrop()
                        .into(gambarAnime)
                }
            }
        }
    }

    private fun ambilDataAnimeRealtime(idAnime: String?) = CoroutineScope(Dispatchers.Main).launch {
        // Matches on the idAnime field inside each document rather than on the document id.
        val kueriJudulAnime = animeCollectionRef.whereEqualTo("idAnime", idAnime)

        // Fires again on every change to matching documents until the activity is destroyed; a
        // reload from a link replaces the earlier listener. Each firing rewrites all fields, and
        // if several documents match, the last one wins.
        registrasiAnime?.remove()
        registrasiAnime = kueriJudulAnime.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Toast.makeText(this@AnimeActivity, e.message, Toast.LENGTH_LONG).show()
                return@addSnapshotListener
            }
            if (snapshot != null) {
                for (documents in snapshot) {

                    val data = documents.toObject<DataAnime>()
                    val genre = data.genre
                    val jenisTayang = data.jenisAcara
                    // A null or negative episode count becomes "?"; for example, 12 gives "12",
                    // and both -1 and null give "?".
                    val episode =
                        if ((data.episodeAnime ?: -1) >= 0) data.episodeAnime?.toString() else "?"
                    val judulAlternatif = data.judulAlternatif
                    val judulAnime = data.judulAnime
                    if (judulAnime != null) {
                        this@AnimeActivity.judulAnime = judulAnime
                        // The main title is added to the fetched alternative-title list before
                        // joining, so it shows as the last entry; for example, ["X","Y"] plus
                        // title "Z" becomes "-X\n-Y\n-Z".
                        judulAlternatif?.add(judulAnime)
                    }
                    val judulAlternatifBaru = judulAlternatif?.joinToString(
                        separator = "\n-",
                        prefix = "-"
                    )
                    val judulJepang = data.judulJepangAnime
                    // Formats the day, the full month name and a four-digit year, using the
                    // device's default locale for the month name.
                    val formatanTanggal = SimpleDateFormat("dd-MMMM-yyyy")
                    val tanggalMulaiTayang = data.tanggalMulaiTayang
                    val tanggalMulai = tanggalMulaiTayang?.let { formatanTanggal.format(it.toDate()) }
                    val tanggalSelesaiTayang = data.tanggalSelesaiTayang
                    val tanggalSelesai: String = if (tanggalSelesaiTayang != null) {
                        formatanTanggal.format(tanggalSelesaiTayang.toDate())
                    } else "Sedang tayang"
                    val produser = data.produser?.joinToString(", ")
                    val lisensor = data.lisensor?.joinToString(", ")
                    val studio = data.studio?.joinToString(", ")
                    val sumberCerita = data.sumberCerita
                    val rating = data.ratingAnime.toString()
                    val alasanRating = data.alasanRating
                    val musikOpening = data.musikOpening?.joinToString("\n\n")
                    val musikEnding = data.musikEnding?.joinToString("\n\n")
                    val skor = data.skor
                    val skorMAL = data.skorMal
                    val jumlahReview = data.jumlahReview?.toString() ?: "0"
                    // Compares against the current time: an end date already passed gives "Selesai
                    // tayang", a start date still ahead gives "Belum tayang", and anything else,
                    // including a missing end date, counts as airing.
                    val sedangTayang: String = if (tanggalSelesaiTayang != null) {
                        if (tanggalSelesaiTayang <= Timestamp.now()) "Selesai tayang"
                        else if (tanggalMulaiTayang!! > Timestamp.now()) "Belum tayang"
                        else "Sedang tayang"
                    } else "Sedang Tayang"
                    // Combines type, episode count and status into one line, for example "TV, 12
                    // Episode, Selesai tayang".
                    val penjelasanSingkat =
                        "$jenisTayang, $episode Episode, " + sedangTayang

                    val chipGroupGenre = binding.chipGroupGenreActvAnime
                    val penjelasanSingkatAnime = binding.penjelasanSingkatAnime
                    val tabelJudulAlternatif = binding.tabelJudulAlternatif
                    val tabelJudulJepang = binding.tabelJudulJepang
                    val tabelTanggalMulaiTayang = binding.tabelTanggalMulaiTayang
                    val tabelTanggalSelesaiTayang = binding.tabelTanggalSelesaiTayang
                    val tabelProduser = binding.tabelProduser
                    val tabelLisensor = binding.tabelLisensor
                    val tabelStudio = binding.tabelStudio
                    val tabelSumberCerita = binding.tabelSumberCerita
                    val tabelRatingAnime = binding.tabelRatingAnime
                    val tabelMusikOpening = binding.tabelMusikOpening
                    val tabelMusikEnding = binding.tabelMusikEnding
                    val skorAnimeku = binding.skorAnimekuAvtyAnime
                    val tvSkorMAL = binding.skorMalAvtyAnime
                    val tvJumlahReview = binding.tvJumlahReview

                    penjelasanSingkatAnime.setText(penjelasanSingkat)

                    // Clears the old chips first, so each snapshot rebuilds the genre row and does
                    // not add duplicates.
                    chipGroupGenre.removeAllViews()
                    genre?.let { daftarGenre ->
                        for (namaGenre in daftarGenre) {
                            val chip = Chip(chipGroupGenre.context)
                            chip.text = namaGenre
                            chipGroupGenre.addView(chip)
                        }
                    }

                    val tvSinopsisExpandable = binding.tvSinopsisExpandable
                    tvSinopsisExpandable.text = data.sinopsis

                    // Seeds the draft from the fetched synopsis, with a signature line appended,
                    // only while the view model's draft is still empty, so later snapshots leave a
                    // user's typing untouched.
                    if (vm.editSinopsisLD.value == "") {
                        data.sinopsis?.let {
                            vm.editSinopsis("$it\n\nDiedit oleh: (Tulis namamu di sini)")
                        }
                    }

                    tabelJudulAlternatif.text = judulAlternatifBaru
                    tabelJudulJepang.text = judulJepang
                    tabelTanggalMulaiTayang.text = tanggalMulai
                    tabelTanggalSelesaiTayang.text = tanggalSelesai
                    tabelProduser.text = produser
                    tabelLisensor.text = lisensor
                    tabelStudio.text = studio
                    tabelSumberCerita.text = sumberCerita
                    // Shows the age rating with a plus sign and the reason on the next line; for
                    // example, 13 and "violence" give "13+\nviolence".
                    tabelRatingAnime.text = "$rating+\n$alasanRating"
                    tabelMusikOpening.text = musikOpening
                    tabelMusikEnding.text = musikEnding
                    tvJumlahReview.text = jumlahReview

                    // Scores above zero are shown with two decimals, for example 8.456 as "8.46";
                    // zero, negative or null scores show "-". The MAL score below follows the same
                    // rule.
                    when {
                        skor != null && skor > 0.00 -> {
                            val skorTerformat = "%.2f".format(skor)
                            skorAnimeku.text = skorTerformat
                        }
                        else -> {
                            skorAnimeku.text = "-"
                        }
                    }

                    when {
                        skorMAL != null && skorMAL > 0.00 -> {
                            val skorMALTerformat = "%.2f".format(skorMAL)
                            tvSkorMAL.text = skorMALTerformat
                        }
                        else -> {
                            tvSkorMAL.text = "-"
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates one dialog builder and one EditText that both buttons share; each press builds a new
     * dialog from that same builder and input field.
     */
    private fun editSinopsis() {
        val dialogEditSinopsis = AlertDialog.Builder(this)
        val olehPengguna = EditText(this)
        // The height is set in pixels, so the box's physical size varies with screen density.
        olehPengguna.height = 325
        val tombolKiri = binding.tombolEditSinopsisKiri
        val tombolKanan = binding.tombolEditSinopsisKanan

        tombolKiri.setOnClickListener {
            tampilkanDialogEditSinopsis(this, olehPengguna, dialogEditSinopsis)
        }

        tombolKanan.setOnClickListener {
            tampilkanDialogEditSinopsis(this, olehPengguna, dialogEditSinopsis)
        }
    }

    /**
     * Shows the edit dialog only to a user who was signed in when the activity was created; anyone
     * else gets a toast asking them to log in first.
     */
    private fun tampilkanDialogEditSinopsis(
        activity: AnimeActivity,
        olehPengguna: EditText,
        dialogEditSinopsis: AlertDialog.Builder
    ) {
        if (activity.telahLogin) {
            Toast.makeText(
                activity, "Sinopsis kami masih sangat tidak sempurna karena hanya pakai google " +
                        "translate, bantu kami menyempurnakannya", Toast.LENGTH_LONG
            ).show()
            // The same EditText is reused, so detach it from the previous dialog first
            if (olehPengguna.parent != null) {
                (olehPengguna.parent as ViewGroup).removeView(olehPengguna)
            }
            // A new watcher is added each time the dialog opens. Typing is copied into the view
            // model only while the field has focus, so text set by the observer below does not
            // loop back into the view model.
            olehPengguna.doAfterTextChanged {
                if (olehPengguna.hasFocus()) {
                    activity.vm.editSinopsis(it.toString())
                }
            }
            val bEditSinopsis = activity.vm.editSinopsisLD
            // Moves view-model text into the field only while the field lacks focus, so the draft,
            // seeded or restored after a configuration change, fills the box without overwriting
            // what the user is typing.
            bEditSinopsis.observe(activity) { teksEditSinopsis ->
                if (!olehPengguna.hasFocus()) {
                    if (teksEditSinopsis != null)
                        olehPengguna.setText(teksEditSinopsis)
                }
            }
            dialogEditSinopsis
                .setTitle("Ajukan edit sinopsis")
                .setMessage("Bantu kami menyempurnakan sinopsis")
                .setView(olehPengguna)
                .setPositiveButton("OK") { _, _ ->
                    val kolEditSinopsis = DataEditSinopsis()
                    // The submission takes the draft text from the view model, which the
                    // focus-guarded watcher keeps in step with the field.
                    kolEditSinopsis.editSinopsis = activity.vm.editSinopsisLD.value
                    kolEditSinopsis.idPengguna = activity.uID
                    kolEditSinopsis.idAnime = activity.idAnime
                    kolEditSinopsis.tanggalAjukan = DapatkanNilaiServer().dapatkanWaktu()
                    // The document id joins the uid and the submission-time text, so submissions
                    // from one user are kept apart by time.
                    kolEditSinopsis.idEditSinopsis =
                        "${activity.uID}${kolEditSinopsis.tanggalAjukan}"
                    kolEditSinopsis.idEditSinopsis?.let { nama ->
                        activity.refKolEditSinepsis.document(nama).set(kolEditSinopsis)
                    }
                    Toast.makeText(
                        activity,
                        "Edit sinopsis anda telah dikirim!",
                        Toast.LENGTH_SHORT
                    ).show()

                }
                .setNegativeButton("Tak jadi") { _, _ -> }
                .show()
        } else {
            Toast.makeText(
                activity, "Anda perlu login terlebih dahulu untuk mengajukan edit sinopsis",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Makes the toolbar's up arrow behave like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    /**
     * Each call creates a new adapter for the given id and attaches it, so a link reload replaces
     * the list built in onCreate.
     */
    private fun inisiasiReviewAnime(idAnime: String?, tvLihatLebih: TextView, tvReviewAnime: TextView) {
        val rvReviewPengguna = binding.rvReviewPenggunaAnime
        rvReviewPengguna.layoutManager = LinearLayoutManager(this)
        adapterReview = ReviewAnimeFirestoreAdapter(ambilReviewPengguna(idAnime))
        rvReviewPengguna.adapter = adapterReview


        // Fetches at most one review, only to learn whether any exist. If none do, the "see more"
        // link is hidden and the placeholder text is shown; otherwise both are shown as laid out
        // (a link reload can follow a first check that found none).
        val query = ambilKoleksiAnimePengguna
            .whereEqualTo("idAnime", idAnime)
            .whereEqualTo("terdapatReview", true)
            .orderBy("jumlahTotalMembantu", Query.Direction.DESCENDING)
            .limit(1)

        // Only the empty or non-empty result matters here; the fetched review itself is not used.
        query.get().addOnSuccessListener { review ->
            if (review.isEmpty) {
                tvLihatLebih.visibility = View.GONE
                tvReviewAnime.text = getString(R.string.belum_ada_review)
            } else {
                tvLihatLebih.visibility = View.VISIBLE
                tvReviewAnime.text = "Review pengguna"
            }
        }
    }

    /**
     * The paged list asks for about five items first and keeps at most ten in memory. The query
     * keeps reviews whose terdapatReview flag is set, puts the most helpful first and sets a limit
     * of five.
     */
    private fun ambilReviewPengguna(idAnime: String?): FirestorePagingOptions<KoleksiPengguna> {
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setMaxSize(10).build()

        val query = ambilKoleksiAnimePengguna
            .whereEqualTo("idAnime", idAnime)
            .whereEqualTo("terdapatReview", true)
            .orderBy("jumlahTotalMembantu", Query.Direction.DESCENDING)
            .limit(5)

        val options = FirestorePagingOptions.Builder<KoleksiPengguna>()
            .setQuery(query, config, KoleksiPengguna::class.java)
            .build()

        return options
    }

    /**
     * Ads are enabled only when the server document's apakahAdaIklan is true and the user is not
     * premium; a missing document or field counts as false. For example, a flag of true with a
     * non-premium user turns ads on.
     */
    private fun apakahAdaIklan(penggunaPremium: Boolean) {
        val query = nilaiServerCollection.document("nilaiServer")

        query.get().addOnSuccessListener { snapshot ->
            val data = snapshot.toObject<NilaiServer>()
            val adaIklan = data?.apakahAdaIklan == true && !penggunaPremium
            vm.apaAdaIklan(adaIklan)
        }
    }

    /**
     * Looks up the user by the uid field. Each matching document triggers its own ad check, while
     * no match or a failed lookup is treated as a non-premium user.
     */
    private fun cekPengguna() {
        penggunaCollectionRef.whereEqualTo("uid", uID)
            .get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.isEmpty) {
                    for (documents in snapshot) {
                        val pengguna = documents.toObject<Pengguna>()
                        apakahAdaIklan(pengguna.jenisPengguna.premium)
                    }
                } else {
                    apakahAdaIklan(false)
                }
            }
            .addOnFailureListener { exception ->
                exception.message?.let { Log.d(AnimeActivity::class.java.name, it) }
                apakahAdaIklan(false)
            }
    }

    /**
     * An inner class, so binding can read the activity's uID and telahLogin for every review card.
     */
    private inner class ReviewAnimeFirestoreAdapter(options: FirestorePagingOptions<KoleksiPengguna>):
        FirestorePagingAdapter<KoleksiPengguna, ReviewViewHolder>(options) {
        override fun onBindViewHolder(
            reviewViewHolder: ReviewViewHolder,
            position: Int,
            dataReview: KoleksiPengguna
        ) {
            // Passes the review's ids, score, text, date and helpful count together with the
            // current user's uid and login state to the holder.
            reviewViewHolder.setReview(dataReview.idReview, dataReview.idPengguna,
                uID, dataReview.skorPengguna,
                dataReview.reviewPengguna, dataReview.tanggalReview, telahLogin,
                dataReview.jumlahTotalMembantu)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cardview_review_pengguna, parent, false)
            return ReviewViewHolder(view, this@AnimeActivity, 0)
        }
    }

    override fun onStart() {
        super.onStart()
        adapterReview?.startListening()
    }

    override fun onResume() {
        super.onResume()
        adapterReview?.startListening()
    }

    /**
     * Stops the review adapter's listener while the screen is not visible; onStart starts it again
     * when the user comes back.
     */
    override fun onStop() {
        super.onStop()
        adapterReview?.stopListening()
    }

    override fun onDestroy() {
        // Stops the paging listener, removes the anime listener and frees Glide's memory cache
        // before the activity is torn down.
        adapterReview?.stopListening()
        registrasiAnime?.remove()
        // Glide's memory cache is cleared on the main thread as the activity closes.
        Glide.get(this).clearMemory()
        super.onDestroy()
    }

}
