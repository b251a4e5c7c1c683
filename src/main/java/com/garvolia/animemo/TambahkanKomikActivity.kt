/*
 * Lets the signed-in user record a comic in their own list, with chapter and volume pickers, a
 * score, reading dates, a status chip and an optional review, and then saves it to Firestore.
 * onCreate loads the comic and any earlier review into the view model, sets up each part of the
 * screen, and then observes the view model's LiveData so the views show the values the view model
 * keeps across configuration changes. The add button first runs cekReview. Then
 * simpanKomikkuPengguna reads a server reference time to pick timestamps and builds a
 * KoleksiPenggunaKomik, and simpanKomikkuKeFirestore writes it in a transaction that keeps the
 * helpfulness counts already stored. The document id is the user's uid joined directly to the
 * comic id.
 */
package com.garvolia.animemo

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvolia.animemo.data.DataServer
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.garvolia.animemo.databinding.ActivityTambahkanKomikBinding
import com.garvolia.animemo.fungsi.CekKataKotor
import com.garvolia.animemo.viewmodel.ViewModelTambahkanKomik
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class TambahkanKomikActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTambahkanKomikBinding
    /**
     * Comes from the "idKomik" intent extra and can be null. It is used in the Firestore document
     * id, in the review id and in the poster path.
     */
    private var idKomik: String? = null
    lateinit var vm: ViewModelTambahkanKomik
    /**
     * Read once, when the activity object is built. If no user is signed in, toString on the null
     * uid gives the text "null".
     */
    private val user = Firebase.auth.currentUser
    val uidPengguna = user?.uid.toString()
    /**
     * Holds one document per user and comic pair, keyed as uid followed by idKomik.
     */
    private val kolRefKomikkuPengguna = Firebase.firestore.collection("koleksiKomikkuPengguna")
    private val koleksiAktivitasPengguna = Firebase.firestore.collection("koleksiAktivitasPengguna")
    /**
     * Only its "waktuPerMenit" document is read, to get the reference time used when saving.
     */
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    /**
     * Root storage reference. Poster paths are resolved under it.
     */
    val refGambar = Firebase.storage.reference
    /**
     * Starts as placeholder text and is compared with the view model's review id in onCreate.
     * simpanKomikkuPengguna overwrites it with uid plus idKomik.
     */
    private var idReview = "belum inisiasi review"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTambahkanKomikBinding.inflate(layoutInflater)
        setContentView(binding.root)

        idKomik = intent.getStringExtra("idKomik")
        val tombolTambahkan = binding.tombolTambahkanKeLiterasiku

        vm = ViewModelProvider(this)[ViewModelTambahkanKomik::class.java]
        // Reloads the comic only when the retained view model holds a different comic. After a
        // rotation this keeps the user's unsaved edits instead of fetching the comic again.
        if (vm.dataKomik.value?.idKomik != idKomik){
            vm.inisialisasiDataKomik(idKomik)
        }

        // In a fresh activity idReview is still the placeholder, so the review is reloaded
        // whenever the stored review id differs from that text. This includes the case where no
        // review is loaded yet.
        if (vm.reviewPenggunaLiveData.value?.idReview != idReview) {
            vm.inisialisasiReview(uidPengguna, idKomik)
        }
        // Picker ranges, chip handlers and date listeners are set up before dataDariViewModel
        // attaches the observers that push view-model values into those views.
        ambilFotoKomik(idKomik)
        tanggalMenonton()
        inisiasiNumberPicker()
        statusBaca()
        dataDariViewModel()
        reviewKomik()

        // Saving only starts when cekReview returns true.
        tombolTambahkan.setOnClickListener {
            if (cekReview()) {
                simpanKomikkuPengguna()
            }
        }
    }

    /**
     * Returns true when there is no review. Otherwise it returns the negation of CekKataKotor's
     * result for the review text under the label "ulasan", so a true result from that check blocks
     * the save.
     */
    private fun cekReview(): Boolean {
        return if (vm.reviewLiveData.value != null) {
            !CekKataKotor().cekKataKotor("ulasan", vm.reviewLiveData.value!!, this)
        } else {
            true
        }
    }

    /**
     * Each LiveData drives one view through its own observer class. The observers are tied to this
     * activity's lifecycle and stop when it is destroyed.
     */
    private fun dataDariViewModel() {
        val tvJudul = binding.tvJudulKomik
        val tvMulai = binding.tvTanggalMulaiBaca
        val tvSelesai = binding.tvTanggalSelesaiBaca
        val skorPickerPengguna = binding.npSkorKomik
        val chapterPickerPengguna = binding.npChapterKe
        val volumePickerPengguna = binding.npVolumeKe
        val statusCekSelesai = binding.chipSelesai
        val statusCekDibaca = binding.chipDibaca
        val statusCekRencana = binding.chipRencana
        val statusCekTakSelesai = binding.chipTakSelesai


        vm.dataKomik.observe(this, JudulKomikObserver(tvJudul))
        vm.tanggalMulaiLiveData.observe(this, TanggalMulaiBacaObserver(tvMulai))
        vm.tanggalSelesaiLiveData.observe(this, TanggalSelesaiBacaObserver(tvSelesai))
        vm.skorPenggunaLiveData.observe(this, SkorKomikObserver(skorPickerPengguna))
        vm.chapterPenggunaLD.observe(this, ChapterKomikObserver(chapterPickerPengguna))
        vm.volumePenggunaLD.observe(this, VolumeKomikObserver(volumePickerPengguna))
        vm.statusCekSelesai.observe(this, StatusSelesaiKomikObserver(statusCekSelesai))
        vm.statusCekDibaca.observe(this, StatusDibacaKomikObserver(statusCekDibaca))
        vm.statusCekRencana.observe(this, StatusRencanaKomikObserver(statusCekRencana))
        vm.statusCekTakJadi.observe(this, StatusTakSelesaiKomikObserver(statusCekTakSelesai))
    }

    /**
     * Dates are kept as "dd/MM/yyyy" text both on screen and in the view model. The strings
     * R.string.mulai_baca and R.string.selesai_baca stand for "no date", and simpanKomikkuPengguna
     * tells the two cases apart by comparing against that exact text.
     */
    private fun tanggalMenonton() {
        val tombolHapusMulaiNonton = binding.ivHapusTanggalMulaiNonton
        val tombolHapusSelesaiNonton = binding.ivHapusTanggalSelesaiNonton
        val tvMulai = binding.tvTanggalMulaiBaca
        val tvSelesai = binding.tvTanggalSelesaiBaca
        val tvHariIniMulai = binding.tvHariIniTanggalMulaiBaca
        val tvHariIniSelesai = binding.tvHariIniTanggalSelesaiBaca
        // Starts at today and keeps the last picked date, so the picker reopens on it.
        val kalenderMulaiMenonton = Calendar.getInstance()
        // Captured once when this method runs, so both "today" shortcuts use that moment, not the
        // moment of the click.
        val kalenderHariIni = Calendar.getInstance()

        // The month arrives zero-based and MM prints it one-based. For example, day 5 with month 2
        // formats as 05/03 followed by the year.
        val dateMulaiNonton = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            kalenderMulaiMenonton.set(Calendar.YEAR, year)
            kalenderMulaiMenonton.set(Calendar.MONTH, month)
            kalenderMulaiMenonton.set(Calendar.DAY_OF_MONTH, day)
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            tvMulai.text = sdf.format(kalenderMulaiMenonton.time)
            vm.tanggalMulai(sdf.format(kalenderMulaiMenonton.time))
        }

        tvMulai.setOnClickListener {
            DatePickerDialog(
                this,
                dateMulaiNonton,
                kalenderMulaiMenonton.get(Calendar.YEAR),
                kalenderMulaiMenonton.get(Calendar.MONTH),
                kalenderMulaiMenonton.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
        val kalenderSelesaiMenonton = Calendar.getInstance()

        val dateSelesaiMenonton = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            kalenderSelesaiMenonton.set(Calendar.YEAR, year)
            kalenderSelesaiMenonton.set(Calendar.MONTH, month)
            kalenderSelesaiMenonton.set(Calendar.DAY_OF_MONTH, day)
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            tvSelesai.text = sdf.format(kalenderSelesaiMenonton.time)
            vm.tanggalSelesai(sdf.format(kalenderSelesaiMenonton.time))
        }

        tvSelesai.setOnClickListener {
            DatePickerDialog(
                this,
                dateSelesaiMenonton,
                kalenderSelesaiMenonton.get(Calendar.YEAR),
                kalenderSelesaiMenonton.get(Calendar.MONTH),
                kalenderSelesaiMenonton.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Sets the start date to today without moving kalenderMulaiMenonton, so the picker still
        // opens on the last date picked in the dialog.
        tvHariIniMulai.setOnClickListener {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            tvMulai.text = sdf.format(kalenderHariIni.time)
            vm.tanggalMulai(sdf.format(kalenderHariIni.time))
        }

        // Writes the placeholder text itself into the view model, which is what saving treats as
        // no start date.
        tombolHapusMulaiNonton.setOnClickListener {
            tvMulai.text = resources.getString(R.string.mulai_baca)
            vm.tanggalMulai(resources.getString(R.string.mulai_baca))
        }

        tombolHapusSelesaiNonton.setOnClickListener {
            tvSelesai.text = resources.getString(R.string.selesai_baca)
            vm.tanggalSelesai(resources.getString(R.string.selesai_baca))
        }

        tvHariIniSelesai.setOnClickListener {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.JAPAN)
            tvSelesai.text = sdf.format(kalenderHariIni.time)
            vm.tanggalSelesai(sdf.format(kalenderHariIni.time))
        }
    }

    /**
     * One AlertDialog.Builder and one EditText are reused every time the dialog opens. Two
     * observers keep the label and the EditText in step with reviewLiveData.
     */
    private fun reviewKomik() {
        val inputReviewTersimpan = AlertDialog.Builder(this)
        // setHeight takes pixels, so the input box is 250 px tall whatever the screen density.
        val editReviewKomik = EditText(this).apply { this.height = 250 }
        val tvTulisReviewKomik = binding.tvTulisReview
        vm.reviewLiveData.observe(this, TambahkanKomikReviewKomikTextView(tvTulisReviewKomik, this))
        // Registered once, since every dialog reuses the same EditText.
        editReviewKomik.addTextChangedListener(TambahkanKomikReviewTextWatcher(editReviewKomik, this))
        vm.reviewLiveData.observe(this, TambahkanKomikReviewKomikEditText(editReviewKomik))

        tvTulisReviewKomik.setOnClickListener {
            // A view can have only one parent. The EditText is detached from the previous dialog's
            // layout before setView adds it again, because adding a view that already has a parent
            // throws IllegalStateException.
            if (editReviewKomik.parent != null) {
                val parent = editReviewKomik.parent as ViewGroup
                parent.removeView(editReviewKomik)
            }
            // Typing goes to the view model at once, so "Tak jadi" puts back this earlier review.
            val reviewSebelum = vm.reviewLiveData.value

            inputReviewTersimpan.setTitle("Tulis ulasan")
                .setView(editReviewKomik)
                .setPositiveButton("OK"){ _,_ ->
                    if (editReviewKomik.editableText.toString() == "") {
                        vm.reviewDidapat(null)
                        tvTulisReviewKomik.text = resources.getString(R.string.tulis_ulasan_review)
                    } else {
                        tvTulisReviewKomik.text = editReviewKomik.editableText.toString()
                    }
                }
                .setNegativeButton("Tak jadi"){_,_ ->
                    editReviewKomik.setText(reviewSebelum)
                    vm.reviewDidapat(reviewSebelum)
                }
                .show()
        }
    }

    /**
     * Only the lower bound of 0 is set here for chapter and volume. StatusBacaKomikHandler is
     * given both pickers, the four chips and this activity, and it reacts to each new dataKomik
     * value.
     */
    private fun statusBaca() {
        val pickerChapter = binding.npChapterKe
        val pickerVolume = binding.npVolumeKe
        pickerChapter.minValue = 0
        pickerVolume.minValue = 0
        val statusCekSelesai = binding.chipSelesai
        val statusCekDibaca = binding.chipDibaca
        val statusCekRencana = binding.chipRencana
        val statusCekTakJadi = binding.chipTakSelesai

        vm.dataKomik.observe(this, StatusBacaKomikHandler(pickerChapter, statusCekRencana, statusCekSelesai,
            statusCekDibaca, statusCekTakJadi, pickerVolume, this))
    }

    /**
     * Checks its chip and sets exactly one of the four view-model status flags true and the rest
     * false, which keeps the statuses exclusive. A null chip skips only the visual check. The
     * flags go to the vm of the activity passed in, which defaults to this one. The three
     * functions below follow the same pattern for their own status.
     */
    fun statusBacaSelesai(statusCekSelesai: Chip?, tambahkanKomik: TambahkanKomikActivity = this) {
        statusCekSelesai?.isChecked = true
        tambahkanKomik.vm.statusSelesai(true)
        tambahkanKomik.vm.statusRencana(false)
        tambahkanKomik.vm.statusBaca(false)
        tambahkanKomik.vm.statusTakJadi(false)
    }

    fun statusBacaRencana(statusCekRencana: Chip?, tambahkanKomik: TambahkanKomikActivity = this) {
        statusCekRencana?.isChecked = true
        tambahkanKomik.vm.statusBaca(false)
        tambahkanKomik.vm.statusRencana(true)
        tambahkanKomik.vm.statusSelesai(false)
        tambahkanKomik.vm.statusTakJadi(false)
    }

    fun statusBacaDibaca(statusCekDibaca: Chip?, tambahkanKomik: TambahkanKomikActivity = this) {
        statusCekDibaca?.isChecked = true
        tambahkanKomik.vm.statusBaca(true)
        tambahkanKomik.vm.statusRencana(false)
        tambahkanKomik.vm.statusSelesai(false)
        tambahkanKomik.vm.statusTakJadi(false)
    }

    fun statusBacaTakJadi(statusCekTakJadi: Chip?, tambahkanKomik: TambahkanKomikActivity = this) {
        statusCekTakJadi?.isChecked = true
        tambahkanKomik.vm.statusBaca(false)
        tambahkanKomik.vm.statusRencana(false)
        tambahkanKomik.vm.statusSelesai(false)
        tambahkanKomik.vm.statusTakJadi(true)
    }

    /**
     * The score runs from 1 to 10. The default of 5 is applied only when the view model has no
     * score yet, so a restored score is not overwritten.
     */
    private fun inisiasiNumberPicker() {
        val pickerSkor = binding.npSkorKomik
        val teksSkor = binding.skorTeksString
        pickerSkor.maxValue = 10
        pickerSkor.minValue = 1
        if (vm.skorPenggunaLiveData.value == null) {
            pickerSkor.value = 5
        }
        // Without wrapping, scrolling past 10 stops there instead of jumping back to 1.
        pickerSkor.wrapSelectorWheel = false
        val listSkor = arrayOf("Tak bisa dibaca","Menyedihkan","jelek","Di bawah Rata-rata",
            "Rata-rata","Lumayan","Bagus","Sangat bagus","Luar biasa","Sekali seabad")

        // The label index is nilBaru - 1, so 1 maps to the first entry and 10 to the last of the
        // ten. The label only changes after the user moves the picker.
        pickerSkor.setOnValueChangedListener { numberPicker, nilLama, nilBaru ->
            teksSkor.text=  listSkor[nilBaru - 1]
            vm.skorPenggunaDidapat(nilBaru)
        }
    }

    /**
     * Resolves the download URL for "posterKomik/komik" followed by the id, then loads it with
     * Glide. No failure listener is attached, so the header image is left unchanged if the lookup
     * fails.
     */
    private fun ambilFotoKomik(idKomik : String?) {
        val refFotoKomik = refGambar.child("posterKomik/komik${idKomik}")
        val unduhLinkFoto = refFotoKomik.downloadUrl

        unduhLinkFoto.addOnSuccessListener {
            val linkString = it.toString()

            // The URL arrives asynchronously and may come after the activity is gone. Glide is
            // only called while it is still alive.
            if (!isDestroyed) {
                Glide.with(this)
                    .load(linkString)
                    .centerCrop()
                    .into(binding.gambarKomikHeader)
            }
        }
    }

    private fun simpanKomikkuPengguna() {
        // A null or empty review both become null, so adaTeksReview later is true only for
        // non-empty text.
        val review = if (vm.reviewLiveData.value != null && vm.reviewLiveData.value != "") {
            vm.reviewLiveData.value
        } else {
            null
        }

        try {
            // Everything after this point runs in the success callback of the server-time read. If
            // that read fails, nothing is saved and no message is shown from here.
            nilaiServerCollection.document("waktuPerMenit").get().addOnSuccessListener {
                val nilaiServer = it.toObject(DataServer::class.java)
                var waktuRef : Timestamp? = null
                // With no server reference the difference is set to 2, a positive value. That
                // keeps waktuServerBaru false, and with waktuRef still null the timestamps below fall back
                // to Timestamp.now().
                val selisihDetik = if (nilaiServer?.waktuPerDuaMenit != null) {
                    waktuRef = nilaiServer.waktuPerDuaMenit
                    waktuRef!!.seconds - Timestamp.now().seconds
                } else {
                    2L
                }

                // waktuServerBaru is true only when the server's reference time lies 0 to 180 seconds in the
                // past. For example, a reference 100 s old gives -100, so "now" is used. One 300 s
                // old gives -300, so the stored reference is used.
                val waktuServerBaru = selisihDetik <= 0 && selisihDetik >= -180
                // The view values are read when the server time arrives, not when the button was
                // pressed.
                val namaKomik = binding.tvJudulKomik.text.toString()
                val skorKomik = binding.npSkorKomik.value
                val chapterKomik =  binding.npChapterKe.value
                val volumeKomik = binding.npVolumeKe.value
                val reviewPengguna = review?.toString()
                val waktuPengguna = if (!waktuServerBaru) {
                    waktuRef?: Timestamp.now()
                } else {
                    Timestamp.now()
                }
                // An existing review date from the view model takes priority, so re-saving keeps
                // the original review time. Without one, the same fresh or stored choice as
                // waktuPengguna applies.
                val waktuReview = if (vm.tanggalReviewLiveData.value != null) {
                    vm.tanggalReviewLiveData.value!!
                } else if (!waktuServerBaru) {
                    waktuRef?: Timestamp.now()
                } else {
                    Timestamp.now()
                }
                val statusMenonton = binding.chipGroupStatusMenonton
                val idPilihStatusMenonton = statusMenonton.checkedChipId
                val ambilTanggalMulaiMn = binding.tvTanggalMulaiBaca.text.toString()
                val ambilTanggalSelesaiMn = binding.tvTanggalSelesaiBaca.text.toString()
                // Only text that differs from the placeholder is parsed with the same pattern the
                // date listeners use, and is then stored as a Timestamp.
                val tanggalMulaiMn = if (ambilTanggalMulaiMn != resources.getString(R.string.mulai_baca)) {
                    val timeStampMulai = SimpleDateFormat("dd/MM/yyyy").parse(ambilTanggalMulaiMn)
                    Timestamp(timeStampMulai!!) // menyimpan dalam bentuk timestamp ke firestore
                } else {
                    null
                }
                val tanggalSelesaiMn = if (ambilTanggalSelesaiMn != resources.getString(R.string.selesai_baca)) {
                    val timeStampSelesai = SimpleDateFormat("dd/MM/yyyy").parse(ambilTanggalSelesaiMn)
                    Timestamp(timeStampSelesai!!) // sama kek yg mulai, diubah ke timestamp
                } else {
                    null
                }

                // Status codes: chip_dibaca maps to 0, chip_selesai to 1 and chip_rencana to 2.
                // chip_takSelesai, or no chip checked at all (checkedChipId is then View.NO_ID),
                // maps to 3.
                var statusMn = 3

                when(idPilihStatusMenonton){
                    R.id.chip_dibaca -> {
                        statusMn = 0
                    }

                    R.id.chip_selesai -> {
                        statusMn = 1
                    }

                    R.id.chip_rencana -> {
                        statusMn = 2
                    }

                    else -> {
                        statusMn = 3
                    }
                }
                val adaTeksReview = review != null
                // Uses the same key as the Firestore document written in simpanKomikkuKeFirestore.
                idReview = "${uidPengguna}${idKomik}"

                // The arguments are positional, so their order must match KoleksiPenggunaKomik's
                // constructor.
                val koleksiPengguna = KoleksiPenggunaKomik(
                    idReview,
                    idKomik,
                    uidPengguna,
                    namaKomik,
                    chapterKomik,
                    volumeKomik,
                    skorKomik,
                    tanggalMulaiMn,
                    tanggalSelesaiMn,
                    waktuReview,
                    waktuPengguna,
                    statusMn,
                    reviewPengguna,
                    adaTeksReview
                )

                simpanKomikkuKeFirestore(koleksiPengguna)
            }
        } catch (e : Exception) {

        }
    }

    /**
     * Runs in a new CoroutineScope on the IO dispatcher that is not tied to this activity's
     * lifecycle, so the write keeps going if the screen closes. The caller ignores the returned
     * Job.
     */
    private fun simpanKomikkuKeFirestore(koleksiPengguna: KoleksiPenggunaKomik): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val uid = uidPengguna
            val idK = idKomik
            val ref = Firebase.firestore
            try {
                // nilai "membantu" yang sudah ada di Firestore dipertahankan saat menimpa dokumen
                ref.runTransaction { transaction ->
                    val dataMasukFirestore = transaction.get(kolRefKomikkuPengguna.document("$uid$idK"))
                    // getLong gives null for a missing field or a missing document, so a first
                    // save stores 0 for all three counters.
                    val membantu = dataMasukFirestore.getLong("membantu")
                    val tidakMembantu = dataMasukFirestore.getLong("tidakMembantu")
                    val jumlahMembantu = dataMasukFirestore.getLong("jumlahTotalMembantu")

                    koleksiPengguna.membantu = membantu ?: 0
                    koleksiPengguna.tidakMembantu = tidakMembantu ?: 0
                    koleksiPengguna.jumlahTotalMembantu = jumlahMembantu ?: 0

                    // set without merge replaces the whole document, which is why the counters are
                    // copied into koleksiPengguna first.
                    transaction.set(kolRefKomikkuPengguna.document("$uid$idK"), koleksiPengguna)
                }.await()

                // The result is handed to simpanSukses on the main thread, since this block runs
                // on an IO thread.
                withContext(Dispatchers.Main) {
                    simpanSukses(this@TambahkanKomikActivity)
                }

            } catch (e : Exception) {
                // Any failure of the transaction or of await reaches gagalSimpan with the
                // exception, also on the main thread.
                withContext(Dispatchers.Main) {
                    gagalSimpan(this@TambahkanKomikActivity, e)
                }
            }
        }
    }
}
