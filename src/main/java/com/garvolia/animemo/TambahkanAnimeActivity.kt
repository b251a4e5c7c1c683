/*
 * Builds the screen where a signed-in user adds an anime to their own collection: poster, score,
 * last episode watched, watch status, start and end dates, and a review. onCreate first binds the
 * ViewModel to the anime id from the intent. The setup functions then wire each widget both ways:
 * user input is pushed into ViewModel setters, and LiveData observers write ViewModel values back
 * into the widgets. The ViewModel must be assigned before any setup function runs, because every
 * one of them reads it. On save, the review goes through a word check, server time is read, a
 * KoleksiPengguna is built from the widgets, and it is written in a Firestore transaction that
 * keeps the existing helpful-vote counters before the screen closes.
 */
package com.garvolia.animemo

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvolia.animemo.data.DataServer
import com.garvolia.animemo.data.KoleksiPengguna
import com.garvolia.animemo.databinding.ActivityTambahkanAnimeBinding
import com.garvolia.animemo.fungsi.CekKataKotor
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.viewmodel.ViewModelTambahkanAnime
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.firebase.ktx.Firebase
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.storage.ktx.storage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Widget state is mirrored into ViewModelTambahkanAnime, which ViewModelProvider keeps across
 * configuration changes; the activity itself holds only the anime id and the review id.
 */
class TambahkanAnimeActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityTambahkanAnimeBinding
    /**
     * Filled from the "idAnime" intent extra and null if the extra is absent; the toString() calls
     * below turn null into the text "null".
     */
    private var idAnime: String? = null
    /**
     * Assigned first thing in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: ViewModelTambahkanAnime

    private val user = Firebase.auth.currentUser
    /**
     * Evaluated when the activity object is constructed; with no signed-in user the safe call
     * yields null and toString() makes it "null". It is used as the prefix of the document id
     * uidPengguna+idAnime.
     */
    val uidPengguna: String = Firebase.auth.currentUser?.uid.toString()
    /**
     * Collection entries are keyed by uidPengguna+idAnime, and simpanAnimekuKeFirestore reads and
     * overwrites them in a transaction.
     */
    private val koleksiPenggunaFirestore = Firebase.firestore.collection("koleksiAnimekuPengguna")
    private val koleksiAktivitasPengguna = Firebase.firestore.collection("koleksiAktivitasPengguna")
    /**
     * Only its "waktuPerMenit" document is read, to get a server-side time before saving.
     */
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")

    /**
     * Storage root; posters are looked up under posterAnime/anime<idAnime>.
     */
    val refGambar = Firebase.storage.reference
    /**
     * Compared with the ViewModel's loaded review id in onCreate, and replaced with
     * uidPengguna+idAnime when a save starts.
     */
    private var idReview: String = "belum inisiasi review"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityTambahkanAnimeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        //dapatkan id anime dari activity sebelumnya:
        idAnime = intent.getStringExtra("idAnime")
        val tombolTambahkan = viewBinding.tombolTambahkanKeAnimeku

        //----- inisiasi ViewModel -----
        vm = ViewModelProvider(this)[ViewModelTambahkanAnime::class.java]
        //cek apakah data anime sudah terisi:
        if (vm.dataAnime.value?.idAnime != idAnime) vm.inisialisasiDataAnime(idAnime.toString())
        //cek apakah review pengguna sudah diinisiasi:
        if (vm.reviewPenggunaLiveData.value?.idReview != idReview) {
            // When the ViewModel already holds this anime or review (for example after a
            // rotation), these checks skip the reload, so edits made before recreation are kept.
            vm.inisialisasiReview(uidPengguna,idAnime.toString())
        }

        // The order here matters: inisiasiNumberPicker reads the stored score to decide whether to
        // apply its default, and dataDariViewModel adds observers after the pickers' ranges are
        // set.
        ambilFotoAnime(idAnime)
        tanggalMenonton()
        inisiasiNumberPicker()
        statusMenonton()
        dataDariViewModel()
        reviewAnime()


        // Nothing is saved unless cekReview passes; the save itself runs asynchronously and closes
        // the screen only after the Firestore write succeeds.
        tombolTambahkan.setOnClickListener {
            if (cekReview()) simpanAnimekuPengguna()
        }

    }

    /**
     * Returns true when there is no review, or when CekKataKotor reports no bad words. An empty
     * string is not null, so an empty review is still passed to the check.
     */
    private fun cekReview(): Boolean {
        //cek apakah ulasan tidak mengandung kata-kata kotor
        val reviewSudahDapat = vm.reviewLiveData.value != null
        var reviewPantas = true
        if (reviewSudahDapat) {
            reviewPantas = !CekKataKotor().cekKataKotor(
                "ulasan",
                vm.reviewLiveData.value!!, this
            )
        }
        return reviewPantas
    }

    /**
     * One-way binding from ViewModel to widgets. Null values are skipped, so a widget keeps its
     * current value; for example, the score picker keeps the default 5 set in
     * inisiasiNumberPicker.
     */
    private fun dataDariViewModel() {
        val judulAnime = viewBinding.tvJudulAnime
        val tanggalMulaiNonton = viewBinding.tvTanggalMulaiNonton
        val tanggalSelesaiNonton = viewBinding.tvTanggalSelesaiNonton
        val skorAnime = viewBinding.npSkorAnime
        val episodeKe = viewBinding.npEpisodeKe
        val chipSelesai = viewBinding.chipSelesai
        val chipDitonton = viewBinding.chipDitonton
        val chipRencana = viewBinding.chipRencana
        val chipTakJadi = viewBinding.chipTakSelesai


        // With the activity as lifecycle owner, these callbacks run only while it is started and
        // are removed when it is destroyed.
        vm.dataAnime.observe(this)  {
            //masukkan judul ke TextView
            judulAnime.text = it.judulAnime
        }
        vm.tanggalMulaiLiveData.observe(this) {
            tanggalMulaiNonton.text = it
        }
        vm.tanggalSelesaiLiveData.observe(this) {
            tanggalSelesaiNonton.text = it
        }
        vm.skorPenggunaLiveData.observe(this) {
            if (it != null) skorAnime.value = it
        }
        vm.episodePenggunaLiveData.observe(this) {
            if (it != null) episodeKe.value = it
        }
        // Chip checked states are restored here; at save time the status is read from the
        // ChipGroup's checkedChipId, not from these LiveData flags.
        vm.statusCekSelesai.observe(this) {
            if (it != null) chipSelesai.isChecked = it
        }
        vm.statusCekDitonton.observe(this) {
            if (it != null) chipDitonton.isChecked = it
        }
        vm.statusCekRencana.observe(this) {
            if (it != null) chipRencana.isChecked = it
        }
        vm.statusCekTakJadi.observe(this) {
            if (it != null) chipTakJadi.isChecked = it
        }
    }


    /**
     * Fungsi utk memilih tanggal mulai dan selesai nonton
     */
    private fun tanggalMenonton() {
        val hapusTanggalMulaiNonton = viewBinding.ivHapusTanggalMulaiNonton
        val hapusTanggalSelesaiNonton = viewBinding.ivHapusTanggalSelesaiNonton
        val tanggalMulaiNonton = viewBinding.tvTanggalMulaiNonton
        val tanggalSelesaiNonton = viewBinding.tvTanggalSelesaiNonton
        val hariIniMulaiNonton = viewBinding.tvHariIniTanggalMulaiNonton
        val hariIniSelesaiNonton = viewBinding.tvHariIniTanggalSelesaiNonton

        //kalender untuk mulai menonton
        val kalenderHariIni = Calendar.getInstance()
        // Starts at today and keeps the last picked date, so reopening the dialog opens on that
        // date.
        val kalenderMulai = Calendar.getInstance()
        val tanggalMulaiNontonListener =
            DatePickerDialog.OnDateSetListener { _, tahun, bulan, hari ->
                kalenderMulai.set(Calendar.YEAR, tahun)
                // DatePickerDialog gives zero-based months, as Calendar uses, so no adjustment is
                // made; picking March arrives as 2.
                kalenderMulai.set(Calendar.MONTH, bulan)
                kalenderMulai.set(Calendar.DAY_OF_MONTH, hari)

                //tampilkan tanggal yang dipilih
                val formatInput = SimpleDateFormat("dd/MM/yyyy")
                // The displayed text is also the value parsed back at save with the same
                // dd/MM/yyyy pattern; day 5 of month index 2 is shown as "05/03/" plus the
                // four-digit year.
                tanggalMulaiNonton.text = formatInput.format(kalenderMulai.time)
                // The string is kept in the ViewModel so the observer in dataDariViewModel can
                // restore it after recreation.
                vm.tanggalMulai(formatInput.format(kalenderMulai.time))
            }
        //munculkan poup up DatePickerDialog pada tombol klik
        tanggalMulaiNonton.setOnClickListener {
            DatePickerDialog(
                this,
                tanggalMulaiNontonListener,
                kalenderMulai.get(Calendar.YEAR),
                kalenderMulai.get(Calendar.MONTH),
                kalenderMulai.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        //kalender untuk selesai menonton
        val kalenderSelesai = Calendar.getInstance()
        // Works the same way as the start calendar, but for the end date.
        val tanggalSelesaiNontonListener =
            DatePickerDialog.OnDateSetListener { _, tahun, bulan, hari ->
                kalenderSelesai.set(Calendar.YEAR, tahun)
                kalenderSelesai.set(Calendar.MONTH, bulan)
                kalenderSelesai.set(Calendar.DAY_OF_MONTH, hari)

                //tampilkan tanggal yang dipilih
                val formatInput = SimpleDateFormat("dd/MM/yyyy")
                tanggalSelesaiNonton.text = formatInput.format(kalenderSelesai.time)
                vm.tanggalSelesai(formatInput.format(kalenderSelesai.time))
            }
        //munculkan poup up DatePickerDialog pada tombol klik
        tanggalSelesaiNonton.setOnClickListener {
            DatePickerDialog(
                this,
                tanggalSelesaiNontonListener,
                kalenderSelesai.get(Calendar.YEAR),
                kalenderSelesai.get(Calendar.MONTH),
                kalenderSelesai.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // kalenderHariIni is captured once, when tanggalMenonton runs, so "today" is the day the
        // screen was set up, not the moment of the click.
        hariIniMulaiNonton.setOnClickListener {
            val formatInput = SimpleDateFormat("dd/MM/yyyy")
            tanggalMulaiNonton.text = formatInput.format(kalenderHariIni.time)
            vm.tanggalMulai(formatInput.format(kalenderHariIni.time))
        }
        hapusTanggalMulaiNonton.setOnClickListener {
            // Resets the text to the placeholder string; the save compares the text with this same
            // resource and stores a null start date when they match.
            tanggalMulaiNonton.text = getString(R.string.mulai_nonton)
            vm.tanggalMulai(getString(R.string.mulai_nonton))
        }
        hapusTanggalSelesaiNonton.setOnClickListener {
            // The placeholder makes the save store a null end date.
            tanggalSelesaiNonton.text = getString(R.string.selesai_nonton)
            vm.tanggalSelesai(getString(R.string.selesai_nonton))
        }

        hariIniSelesaiNonton.setOnClickListener {
            // Uses the same dd/MM/yyyy digits as the other setters, so the save's parse reads it
            // the same way.
            val formatInput = SimpleDateFormat("dd/MM/yyyy", Locale.JAPAN)
            tanggalSelesaiNonton.text = formatInput.format(kalenderHariIni.time)
            vm.tanggalSelesai(formatInput.format(kalenderHariIni.time))
        }
    }

    /**
     * Fungsi untuk menulis ulasan anime
     */
     private fun reviewAnime() {
        // One builder and one EditText exist per activity and are reused each time the dialog
        // opens.
        val dialogReview = AlertDialog.Builder(this)
        val editReviewAnime = EditText(this)
        // The height value is in pixels.
        editReviewAnime.height = 250
        val tulisUlasanDiAnimeku = viewBinding.tvTulisReview

        //tampilkan ulasan dari viewModel, atau teks bawaan jika kosong
        vm.reviewLiveData.observe(this) {
            // Both null and "" show the placeholder prompt instead of a review.
            if (it != null && it != "") tulisUlasanDiAnimeku.text = it
            else tulisUlasanDiAnimeku.text = getString(R.string.tulis_ulasan_review)
        }

        // The watcher and the observer are registered once; the dialog reuses the same field.
        // Observer kata-kata pada textView
        editReviewAnime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The write happens only while the field has focus. Because of this, setText from the
            // observer below, made while the field is unfocused, does not send the value back into
            // the ViewModel.
            override fun afterTextChanged(s: Editable?) {
                //konfigurasi dilakukan jika textView difokuskan
                if (editReviewAnime.hasFocus()) {
                    vm.reviewDidapat(s.toString())
                }
            }

        })
        //Ubah text editReviewAnime dengan mengikuti perubahan dari reviewLiveData
        vm.reviewLiveData.observe(this) {
            // Skipped while the user is typing, so their own edits are not overwritten and the
            // cursor is not reset.
            if (!editReviewAnime.hasFocus() && it != null) editReviewAnime.setText(it)
        }

        //buka popup dialog Alert saat diklik
        tulisUlasanDiAnimeku.setOnClickListener {
            //cek apakah textView masih punya parent, lalu lepaskan dari parentnya
            if (editReviewAnime.parent != null) {
                (editReviewAnime.parent as ViewGroup).removeView(editReviewAnime)
            }
            // Typing goes to the ViewModel at once, so "Tak jadi" puts back this earlier review.
            val reviewSebelum = vm.reviewLiveData.value

            //konfigurasi dialog
            dialogReview
                .setTitle("Tulis ulasan")
                .setView(editReviewAnime)
                .setPositiveButton("OK") { _, _ ->
                    //jika tak ada isiannya maka kembalikan ke teks semula
                    if (editReviewAnime.editableText.toString() == "") {
                        // An empty field stores null rather than the "" the watcher already
                        // stored. The save then also treats the review as absent.
                        vm.reviewDidapat(null)
                        tulisUlasanDiAnimeku.text = getString(R.string.tulis_ulasan_review)
                    } else tulisUlasanDiAnimeku.text =
                        editReviewAnime.editableText.toString()
                }
                .setNegativeButton("Tak jadi") {
                        // Restores both the field and the ViewModel, so the next time the dialog
                        // opens it shows the earlier review.
                        dialog, _ ->
                    editReviewAnime.setText(reviewSebelum)
                    vm.reviewDidapat(reviewSebelum)
                }

                .show()
        }




    }

    /**
     * Fungsi untuk memilih episode terakhir dan status menonton
     */
    private fun statusMenonton() {
        // 0 stands for "not started"; the upper bound is set once the anime data arrives.
        val episodeKe = viewBinding.npEpisodeKe
        episodeKe.minValue = 0
        val chipSelesai = viewBinding.chipSelesai
        val chipDitonton = viewBinding.chipDitonton
        val chipRencana = viewBinding.chipRencana
        val chipTakSelesai = viewBinding.chipTakSelesai


        // Runs again on every dataAnime emission and replaces the chip and picker listeners each
        // time. Listeners are attached only when episodeAnime is non-null.
        vm.dataAnime.observe(this) { anime ->

            val totalEpisodeAnime = anime.episodeAnime
            if (totalEpisodeAnime != null) {
                //cek apakah totalEpisodeAnime berupa angka, maka set max value dengan totalEpisodeAnime
                if (totalEpisodeAnime >= 0) episodeKe.maxValue = totalEpisodeAnime
                //jika totalEpisodeAnime negatif, maka set max value sesuai jumlah episode rilis yang ditayangkan.
                else if (totalEpisodeAnime < 0) {
                    //dapatkan waktu server saat ini
                    val waktuServer = DapatkanNilaiServer().dapatkanWaktu().seconds
                    // A missing start date falls back to the server time, which makes the
                    // difference 0 and gives 1 released episode.
                    val tanggalMulaiTayang = anime.tanggalMulaiTayang?.seconds ?: waktuServer
                    //selisih detik sejak tanggal anime dimulai sampai hari ini dibagi dengan selang waktu rilis episode
                    val episodeRilis = (waktuServer - tanggalMulaiTayang) / 605500L
                    //1 dari jumlah episode yang sudah tayang, karena tanggal episode 1 ditentukan melui tanggal rilis
                    val jumlahEpisodeRilis = episodeRilis + 1L
                    // Worked example: a difference of 1,300,000 seconds divided by 605500 gives 2
                    // (integer division), plus 1 gives a maximum of 3. A start 700,000 seconds in
                    // the future gives -1 + 1 = 0. A start 1,300,000 seconds ahead gives -1, which
                    // falls back to 0.
                    if (jumlahEpisodeRilis > 0) episodeKe.maxValue = jumlahEpisodeRilis.toInt()
                    else episodeKe.maxValue = 0
                }


                //prosedur utk chip "Rencana"
                chipRencana.setOnClickListener {
                    // NumberPicker.setValue does not call OnValueChangedListener, so the ViewModel
                    // episode has to be updated explicitly here.
                    episodeKe.value = 0
                    statusMenontonRencana(this, null)
                    vm.episodePengguna(0)
                }
                //prosedur utk chip "Selesai"
                // "Selesai" goes to the picker's top: the known count, or the released estimate.
                chipSelesai.setOnClickListener {
                    // Again the ViewModel is updated directly, because setting the picker's value
                    // from code fires no listener.
                    episodeKe.value = episodeKe.maxValue
                    statusMenontonSelesai(this, null)
                    vm.episodePengguna(episodeKe.maxValue)
                }
                //prosedur utk chip "Ditonton"
                chipDitonton.setOnClickListener {
                    // "Ditonton" and "Tak selesai" change only the status and leave the episode as
                    // it is.
                    statusMenontonDitonton(this, null)
                }
                //prosedur utk chip "Tak selesai"
                chipTakSelesai.setOnClickListener {
                    statusMenontonTakJadi(this, null)
                }

                //Observer pada Number Picker
                episodeKe.setOnValueChangedListener { _, _, value ->
                    vm.episodePengguna(value)

                    // With a total of 12, picking 12 marks Selesai, 11 marks Ditonton and 0 marks
                    // Rencana. A negative total never equals a picker value, so while an anime is
                    // airing the picker never selects Selesai by itself.
                    val episodeAnime = anime.episodeAnime
                    if (episodeAnime == null || value != episodeAnime) {
                        //jika episode 0, maka tampilkan "Rencana"
                        if (value == 0) statusMenontonRencana(this, chipRencana)
                        //jika episode bukan 0, maka tampilkan "Ditonton"
                        else statusMenontonDitonton(this, chipDitonton)
                    }

                    else statusMenontonSelesai(this, chipSelesai)
                }


            }
        }
    }


    // Fungsi untuk mengubah template dan livedata status mulai menonton (ditonton, selesai, dll)
    private fun statusMenontonSelesai(activity: TambahkanAnimeActivity, chip: Chip?) {
        // Each of these four helpers leaves exactly one status flag true. The chip is null when
        // the user tapped that chip, which is already checked, and non-null when the episode
        // picker drives the change.
        chip?.isChecked = true
        activity.vm.statusSelesai(true)
        activity.vm.statusRencana(false)
        activity.vm.statusDitonton(false)
        activity.vm.statusTakJadi(false)
    }

    private fun statusMenontonRencana(activity: TambahkanAnimeActivity, chip: Chip?) {
        chip?.isChecked = true
        activity.vm.statusDitonton(false)
        activity.vm.statusRencana(true)
        activity.vm.statusSelesai(false)
        activity.vm.statusTakJadi(false)
    }

    private fun statusMenontonDitonton(activity: TambahkanAnimeActivity, chip: Chip?) {
        chip?.isChecked = true
        activity.vm.statusDitonton(true)
        activity.vm.statusRencana(false)
        activity.vm.statusSelesai(false)
        activity.vm.statusTakJadi(false)
    }

    /**
     * On save, "Tak selesai" matches no named chip id and is stored as status 3 through the else
     * branch.
     */
    private fun statusMenontonTakJadi(activity: TambahkanAnimeActivity, chip: Chip?) {
        chip?.isChecked = true
        activity.vm.statusDitonton(false)
        activity.vm.statusRencana(false)
        activity.vm.statusSelesai(false)
        activity.vm.statusTakJadi(true)
    }



    /**
     * Fungsi untuk memberikan skor kepada anime. inisiasi teks dan number picker
     */
    private fun inisiasiNumberPicker() {
        val skorAnime = viewBinding.npSkorAnime
        val skorTeksString = viewBinding.skorTeksString

        //set angka max dan minimal
        skorAnime.maxValue = 10
        // The range 1..10 matches the ten labels below, which are indexed by value - 1.
        skorAnime.minValue = 1
        //set angka default ketika di pertama kali (jika vm skor kosong)
        if (vm.skorPenggunaLiveData.value == null) {
            // The default applies only when the ViewModel has no score; otherwise the observer in
            // dataDariViewModel sets the picker.
            val nilaiSkorAwal = 5
            skorAnime.value = nilaiSkorAwal
        }

        //Set agar mentok di angka max dan min
        skorAnime.wrapSelectorWheel = false

        // Index value - 1: score 1 shows "Tak bisa ditonton", 5 shows "Rata-rata" and 10 shows
        // "Sekali seabad".
        val skorString = arrayOf(
            "Tak bisa ditonton",
            "Menyedihkan",
            "jelek",
            "Di bawah Rata-rata",
            "Rata-rata",
            "Lumayan",
            "Bagus",
            "Sangat bagus",
            "Luar biasa",
            "Sekali seabad")


        //jika numberPicker diubah, maka skorTeksString akan berubah mengikuti
        // dan datanya (angka numberPicker) akan disimpan di viewModel
        skorAnime.setOnValueChangedListener { _, _, value ->
            skorTeksString.text = skorString[value - 1]
            // Only user scrolling reaches this listener, because setting the value from code does
            // not fire it.
            vm.skorPenggunaDidapat(value)
        }
    }

    /**
     * Dapatkan foto anime yang sedang aktif
     */
    private fun ambilFotoAnime(idAnime: String?) {
        // With a null id the name becomes "animenull".
        val namaFileGambar: String = "anime" + idAnime
        // Only success is handled; if the URL lookup fails, the header image is left unchanged.
        refGambar.child("posterAnime/$namaFileGambar").downloadUrl.addOnSuccessListener {
            val uriFotoAnime = it.toString()
            //tampilkan gambar ke imageView header menggunakan library Glide
            val imageViewFotoAnime = viewBinding.gambarAnimeHeader
            // The download can finish after the activity is destroyed, and Glide.with on a
            // destroyed activity throws IllegalArgumentException.
            if (!isDestroyed) {
                Glide.with(this)
                    .load(uriFotoAnime)
                    .centerCrop()
                    .into(imageViewFotoAnime)
            }
        }
    }

    /**
     * Fungsi untuk menyimpan update koleksiPengguna baru dari pengguna
     */

    private fun simpanAnimekuPengguna() {

        //cek apakah vm review kosong?
        val reviewPastiAda: String? = if (vm.reviewLiveData.value == "") null
        else vm.reviewLiveData.value
        // The save continues inside the Firestore success callback, which runs later on the main
        // thread.
        try {
            //cek waktu server
            nilaiServerCollection.document("waktuPerMenit").get()
                .addOnSuccessListener { snapshotFirestore ->
                    val waktuServer = snapshotFirestore.toObject(DataServer::class.java)
                    // This is the server timestamp minus the device clock, in seconds. When the
                    // document or the field is missing, the value defaults to 2.
                    val waktuPerDuaMenit = waktuServer?.waktuPerDuaMenit?.seconds?.minus(
                        Timestamp.now().seconds) ?: 2L

                    //waktu server hanya dipakai jika selisihnya di luar rentang -180..0 detik
                    val cekWaktu = waktuPerDuaMenit !in -180..0
                    // Every value below is read from the widgets at the moment the server-time
                    // read completes.
                    val judulAnime = viewBinding.tvJudulAnime
                    val skorAnime = viewBinding.npSkorAnime
                    val episodeKe = viewBinding.npEpisodeKe
                    val tanggalMulaiNonton = viewBinding.tvTanggalMulaiNonton
                    val tanggalSelesaiNonton = viewBinding.tvTanggalSelesaiNonton
                    val chipGroupStatusMenonton = viewBinding.chipGroupStatusMenonton
                    // With no chip checked this is View.NO_ID (-1), which maps to status 3.
                    val idChipPilihan = chipGroupStatusMenonton.checkedChipId


                    val teksTanggalMulai = tanggalMulaiNonton.text.toString()
                    val teksTanggalSelesai = tanggalSelesaiNonton.text.toString()
                    // Matches the document id used in simpanAnimekuKeFirestore, so every save by
                    // the same user for the same anime overwrites one document.
                    idReview = uidPengguna+idAnime


                    //Simpan judul, episode, skor dan ulasan
                    val idJudul = judulAnime.text.toString()
                    val idEpisode = episodeKe.value
                    val idSkor = skorAnime.value
                    val idReviewPengguna = reviewPastiAda
                    val idAdaReview = reviewPastiAda != null
                    // Server 100 s behind the device gives -100, which is in range, so device time
                    // is used. Server 300 s ahead gives 300, so server time is used. A missing
                    // document gives 2, so cekWaktu is true, but the null waktuServer still falls
                    // back to Timestamp.now().
                    var idTanggalReview = if (cekWaktu) waktuServer?.waktuPerDuaMenit?: Timestamp.now() else Timestamp.now()

                    // Follows the same rule as the review date but is never replaced later, so
                    // every save refreshes it.
                    val idWaktuPositif = if (cekWaktu) waktuServer?.waktuPerDuaMenit ?: Timestamp.now() else Timestamp.now()

                    // The placeholder text maps to null; any other text is parsed with dd/MM/yyyy,
                    // and SimpleDateFormat.parse throws ParseException on text it cannot read.
                    val idTanggalMulai = if (teksTanggalMulai != getString(R.string.mulai_nonton))
                        Timestamp(SimpleDateFormat("dd/MM/yyyy").parse(teksTanggalMulai)) else null

                    val idTanggalSelesai = if (teksTanggalSelesai != getString(R.string.selesai_nonton))
                        Timestamp(SimpleDateFormat("dd/MM/yyyy").parse(teksTanggalSelesai)) else null

                    // A review date already held by the ViewModel wins, so editing an entry keeps
                    // its first review date while idWaktuPositif moves forward.
                    if (vm.tanggalReviewLiveData.value != null)
                        idTanggalReview= vm.tanggalReviewLiveData.value as Timestamp
                    // Stored status codes: 0 Ditonton, 1 Selesai, 2 Rencana, 3 anything else.
                    val idStatusTonton = when (idChipPilihan) {
                        R.id.chip_ditonton -> 0
                        R.id.chip_selesai -> 1
                        R.id.chip_rencana -> 2
                        else -> 3
                    }

                    //Jika vm.reviewLiveData != null, maka mengandung ulasan. Namun jika null, maka tak ada ulasan (null)


                    //----- simpan kembali variabel diatas ke dalam KoleksiPengguna tambahkanAnime -----
                    val koleksiPengguna = KoleksiPengguna(
                        idReview,
                        idAnime,
                        uidPengguna,
                        idJudul,
                        idEpisode,
                        idSkor,
                        idTanggalMulai,
                        idTanggalSelesai,
                        idTanggalReview,
                        idWaktuPositif,
                        idStatusTonton,
                        idReviewPengguna,
                        idAdaReview)

                    // The write goes ahead only when idAnime is non-null and idPengguna is neither
                    // null nor the text "null" produced when no user is signed in.
                    if ((koleksiPengguna.idAnime == null) || (koleksiPengguna.idPengguna == "null")
                        || (koleksiPengguna.idPengguna == null) || (koleksiPengguna.idPengguna == "null")) {

                        Toast.makeText(
                            this,
                            "terdapat kesalahan: idAnime atau idReview kosong",
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.d(
                            TambahkanAnimeActivity::class.java.name,
                            "E: id anime atau idReview kosong"
                        )
                    } else simpanAnimekuKeFirestore(koleksiPengguna)

                }
        }
        catch (e: Exception) {
            // Shows and logs the exception message when starting the read throws.
            Toast.makeText(this, "terdapat kesalahan: ${e.message}", Toast.LENGTH_SHORT).show()
            e.message?.let { Log.d(TambahkanAnimeActivity::class.java.name, it) }
        }


    }


    // Fungsi simpan tambahkan anime ke firestore
    private fun simpanAnimekuKeFirestore(koleksiPengguna: KoleksiPengguna) =
        CoroutineScope(Dispatchers.IO).launch {

            // idAnime is copied once when the coroutine starts, and both the read and the write
            // use that copy.
            val idAnime = idAnime
            val firestore = Firebase.firestore
            try {
                // Firestore may run this block more than once when the document changes at the
                // same time, so the counters are re-read on every attempt.
                firestore.runTransaction {

                    val dataPengguna = it.get(koleksiPenggunaFirestore.document(uidPengguna+idAnime))

                    // getLong returns null when the field or the whole document is missing, which
                    // happens for a first save.
                    val membantu: Long? = dataPengguna.getLong("membantu")
                    val tidakMembantu: Long? = dataPengguna.getLong("tidakMembantu")
                    val jumlahTotalMembantu: Long? = dataPengguna.getLong("jumlahTotalMembantu")

                    // Carries forward the helpful-vote counts stored in the document, so the set
                    // below does not reset them to the object's defaults.
                    koleksiPengguna.membantu = membantu ?: 0L
                    koleksiPengguna.tidakMembantu = tidakMembantu ?: 0L
                    koleksiPengguna.jumlahTotalMembantu = jumlahTotalMembantu ?: 0L
                    // set without merge replaces the whole document with the fields of
                    // koleksiPengguna.
                    it.set(koleksiPenggunaFirestore.document(uidPengguna+idAnime), koleksiPengguna)
                }.await()
                //fungsi di main thread
                withContext(Dispatchers.Main) {
                    // Toast and finish touch the UI, so they run on the Main dispatcher rather
                    // than IO.
                    Toast.makeText(
                        this@TambahkanAnimeActivity,
                        "Ditambahkan ke koleksimu", Toast.LENGTH_SHORT
                    ).show()
                    // The screen closes only after the transaction's await returns without an
                    // exception.
                    finish()
                }
            } catch (e: Exception) {
                //fungsi di main thread
                withContext(Dispatchers.Main) {
                    // On failure the screen stays open with its inputs, so the user can tap save
                    // again.
                    Toast.makeText(
                        this@TambahkanAnimeActivity,
                        e.message,
                        Toast.LENGTH_LONG
                    ).show()
                    e.message?.let { Log.d(AkunPenggunaBaruActivity::class.java.name, it) }
                }
            }
        }
}
