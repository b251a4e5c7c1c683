/*
 * Shows one comic's details, poster, top reviews and an optional banner ad, and lets the user
 * share a link, propose a synopsis edit or open TambahkanKomikActivity. onCreate takes the comic
 * id from the launching extras, or from a VIEW link through handleIntent, then starts three
 * independent loads: a Firestore snapshot listener that fills the detail views, a coroutine that
 * fetches the poster URL from Cloud Storage for Glide, and a paging adapter for reviews. Ads
 * follow a separate chain: cekPengguna reads the user's premium flag, apakahAdaIklan combines it
 * with a server flag, and the ViewModel's LiveData drives muatIklan. The ViewModel also holds the
 * synopsis draft shared by the snapshot listener, the edit dialog and its OK button.
 */
package com.garvolia.animemo

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvolia.animemo.data.DataEditSinopsisKomik
import com.garvolia.animemo.data.DataKomik
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.ActivityKomikBinding
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.ui.main.ReviewViewHolder
import com.garvolia.animemo.viewmodel.ViewModelKomik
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
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The idKomik and judulKomik fields are read by the click handlers and the dialog when they run,
 * not when they are set up, so values set later by handleIntent or by a snapshot are the ones
 * those handlers use.
 */
class KomikActivity : AppCompatActivity() {
    private var idKomik: String? = null
    private var judulKomik: String? = null

    val refGambar = Firebase.storage.reference
    private val refKolKomik = Firebase.firestore.collection("databaseKomik")
    private val ambilKoleksiKomikPengguna = Firebase.firestore.collection("koleksiKomikkuPengguna")
    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    /**
     * The user and everything derived from it are read once, when the activity is constructed, so
     * signing in or out while this screen is open does not change telahLogin or uID here.
     */
    private val user = Firebase.auth.currentUser
    /**
     * With nobody signed in, Kotlin turns the null uid into the four-letter text null, and that
     * text is what cekPengguna queries with and what the review binder and edit dialog receive.
     */
    private val uID = user?.uid.toString()
    private val refKolEditSinepsis = Firebase.firestore.collection("ajukanEditSinopsisKomik")
    private val telahLogin = user != null


    private lateinit var binding : ActivityKomikBinding
    lateinit var toolbarKomik : Toolbar
    lateinit var gambarKomik : ImageView
    lateinit var vm : ViewModelKomik
    /**
     * Replaced each time inisiasiReviewKomik runs; the lifecycle methods below start and stop
     * whichever adapter was set last.
     */
    private var adapterReview : ReviewKomikFirestoreAdapter? = null
    /**
     * Held so that a reload for another id, and onDestroy, can remove the live snapshot listener.
     */
    private var registrasiKomik : ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKomikBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarKomik = binding.barAtasKomik
        setSupportActionBar(toolbarKomik)

        // Runs before the ad observer is attached further down; its answer arrives asynchronously
        // and reaches the banner only through the ViewModel's LiveData.
        cekPengguna()

        val floatingActionButton = binding.floatingActionButton
        val bSebarkanKomik = binding.bSebarkanKomik
        val tvLihatReviewLebih = binding.tvLihatReviewLebih
        val tvReviewKomik = binding.tvReviewKomik

        // One Intent object is reused for every press; putExtra overwrites the previous values
        // each time.
        val intentTambahkanKomik =  Intent(this@KomikActivity, TambahkanKomikActivity::class.java)
        gambarKomik = binding.gambarActivityKomik
        vm = ViewModelProvider(this@KomikActivity).get(ViewModelKomik::class.java)

        // Both extras are null when the activity is opened from a shared link; handleIntent then
        // supplies the id, and the title arrives later from the first snapshot.
        idKomik = intent.getStringExtra("idKomik")
        judulKomik = intent.getStringExtra("judulKomik")


        // Set only from the extra, so a link-opened page starts with an empty title.
        toolbarKomik.title = judulKomik
        ambilDataKomikRealtime(idKomik)

        // Menambahkan tombol kembali
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)




        floatingActionButton.setOnClickListener {
            // Adding a comic requires a signed-in user; guests only see a toast.
            // The id and title are read when pressed: a link sets them after onCreate.
            intentTambahkanKomik.putExtra("idKomik",idKomik)
            intentTambahkanKomik.putExtra("judulKomik",judulKomik)
            if(telahLogin){
                ContextCompat.startActivity(this@KomikActivity, intentTambahkanKomik, null)
            }
            else{
                Toast.makeText(this@KomikActivity, "Mohon login terlebih dahulu", Toast.LENGTH_SHORT).show()
            }
        }

        tvLihatReviewLebih.setOnClickListener {
            val lihatLebihReview = Intent(baseContext, ReviewPenggunaKomikActivity::class.java)
            lihatLebihReview.putExtra("idKomik", idKomik)
            lihatLebihReview.putExtra("judulKomik", judulKomik)
            startActivity(lihatLebihReview)
        }

        bSebarkanKomik.setOnClickListener {
            linkKomik()
        }

        // These loads first run with the extra's id; handleIntent, called next, runs them again
        // with the link's id, replacing the snapshot listener and the review adapter.
        inisiasiReviewKomik(idKomik, tvLihatReviewLebih, tvReviewKomik)
        downloadGambar(idKomik)
        editSinopsis()
        handleIntent(intent)

        // The ad loads only once the ViewModel reports that ads apply to this user. Its first
        // value (false) hides the banner, so a later true shows it again, as on the anime page.
        val apaAdaIklanLD = vm.apaAdaIklanLD
        apaAdaIklanLD.observe(this) { apaAdaIklan ->
            if (apaAdaIklan) {
                muatIklan()
                binding.avIklanKomik.visibility = View.VISIBLE
            } else {
                binding.avIklanKomik.visibility = View.GONE
            }
        }
    }

    /**
     * AdMob expects loadAd on the main thread, hence Dispatchers.Main; each true value from the
     * ViewModel issues a fresh ad request.
     */
    private fun muatIklan() = CoroutineScope(Dispatchers.Main).launch {
        val adRequest = AdRequest.Builder().build()
        binding.avIklanKomik.loadAd(adRequest)
    }

    private fun linkKomik(){
        Toast.makeText(this@KomikActivity, "Tautan komik telah disalin, silahkan paste di tempat lain.",Toast.LENGTH_LONG).show()
        val clipboard =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The id is form-encoded so it can sit in one path segment; for example an id a b is
        // written as a+b, and URLDecoder in handleIntent turns the plus back into a space.
        val linkKomikAnimemo = "http://komik.example/k/${URLEncoder.encode(idKomik,"utf-8")}"
        // The copied text pairs the current title with the link, e.g. "komik X: " followed by the
        // URL; the title may be null until the first snapshot arrives.
        val clip = ClipData.newPlainText("Tautan komik", "komik $judulKomik: $linkKomikAnimemo")
        clipboard.setPrimaryClip(clip)
    }

    // Membuka komik dari tautan yang dibagikan (segmen terakhir = id komik)
    private fun handleIntent(intent: Intent) {
        val tvLihatReviewLebih = binding.tvLihatReviewLebih
        val tvReviewKomik = binding.tvReviewKomik
        val action = intent.action
        val data = intent.data

        // Only a VIEW intent that carries a URI is treated as a link; a normal launch keeps the id
        // from the extras.
        if (Intent.ACTION_VIEW == action && data != null) {
            // For a link ending in /k/a+b the last segment is a+b, which decodes to the id a b.
            val idKomik = data.lastPathSegment
            if(idKomik != null){
                val idKomikDecode = URLDecoder.decode(idKomik, "utf-8")

                ambilDataKomikRealtime(idKomikDecode)
                downloadGambar(idKomikDecode)
                inisiasiReviewKomik(idKomikDecode, tvLihatReviewLebih, tvReviewKomik)
                // Stored after the loads start so the share, add and review buttons, and the edit
                // dialog, use the link's id from now on.
                this@KomikActivity.idKomik = idKomikDecode
            }
        }
    }
    /**
     * Fetches the download URL of posterKomik/komik followed by the id, e.g. posterKomik/komikabc
     * for id abc, and loads it into the header image.
     */
    private fun downloadGambar(
        idKomik: String?,
    ) : Job {
        return CoroutineScope(Dispatchers.IO).launch{
            var urlGambarKomik : String? = null

            // Any failure, such as a missing file, is only logged; the URL stays null and no image
            // request is made.
            try {
                    urlGambarKomik =
                        refGambar.child("posterKomik/komik$idKomik").downloadUrl.await()?.toString()
                }
            catch (e: java.lang.Exception){
                Log.d(KomikActivity::class.java.name, "${e.message}")
            }
                    // Glide and view access must happen on the main thread, so the coroutine
                    // switches back from the IO dispatcher before touching gambarKomik.
                    withContext(Dispatchers.Main) {
                        // Glide.with throws for an activity that is already destroyed, which can
                        // happen while the download URL was still pending.
                        if (!this@KomikActivity.isDestroyed && urlGambarKomik != null) {
                            Glide.with(this@KomikActivity).load(urlGambarKomik)
                                .placeholder(R.drawable.ic_baseline_panorama_24)
                                .centerCrop()
                                .into(gambarKomik)
                        }
                    }
            }

        }


    private fun ambilDataKomikRealtime(
        idKomik: String?,
    )
    {
        // Fires once with the current data and again on every change until the activity is
        // destroyed; a reload from a link replaces the earlier listener. Every matching document
        // rewrites the same views, so the last one in the snapshot wins.
        registrasiKomik?.remove()
        registrasiKomik = refKolKomik.whereEqualTo("idKomik",idKomik).addSnapshotListener { value, error ->
            if(error != null){
                Toast.makeText(this@KomikActivity, error.message, Toast.LENGTH_LONG).show()
                return@addSnapshotListener
            }
            if (value != null) {
                for (document in value) {
                    val data = document.toObject(DataKomik::class.java)
                    val chipGroupGenre = binding.chipGroupGenre
                    val penjelasanSingkatKomik = binding.penjelasanSingkatKomik
                    val tvSinopsisExpandable = binding.tvSinopsisExpandable
                    val tabelJudulAlternatif = binding.tabelJudulAlternatif
                    val tabelJudulJepang = binding.tabelJudulJepang
                    val tabelTanggalMulaiRilis = binding.tabelTanggalMulaiRilis
                    val tabelTanggalSelesaiRilis = binding.tabelTanggalSelesaiRilis
                    val tabelCerita = binding.tabelCerita
                    val tabelGambar = binding.tabelGambar
                    val skorAnimemoKomik =binding.skorAnimemoKomik
                    val skorMalAvtyKomik = binding.skorMalAvtyKomik
                    val tabelSerialisasi = binding.tabelSerialisasi
                    val tvJumlahReview = binding.tvJumlahReview



                    val genre = data.genre
                    val jenisKomik = data.jenisKomik
                    val chapterKomik = data.chapterKomik
                    val volumeKomik = data.volumeKomik
                    val judulAlternatif = data.judulAlternatif
                    val judulJepangKomik = data.judulJepangKomik
                    // The month is spelled out in full in the device's default locale, for example
                    // two-digit day, month name and four-digit year joined by hyphens.
                    val dateFormat = SimpleDateFormat("dd-MMMM-yyyy")
                    val tanggalMulaiRilis = data.tanggalMulaiRilis
                    val dateMulaiRilis = tanggalMulaiRilis?.let { dateFormat.format(it.toDate()) }
                    val tanggalSelesaiRilis = data.tanggalSelesaiRilis
                    // With no end date the end-date cell shows Sedang rilis, while a missing start
                    // date leaves its cell empty.
                    val dateSelesaiRilis = tanggalSelesaiRilis?.let { dateFormat.format(it.toDate()) } ?: "Sedang rilis"
                    val penulis = data.penulis
                    // Names are joined as X, Y; a null list gives null, which setText shows as
                    // empty.
                    val joinedPenulis = penulis?.joinToString(separator = ", ")
                    val penggambar = data.penggambar
                    val joinedPenggambar = penggambar?.joinToString(separator = ", ")
                    val skor = data.skor
                    val skorMal = data.skorMal
                    // A missing review count is shown as 0.
                    val jumlahReview = data.jumlahReview?.toString() ?: "0"
                    // For the alternative titles A and B this produces two lines: -A and -B.
                    val judulAlternatifString = judulAlternatif?.joinToString(prefix = "-", separator = "\n-")
                    // A null chapter count becomes -1, which fails the test and shows ?; 0 or more
                    // is shown as the number, e.g. Manga, ? chapter, Sedang rilis.
                    val chapterKomikString = if ((chapterKomik?: -1)  >= 0)  chapterKomik.toString() else "?"
                    volumeKomik?.toString()
                    val sampai : String = if (tanggalSelesaiRilis != null){
                        // With an end date already at or before now the status is Selesai rilis;
                        // with a future end date it is Belum rilis only if the start date is after
                        // now, else Sedang rilis; a missing start date counts as now and so gives
                        // Sedang rilis.
                        if(tanggalSelesaiRilis.compareTo(com.google.firebase.Timestamp.now()) <= 0) "Selesai rilis" else if((tanggalMulaiRilis?:Timestamp.now()) > Timestamp.now()) "Belum rilis" else "Sedang rilis"
                    } else "Sedang rilis"

                    penjelasanSingkatKomik.text = "$jenisKomik, $chapterKomikString chapter, $sampai"

                    // Cleared first because the listener fires on every change; without this each
                    // update would append a second set of genre chips.
                    chipGroupGenre.removeAllViews()
                    if (genre != null) {
                        for (genreTeks in genre) {
                            val chip = Chip(chipGroupGenre.context)
                            chip.text = genreTeks
                            chipGroupGenre.addView(chip)
                            }
                            }

                    tvSinopsisExpandable.text = data.sinopsis
                    // Keeps the share text and the review intents in step with the stored title,
                    // which matters most for link-opened pages whose extra title was null.
                    data.judulKomik?.takeIf { it.isNotEmpty() }?.let { judulKomik = it }

                    // The draft is seeded only while the ViewModel holds the empty string, so
                    // later snapshots never overwrite text the user has typed, and a null value
                    // skips seeding too.
                    if(vm.editSinopsisLD.value == "") {
                        data.sinopsis?.let {
                            vm.editSinopsis(
                                it +
                                        "\n\nDiedit oleh: (Tulis namamu di sini)"
                            )
                        }
                    }

                    tabelJudulAlternatif.setText(judulAlternatifString)
                    tabelJudulJepang.setText(judulJepangKomik)
                    tabelTanggalMulaiRilis.setText(dateMulaiRilis)
                    tabelTanggalSelesaiRilis.setText(dateSelesaiRilis)
                    tabelCerita.setText(joinedPenulis)
                    tabelGambar.setText(joinedPenggambar)
                    tvJumlahReview.setText(jumlahReview)
                    tabelSerialisasi.text = data.serialisasi

                    // A positive score is shown to two decimals in the default locale, e.g. 8.456
                    // becomes 8.46; null or zero shows -.
                    if (skor!= null && skor > 0)
                    {
                        val skorString = String.format("%.2f", skor)
                        skorAnimemoKomik.setText(skorString)
                    }
                    else{
                        skorAnimemoKomik.setText("-")
                    }

                    if (skorMal != null && skorMal > 0){
                        val skorMalString = String.format("%.2f", skorMal)
                        skorMalAvtyKomik.setText(skorMalString)
                    }
                    else{
                        skorMalAvtyKomik.setText("-")
                    }
                            }
                    }
                }
            }

    /**
     * Both synopsis buttons share one builder and one EditText, so each press shows a new dialog
     * built around the same field.
     */
    private fun editSinopsis(){
        val builder = AlertDialog.Builder(this)
        val text = EditText(this)
        text.height = 325
        val tombolEditSinopsisKiri =  binding.tombolEditSinopsisKiri
        val tombolEditSinopsisKanan =  binding.tombolEditSinopsisKanan

        tombolEditSinopsisKiri.setOnClickListener{
            showEditSinopsisDialog(this, text, builder)
        }

        tombolEditSinopsisKanan.setOnClickListener{
            showEditSinopsisDialog(this, text, builder)
        }


    }

    /**
     * Guests only get a toast; for signed-in users the field is re-attached, wired to the
     * ViewModel draft, and shown in a dialog whose OK button files a proposal.
     */
    private fun showEditSinopsisDialog(activity: KomikActivity, text : EditText, builder: AlertDialog.Builder) {
        if (activity.telahLogin){

            Toast.makeText(activity,"Sinopsis kami masih sangat tidak sempurna karena hanya pakai google translate, bantu kami menyempurnakannya", Toast.LENGTH_LONG).show()


            // A view can have only one parent; without detaching it from the previous dialog's
            // layout, setView on the reused field would fail when the dialog is shown again.
            if (text.parent != null) {
                (text.parent as ViewGroup).removeView(text)
            }

            text.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Only edits made while the field has focus are written back to the ViewModel, so
                // the setText call from the observer below, made while unfocused, does not echo
                // back into the draft.
                override fun afterTextChanged(s: Editable?) {
                    if (text.hasFocus()) {
                        activity.vm.editSinopsis(s.toString())

                    }
                }
            })


            // Fills the field from the draft, including the seed placed by the snapshot listener,
            // but never while the user is typing in it.
            activity.vm.editSinopsisLD.observe(activity) { sinopsisDiedit ->
                if (!text.hasFocus() && sinopsisDiedit != null) {
                    text.setText(sinopsisDiedit)
                }
            }

            builder.setTitle("Ajukan edit sinopsis")
                .setMessage("Bantu kami menyempurnakan sinopsis")
                .setView(text)
                .setPositiveButton("OK") { _, _ ->
                    val ajukanEdit = DataEditSinopsisKomik()
                    // The proposal takes the ViewModel's draft rather than reading the field
                    // directly.
                    ajukanEdit.editSinopsis = activity.vm.editSinopsisLD.value
                    ajukanEdit.idPengguna = activity.uID
                    ajukanEdit.idKomik = activity.idKomik
                    ajukanEdit.tanggalAjukan = DapatkanNilaiServer().dapatkanWaktu()
                    // The document id is the uID followed by the text form of the submission time,
                    // so one user's proposals are kept apart as long as their time values differ.
                    ajukanEdit.idEditSinopsis = "${activity.uID}${ajukanEdit.tanggalAjukan}"

                    val idEditSinopsis = ajukanEdit.idEditSinopsis

                    if (idEditSinopsis != null) {
                        // The toast below appears as soon as this write is issued; no listener
                        // waits for its result.
                        activity.refKolEditSinepsis.document(idEditSinopsis)
                            .set(ajukanEdit)
                    }

                    Toast.makeText(activity, "Edit sinopsis anda telah dikirim!", Toast.LENGTH_SHORT)
                        .show()
                }
                .setNegativeButton("Tak jadi") { _, _ -> }
                .show()
        }


        else{
            Toast.makeText(activity,"Anda perlu login terlebih dahulu untuk mengajukan edit sinopsis", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Treats the toolbar's up arrow as the back button, returning to whatever screen opened this
     * one.
     */
    override fun onSupportNavigateUp(): Boolean {
        // Kembali ke halaman sebelumnya
        onBackPressed()
        return true
    }

    /**
     * Each call installs a fresh layout manager and adapter, so a reload from a link replaces the
     * extra's review list rather than merging with it.
     */
    private fun inisiasiReviewKomik(idKomik : String?, tvLihatLebih : TextView, tvReviewKomik : TextView){
        val rvReviewPenggunaKomik = binding.rvReviewPenggunaKomik
        rvReviewPenggunaKomik.layoutManager= LinearLayoutManager(this@KomikActivity)
        adapterReview = ReviewKomikFirestoreAdapter(ambilReviewPengguna(idKomik))

        rvReviewPenggunaKomik.adapter = adapterReview


        // This one-result query only checks whether any review exists; when none does, the "see
        // more" link is hidden and a placeholder text is shown, otherwise both are shown as laid
        // out (a link reload can follow a first check that found none).
        val ref = ambilKoleksiKomikPengguna.whereEqualTo("idKomik",idKomik).whereEqualTo("terdapatReview",true).orderBy("jumlahTotalMembantu",
            Query.Direction.DESCENDING).limit(1)

        val ambilReviewSatu =  ref.get()
        ambilReviewSatu.addOnSuccessListener {snapshot ->
            if (snapshot.isEmpty){
                tvLihatLebih.visibility = View.GONE
                tvReviewKomik.text = getString(R.string.belum_ada_review)
            } else {
                tvLihatLebih.visibility = View.VISIBLE
                tvReviewKomik.text = "Review pengguna"
            }
        }


    }
    /**
     * Returns at most five reviews of this comic that have review text flagged, highest
     * jumlahTotalMembantu first; the paging config asks for five at first and keeps at most ten
     * loaded.
     */
    private fun ambilReviewPengguna(
        idKomik : String?
    ) : FirestorePagingOptions<KoleksiPenggunaKomik>{
        val konfigurasiPaginasi = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setMaxSize(10)
            .build()

        // Firestore needs a composite index to combine these equality filters with ordering on a
        // third field.
        val ref = ambilKoleksiKomikPengguna.whereEqualTo("idKomik",idKomik).whereEqualTo("terdapatReview",true).orderBy("jumlahTotalMembantu",
            Query.Direction.DESCENDING).limit(5)



        return FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
            .setQuery(ref, konfigurasiPaginasi, KoleksiPenggunaKomik::class.java)
            .build()
    }

    /**
     * An inner class so each bound card can read the activity's uID and telahLogin, which tell the
     * holder who is viewing.
     */
    private inner class ReviewKomikFirestoreAdapter(options: FirestorePagingOptions<KoleksiPenggunaKomik>):
        FirestorePagingAdapter<KoleksiPenggunaKomik, ReviewViewHolder>(options) {
        override fun onBindViewHolder(
            reviewViewHolder: ReviewViewHolder,
            position: Int,
            dataReview: KoleksiPenggunaKomik
        ) {
            reviewViewHolder.setReview(
                dataReview.idReview,
                dataReview.idPengguna,
                uID,
                dataReview.skorPengguna,
                dataReview.reviewPengguna,
                dataReview.tanggalReview,
                telahLogin,
                dataReview.jumlahTotalMembantu,
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cardview_review_pengguna, parent, false)
            return ReviewViewHolder(view, this@KomikActivity, 1)
        }

    }

    /**
     * Ads are turned on only when the server document's apakahAdaIklan is true and the user is not
     * premium; a missing document or field counts as false, so true and non-premium give ads, and
     * every other combination gives none.
     */
    private fun apakahAdaIklan(
        penggunaPremium: Boolean
    ){
        val ref = nilaiServerCollection.document("nilaiServer")
        val apakahAdaDataNilai = ref.get()
        apakahAdaDataNilai.addOnSuccessListener { documentSnapshot ->
            val dataServer = documentSnapshot.toObject(NilaiServer::class.java)
            // The cast and elvis operator turn a null flag, or no document at all, into false.
            val nilaiServerAdaIklan = dataServer?.apakahAdaIklan as Boolean? ?: false
            vm.apaAdaIklan(nilaiServerAdaIklan && !penggunaPremium)
        }


    }

    /**
     * Looks up the signed-in user's profile by uid to learn whether they are premium; no match or
     * a failed read is treated as non-premium, leaving the decision to the server flag.
     */
    private fun cekPengguna(){
        val pengguna = penggunaCollectionRef.whereEqualTo("uid", uID)
        val documents = pengguna.get()
        documents.addOnSuccessListener { documents->
            if(!documents.isEmpty){
                // Each matching profile triggers its own server read and ViewModel update, so with
                // several matches the last reply to arrive decides.
                for (document in documents){
                    val penggunaData = document.toObject(Pengguna::class.java)
                    apakahAdaIklan(penggunaData.jenisPengguna.premium as Boolean)
                }
            }
            else{
                apakahAdaIklan(false)
            }
        }.addOnFailureListener { exception ->
            exception.message?.let { Log.d(KomikActivity::class.java.name, it) }
            apakahAdaIklan(false)

        }
    }
    /**
     * Reviews stream only while the activity is visible; onStop stops the adapter again.
     */
    override fun onStart() {
        super.onStart()
        adapterReview?.startListening()
    }

    override fun onResume() {
        super.onResume()
        // Called again on resume in addition to onStart.
        adapterReview?.startListening()
    }

    override fun onStop() {
        super.onStop()
        // Stopping here ends the review query's updates while the page is hidden.
        adapterReview?.stopListening()
    }

    override fun onDestroy() {
        // Stopped again here, the comic listener removed and Glide's memory cache cleared as the
        // activity goes away.
        adapterReview?.stopListening()
        registrasiKomik?.remove()
        Glide.get(this).clearMemory()
        super.onDestroy()
    }

}
