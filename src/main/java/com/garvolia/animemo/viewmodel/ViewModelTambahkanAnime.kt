/*
 * Holds the form state for adding or editing an anime in a user's collection, fed by two Firestore
 * snapshot listeners. inisialisasiDataAnime watches the databaseAnime documents with a matching
 * idAnime and posts them to dataAnime, while inisialisasiReview watches the user's review and
 * spreads its fields over separate LiveData: formatted dates, score, episodes, text, status flags
 * and timestamps. The public setters let the screen overwrite those same LiveData after loading.
 * Each init call removes its previous listener first and onCleared removes both, so at most one
 * listener of each kind is active.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.data.KoleksiPengguna
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat

class ViewModelTambahkanAnime : ViewModel() {
    private val animeCollectionRef = Firebase.firestore.collection("databaseAnime")
    private val koleksiAnimePengguna = Firebase.firestore.collection("koleksiAnimekuPengguna")
    // Pendengar snapshot, dilepas saat inisialisasi ulang dan di onCleared
    private var pendengarDataAnime: ListenerRegistration? = null
    private var pendengarReview: ListenerRegistration? = null

    var dataAnime = MutableLiveData<DataAnime>()
    var tanggalMulaiLiveData = MutableLiveData<String>()
    var tanggalSelesaiLiveData = MutableLiveData<String>()
    var skorPenggunaLiveData = MutableLiveData<Int>()
    var episodePenggunaLiveData = MutableLiveData<Int>()
    /**
     * Starts explicitly null, unlike the other untyped-initial LiveData, so observers see a null
     * review until one is loaded or set.
     */
    var reviewLiveData = MutableLiveData<String>(null)

    var statusCekSelesai = MutableLiveData<Boolean>()
    var statusCekDitonton = MutableLiveData<Boolean>()
    var statusCekRencana = MutableLiveData<Boolean>()
    var statusCekTakJadi = MutableLiveData<Boolean>()

    var tanggalReviewLiveData = MutableLiveData<Timestamp?>()
    var tanggalEditReviewLiveData = MutableLiveData<Timestamp?>()

    var terdapatReviewPenggunaLiveData = MutableLiveData<Boolean>(false)

    var reviewPenggunaLiveData = MutableLiveData<KoleksiPengguna>()

    fun inisialisasiDataAnime(idAnime: String){
        pendengarDataAnime?.remove()
        // If several documents match, each is posted in turn and the last one in iteration order
        // stays; an empty result leaves dataAnime unchanged.
        pendengarDataAnime = animeCollectionRef.whereEqualTo("idAnime", idAnime).addSnapshotListener{
                anime, error ->
            if(error != null) return@addSnapshotListener
            anime?.let {
                for (dokumen in it){
                    val dataKoleksi = dokumen.toObject(DataAnime::class.java)
                    dataAnime.value = dataKoleksi

                }

            }
        }
    }

    /**
     * Each of the four helpers leaves exactly one status flag true and the other three false; only
     * the call order differs, and every shown caller passes this.
     */
    private fun inisialisasiReviewSelesai(modelView: ViewModelTambahkanAnime){
        modelView.statusSelesai(true)
        modelView.statusRencana(false)
        modelView.statusDitonton(false)
        modelView.statusTakJadi(false)
    }

    private fun inisialisasiReviewRencana(modelView: ViewModelTambahkanAnime){
        modelView.statusDitonton(false)
        modelView.statusRencana(true)
        modelView.statusSelesai(false)
        modelView.statusTakJadi(false)
    }

    private fun inisialisasiReviewDitonton(modelView: ViewModelTambahkanAnime){
        modelView.statusDitonton(true)
        modelView.statusRencana(false)
        modelView.statusSelesai(false)
        modelView.statusTakJadi(false)
    }

    private fun inisialisasiReviewTakJadi(modelView: ViewModelTambahkanAnime){
        modelView.statusDitonton(false)
        modelView.statusRencana(false)
        modelView.statusSelesai(false)
        modelView.statusTakJadi(true)
    }

    fun inisialisasiReview(uidPengguna: String, idAnime: String){
        // Matches on the caller's uid concatenated directly with the anime id. The listener stays
        // until the next call or onCleared, so every later change to the matching review re-runs
        // this block.
        pendengarReview?.remove()
        pendengarReview = koleksiAnimePengguna.whereEqualTo("idReview", uidPengguna+idAnime).addSnapshotListener{
                koleksi, error ->
            if(error != null) return@addSnapshotListener
            koleksi?.let {

                // With no matching review nothing here runs, so every field keeps its default or
                // earlier value.
                for (dokumen in it){
                    val pengguna = dokumen.toObject(KoleksiPengguna::class.java)
                    reviewPenggunaLiveData.value = pengguna

                    // Uses the default locale and time zone, so a timestamp on the fifth day of
                    // the third month becomes "05/03/" followed by the four-digit year.
                    val formatTanggal = SimpleDateFormat("dd/MM/yyyy")
                    // Null dates and a null review text are skipped rather than cleared, so a
                    // string set earlier by the listener or a setter stays visible.
                    if (pengguna.mulaiNonton != null){
                        tanggalMulaiLiveData.value = formatTanggal.format((pengguna.mulaiNonton!!).toDate())
                    }

                    if (pengguna.selesaiNonton != null){
                        tanggalSelesaiLiveData.value = formatTanggal.format((pengguna.selesaiNonton!!).toDate())
                    }

                    skorPenggunaLiveData.value = pengguna.skorPengguna

                    episodePenggunaLiveData.value = pengguna.episodeProgress

                    if (pengguna.reviewPengguna != null){
                        reviewLiveData.value = pengguna.reviewPengguna
                    }

                    // 0: sedang ditonton, 1: selesai, 2: rencana ditonton, 3: tak jadi
                    when (pengguna.statusNonton){
                        // A statusNonton outside 0..3 matches no branch and leaves all four flags
                        // as they were.
                        0 -> inisialisasiReviewDitonton(this)
                        1 -> inisialisasiReviewSelesai(this)
                        2 -> inisialisasiReviewRencana(this)
                        3 -> inisialisasiReviewTakJadi(this)
                    }
                    // Copied as-is, so these may become null when the stored review has no
                    // timestamp.
                    tanggalReviewLiveData.value = pengguna.tanggalReview
                    tanggalEditReviewLiveData.value = pengguna.tanggalEditReview
                    terdapatReviewPengguna(pengguna.terdapatReview)

                }
            }
        }
    }

    /**
     * These setters write into the same LiveData the review listener fills, so any later snapshot
     * of that review overwrites edits made through them.
     */
    fun tanggalMulai(tanggalMulai: String?){
        tanggalMulaiLiveData.value = tanggalMulai
    }
    fun tanggalSelesai(tanggalSelesai: String?){
        tanggalSelesaiLiveData.value = tanggalSelesai
    }
    fun skorPenggunaDidapat(skorPengguna: Int?){
        skorPenggunaLiveData.value = skorPengguna
    }

    fun reviewDidapat(review: String?){
        reviewLiveData.value = review
    }

    /**
     * Nothing in these public status setters keeps the four flags mutually exclusive; only the
     * private helpers above do that.
     */
    fun statusSelesai(selesaikah: Boolean?){
        statusCekSelesai.value = selesaikah
    }

    fun statusDitonton(ditontonkah: Boolean?){
        statusCekDitonton.value = ditontonkah
    }

    fun statusRencana(direncanakankah: Boolean?){
        statusCekRencana.value = direncanakankah
    }

    fun statusTakJadi(takJadikah: Boolean?){
        statusCekTakJadi.value = takJadikah
    }
    fun episodePengguna(berapaEpisode: Int?){
        episodePenggunaLiveData.value = berapaEpisode
    }

    fun terdapatReviewPengguna(terdapatReview: Boolean){
        terdapatReviewPenggunaLiveData.value = terdapatReview
    }

    /**
     * Removing both listeners stops snapshot callbacks from writing into LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        pendengarDataAnime?.remove()
        pendengarReview?.remove()
        super.onCleared()
    }
}
