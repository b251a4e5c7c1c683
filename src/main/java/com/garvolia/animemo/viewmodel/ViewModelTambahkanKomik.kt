package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolia.animemo.data.DataKomik
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat

class ViewModelTambahkanKomik : ViewModel() {

    //Referensi Database Firestore
    private val kolRefKomik = Firebase.firestore.collection("databaseKomik")
    private val kolRefKomikPengguna =
        Firebase.firestore.collection("koleksiKomikkuPengguna")
    // Pendengar snapshot, dilepas saat inisialisasi ulang dan di onCleared
    private var pendengarDataKomik: ListenerRegistration? = null
    private var pendengarReview: ListenerRegistration? = null

    //Inisiasi objek dan variabel Live Data
    var reviewPenggunaLiveData = MutableLiveData<KoleksiPenggunaKomik>()

    var dataKomik =  MutableLiveData<DataKomik>()

    var tanggalMulaiLiveData = MutableLiveData<String>()

    var tanggalSelesaiLiveData = MutableLiveData<String>()

    var skorPenggunaLiveData =  MutableLiveData<Int>()

    var chapterPenggunaLD =  MutableLiveData<Int>()

    var volumePenggunaLD =  MutableLiveData<Int>()

    /**
     * Starts null so an empty review field is distinct from an empty string.
     */
    var reviewLiveData =  MutableLiveData<String>(null)

    var statusCekSelesai =  MutableLiveData<Boolean>()

    var statusCekDibaca =  MutableLiveData<Boolean>()

    var statusCekRencana =  MutableLiveData<Boolean>()

    var statusCekTakJadi =  MutableLiveData<Boolean>()

    var tanggalReviewLiveData =  MutableLiveData<Timestamp>()

    var tanggalEditReviewLiveData =  MutableLiveData<Timestamp>()

    /**
     * Starts false so observers see "no review" until a stored review says otherwise.
     */
    var terdapatReviewPenggunaLiveData =  MutableLiveData<Boolean>(false)

    //Menginisialisasi Data Komik Spesifik
    fun inisialisasiDataKomik(idKomik: String?) {
        // The listener stays registered until the next call or onCleared and runs again on every
        // later change, pushing fresh values each time. Snapshot callbacks arrive on the main
        // thread, which setting LiveData.value requires.
        pendengarDataKomik?.remove()
        pendengarDataKomik = kolRefKomik.whereEqualTo("idKomik", idKomik).addSnapshotListener { value,
                                                                            e ->
            if (e != null) {
                return@addSnapshotListener
            }
            if (value != null) {
                // Only the last matching comic ends up in dataKomik.
                for (dokumen in value) {
                    val komik = dokumen.toObject(DataKomik::class.java)
                    dataKomik.value = komik
                }
            }
        }
    }

    //Jika Review Berstatus Selesai
    private fun inisialisasiReviewSelesai(modelView: ViewModelTambahkanKomik) {
        modelView.statusSelesai(true)
        modelView.statusRencana(false)
        modelView.statusBaca(false)
        modelView.statusTakJadi(false)
    }

    //Jika Review Berstatus Belum Dibaca/Direncanakan
    private fun inisialisasiReviewRencana(modelView: ViewModelTambahkanKomik) {
        modelView.statusBaca(false)
        modelView.statusRencana(true)
        modelView.statusSelesai(false)
        modelView.statusTakJadi(false)
    }

    //Jika Review Berstatus Dibaca
    private fun inisialisasiReviewDibaca(modelView: ViewModelTambahkanKomik) {
        modelView.statusBaca(true)
        modelView.statusRencana(false)
        modelView.statusSelesai(false)
        modelView.statusTakJadi(false)
    }

    //Jika Review Berstatus Tak Jadi Baca
    private fun inisialisasiReviewTakJadi(modelView: ViewModelTambahkanKomik) {
        modelView.statusBaca(false)
        modelView.statusRencana(false)
        modelView.statusSelesai(false)
        modelView.statusTakJadi(true)
    }

    //Menginisialisasi Review - Mencari Review Sesuai ID Review yang Berdasarkan Menggabungkan ID Pengguna serta ID Komik
    fun inisialisasiReview(uidPengguna: String?, idKomik: String?) {
        // The review id is the user id and comic id joined with no separator. A null argument is
        // joined as the text "null".
        pendengarReview?.remove()
        pendengarReview = kolRefKomikPengguna.whereEqualTo("idReview", uidPengguna + idKomik)
            .addSnapshotListener { value, e ->
                if (e != null) {
                    return@addSnapshotListener
                }
                if (value != null) {
                    // Every matching document is applied in turn, so if several match, the
                    // LiveData keep the last one's values.
                    for (dokumen in value) {
                        val review = dokumen.toObject(KoleksiPenggunaKomik::class.java)
                        reviewPenggunaLiveData.value = review
                        //Mendapatkan Tanggal Mulai Baca dan Selesai Baca menjadi 'dd/MM/yyyy'
                        val formatTanggal = SimpleDateFormat("dd/MM/yyyy")
                        val mulaiBaca = review.mulaiBaca
                        // A missing start date leaves the previous text in place rather than
                        // clearing it.
                        if (mulaiBaca != null) {
                            tanggalMulaiLiveData.value =
                                formatTanggal.format(mulaiBaca.toDate())
                        }
                        val selesaiBaca = review.selesaiBaca
                        if (selesaiBaca != null) {
                            tanggalSelesaiLiveData.value =
                                formatTanggal.format(selesaiBaca.toDate())
                        }
                        skorPenggunaLiveData.value =
                            review.skorPengguna
                        chapterPenggunaLD.value =
                            review.chapterProgress
                        volumePenggunaLD.value =
                            review.volumeProgress
                        // A null review text keeps the earlier value, unlike score, chapter and
                        // volume, which are overwritten even with null.
                        review.reviewPengguna?.let { reviewLiveData.value = it }
                        //Jika Ternyata terdapat Status
                        when (review.statusBaca) {
                            0 -> {
                                inisialisasiReviewDibaca(this)
                            }
                            1 -> {
                                inisialisasiReviewSelesai(this)
                            }
                            2 -> {
                                inisialisasiReviewRencana(this)
                            }
                            3 -> {
                                inisialisasiReviewTakJadi(this)
                            }
                        }
                        tanggalReviewLiveData.value =
                            review.tanggalReview
                        tanggalEditReviewLiveData.value =
                            review.tanggalEditReview

                        terdapatReviewPengguna(review.terdapatReview)
                    }
                }
            }
    }

    //Melakukan Update Tanggal Mulai Baca
    fun tanggalMulai(tanggalMulai: String?) {
        tanggalMulaiLiveData.value = tanggalMulai
    }

    //Melakukan Update Tanggal Selesai Baca
    fun tanggalSelesai(tanggalSelesai: String?) {
        tanggalSelesaiLiveData.value = tanggalSelesai
    }

    //Melakukan Update Skor Pengguna
    fun skorPenggunaDidapat(skorPengguna: Int?) {
        skorPenggunaLiveData.value = skorPengguna
    }

    //Melakukan Update Review Pengguna
    fun reviewDidapat(review: String?) {
        reviewLiveData.value = review
    }

    //Melakukan Update Status Selesai
    fun statusSelesai(selesaikah: Boolean?) {
        statusCekSelesai.value = selesaikah
    }

    //Melakukan Update Status Dibaca
    fun statusBaca(dibacakah: Boolean?) {
        statusCekDibaca.value = dibacakah
    }

    //Melakukan Update Status Direncanakan
    fun statusRencana(direncanakankah: Boolean?) {
        statusCekRencana.value = direncanakankah
    }

    //Melakukan Update Status Tak Jadi Baca
    fun statusTakJadi(takJadikah: Boolean?) {
        statusCekTakJadi.value = takJadikah
    }

    //Melakukan Update Chapter yang Dibaca Pengguna
    fun chapterPengguna(berapaChapter: Int?) {
        chapterPenggunaLD.value = berapaChapter
    }

    //Melakukan Update Volume yang Dibaca Pengguna
    fun volumePengguna(berapaVolume: Int?) {
        volumePenggunaLD.value = berapaVolume
    }

    //Melakukan Update Apakah Terdapat Review Pengguna atau Tidak
    fun terdapatReviewPengguna(terdapatReview: Boolean) {
        terdapatReviewPenggunaLiveData.value = terdapatReview
    }

    override fun onCleared() {
        pendengarDataKomik?.remove()
        pendengarReview?.remove()
        super.onCleared()
    }

}
