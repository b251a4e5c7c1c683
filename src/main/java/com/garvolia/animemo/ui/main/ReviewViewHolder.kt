/*
 * Binds one review row in a RecyclerView: reviewer photo, name, text, date, a ten-star score and a
 * helpful count, plus upvote and downvote buttons backed by Firestore. setReview drives each bind:
 * it resets the vote icons, starts one IO coroutine for the photo URL from Storage and another for
 * the reviewer name and the viewer's stored vote. Vote clicks move statusUpDownVote between 0
 * (none), 1 (up) and 2 (down), overwrite the viewer's vote document and adjust counters on the
 * review document in transactions. The count is then repainted from jumlahMembantuNetral, and
 * letak picks which review collection is touched.
 */
package com.garvolia.animemo.ui.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AkunActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.UpDownVoteReview
import com.bumptech.glide.Glide
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * letak 0 routes all counter transactions to koleksiAnimekuPengguna and any other value to
 * koleksiKomikkuPengguna; the same value is written into each vote document and used to filter the
 * vote lookup, so one holder only ever sees votes for its own collection.
 */
class ReviewViewHolder(view: View, val activity: AppCompatActivity, private val letak: Int) :
    RecyclerView.ViewHolder(view) {

    /**
     * Assigned at the top of setReview, before any listener is wired, so the vote handlers that
     * repaint the row through inisiasiString can read it safely.
     */
    lateinit var tanggalDitambahkanVH: Timestamp

    /**
     * Handles to the two review collections, the user collection searched by uid, and the vote
     * collection keyed by review id plus viewer id.
     */
    private val koleksiAnimekuPenggunaRef = Firebase.firestore.collection("koleksiAnimekuPengguna")
    private val kolRefKomikkuPengguna = Firebase.firestore.collection("koleksiKomikkuPengguna")
    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    private val upDownCollectionRef = Firebase.firestore.collection("statusUpDown")

    //    PERSIAPAN PENYIMPANAN GAMBAR UNTUK FOTO PROFIL
    private val refGambar = Firebase.storage.reference
    /**
     * Current viewer's vote on this row: 0 none, 1 upvote, 2 downvote. Only cekUpDown assigns it,
     * and both vote handlers branch on it to pick the transition.
     */
    private var statusUpDownVote = 0
    /**
     * Helpful count with the viewer's own vote taken out, so the shown value is this plus 1 when
     * upvoted, minus 1 when downvoted, or unchanged when neutral.
     */
    private var jumlahMembantuNetral: Long? = null

    /**
     * Checked for null before Glide loads into it, because findViewById may return null if the
     * layout lacks this id.
     */
    val gambarPengguna = view.findViewById<ImageView>(R.id.iv_foto_profil_akun)
    private val viewCv = view
    private val ivUpvote: ImageView = view.findViewById(R.id.iv_upvote_warna)
    private val ivDownvote: ImageView = view.findViewById(R.id.iv_downvote_warna)
    private val ivUpvoteBlank: ImageView = view.findViewById(R.id.iv_upvote_blank)
    private val ivDownvoteBlank: ImageView = view.findViewById(R.id.iv_downvote)
    private val tvJumlahMembantu: TextView = view.findViewById(R.id.tv_jumlah_membantu)

    /**
     * Cached so a repaint after a vote click still shows the name fetched by ambilData; it stays
     * null until that lookup returns.
     */
    private var namaPenggunaVH: String? = null
    private var isiReviewVH: String? = null
    // The current bind's photo lookup and reads, cancelled on a rebind so a late answer cannot land
    // on the reused row.
    private var jobGambar: Job? = null
    private var jobAmbilData: Job? = null

    /**
     * Entry point for each bind. Order matters: the cached fields are set first, the icons are
     * reset to neutral, and only then do the async lookups start, so a recycled row never shows
     * the previous review's vote state.
     */
    internal fun setReview(
        idReview: String,
        idPenggunaReview: String?,
        idPenggunaMelihat: String?,
        skorPengguna: Int,
        isiReview: String?,
        tanggalReview: Timestamp,
        telahLogin: Boolean,
        jumlahMembantu: Long?
    ) {

        isiReviewVH = isiReview
        tanggalDitambahkanVH = tanggalReview
        jumlahMembantuNetral = jumlahMembantu

        // Opens AkunActivity for the review's author, passing the author id as the idPengguna
        // extra.
        gambarPengguna.setOnClickListener {
            val intent = Intent(activity.baseContext, AkunActivity::class.java)
            intent.putExtra("idPengguna", idPenggunaReview)
            activity.startActivity(intent)
        }

        jobGambar?.cancel()
        jobGambar = downloadGambar(idPenggunaReview)

//        PEMBERIAN NILAI SKOR ALIAS RATING
        inisiasiSkor(skorPengguna)

//        ambilData itu buat mendapatkan nama pengguna reviewer dan cek
//        apakah pengguna yang melihat sudah upvote/downvote atau belum
        cekUpDown(0, false)
        jobAmbilData?.cancel()
        jobAmbilData = ambilData(idReview, isiReview, idPenggunaReview, tanggalReview, idPenggunaMelihat, jumlahMembantu)

        // Listeners are replaced on every bind so they capture this review's ids rather than those
        // of the row's previous occupant.
        klikUpDownvote(idPenggunaMelihat, idReview, telahLogin, idPenggunaReview)
    }

    /**
     * The coloured and blank icon of each direction share one handler, so a tap on either toggles
     * the same vote.
     */
    private fun klikUpDownvote(
        idPenggunaMelihat: String?,
        idReview: String,
        telahLogin: Boolean,
        idReviewer: String?
    ) {
        ivUpvoteBlank.setOnClickListener {
            fungsiUpvote(idPenggunaMelihat, idReview, telahLogin, idReviewer)
            nonaktifTombolLikeDislike()
        }
        ivUpvote.setOnClickListener {
            fungsiUpvote(idPenggunaMelihat, idReview, telahLogin, idReviewer)
            nonaktifTombolLikeDislike()
        }
        ivDownvote.setOnClickListener {
            fungsiDownvote(idPenggunaMelihat, idReview, telahLogin, idReviewer)
            nonaktifTombolLikeDislike()
        }
        ivDownvoteBlank.setOnClickListener {
            // batalDownVote = 0 makes fungsiDownvote draw the neutral count minus one before the
            // state change; the cekUpDown call at its end then repaints from the new state.
            fungsiDownvote(idPenggunaMelihat, idReview, telahLogin, idReviewer, batalDownVote = 0)
            nonaktifTombolLikeDislike()
        }
    }

    /**
     * Example: neutral 4 shows 4 when statusUpDownVote is 0, 5 when it is 1, and 3 when it is 2.
     * Values outside 0..2 repaint nothing.
     */
    private fun fungsiJumlahLikePengguna() {
        when (statusUpDownVote) {
            0 -> {
                inisiasiString(isiReviewVH, namaPenggunaVH, tanggalDitambahkanVH, jumlahMembantuNetral)
            }
            1 -> {
                inisiasiString(isiReviewVH, namaPenggunaVH, tanggalDitambahkanVH, jumlahMembantuNetral?.plus(1))
            }
            2 -> {
                inisiasiString(isiReviewVH, namaPenggunaVH, tanggalDitambahkanVH, jumlahMembantuNetral?.minus(1))
            }
        }
    }

    /**
     * Blocks all four vote icons for 800 ms after a tap so rapid taps cannot start overlapping
     * transitions; the re-enable is posted to the main looper because it touches views.
     */
    private fun nonaktifTombolLikeDislike() {
//        SEBELUM ketika di klik
        ivDownvoteBlank.isClickable = false
        ivDownvote.isClickable = false
        ivUpvote.isClickable = false
        ivUpvoteBlank.isClickable = false

//        SETELAH ketika di klik
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            ivDownvoteBlank.isClickable = true
            ivDownvote.isClickable = true
            ivUpvote.isClickable = true
            ivUpvoteBlank.isClickable = true
        }, 800)
    }

    /**
     * Transitions: none goes to up (+1 membantu, +1 total); up goes to none (both -1, vote written
     * as 0); down goes to up (tidakMembantu -1 and total +1, then membantu +1 and total +1, a net
     * +2 on the total). Logged-out viewers only get a toast.
     */
    private fun fungsiUpvote(
        idPenggunaMelihat: String?,
        idReview: String,
        telahLogin: Boolean,
        idReviewer: String?
    ) {
        if (telahLogin) {
            // Stays 0 in the cancel branch, so cekUpDown below returns the row to neutral.
            var upDownVote = 0

            val upDown = UpDownVoteReview(idReview, idReviewer, idPenggunaMelihat, 1, letak)
            when (statusUpDownVote) {
//                0 belum vote, 1 sudah upvote, 2 sudah downvote
                0 -> {
                    // One document per review and viewer, so a later vote overwrites the earlier
                    // one instead of adding another.
                    val refDokumenUpDown = upDownCollectionRef.document(idReview + idPenggunaMelihat)
                    refDokumenUpDown.set(upDown).addOnSuccessListener {
                    }.addOnFailureListener {
                    }
                    tambahMembantu(idReview)
                    upDownVote = 1
                }
                1 -> {
                    upDown.statusUpDownVote = 0
                    val refDokumenUpDown = upDownCollectionRef.document(idReview + idPenggunaMelihat)
                    refDokumenUpDown.set(upDown).addOnSuccessListener {
                    }.addOnFailureListener {
                    }
                    tambahMembantuKurang(idReview)
                }
                2 -> {
                    val refDokumenUpDown = upDownCollectionRef.document(idReview + idPenggunaMelihat)
                    refDokumenUpDown.set(upDown).addOnSuccessListener {
                    }.addOnFailureListener {
                    }
                    tidakMembantuKurang(idReview)
                    tambahMembantu(idReview)
                    upDownVote = 1
                }
            }
            // Runs at once, without waiting for the write or transactions, so icons and count
            // change immediately.
            cekUpDown(upDownVote, true)
        } else {
            Toast.makeText(activity, "Mohon login terlebih dahulu", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Mirror of fungsiUpvote: none goes to down (tidakMembantu +1, total -1); up goes to down
     * (membantu -1 and total -1, then tidakMembantu +1 and total -1, a net -2); down goes to none
     * (tidakMembantu -1, total +1, vote written as 0).
     */
    private fun fungsiDownvote(
        idPenggunaMelihat: String?,
        idReview: String,
        telahLogin: Boolean,
        idReviewer: String?,
        batalDownVote: Int = 1
    ) {
        if (telahLogin) {
            var upDownVote = 0

            if (batalDownVote == 0) {
                inisiasiString(isiReviewVH, namaPenggunaVH, tanggalDitambahkanVH, jumlahMembantuNetral?.minus(1))
            }

            val upDown = UpDownVoteReview(idReview, idReviewer, idPenggunaMelihat, 2, letak)
            when (statusUpDownVote) {
//                0 belum vote, 1 sudah upvote, 2 sudah downvote
                0 -> {
                    val refDokumenUpDown = upDownCollectionRef.document(idReview + idPenggunaMelihat)
                    refDokumenUpDown.set(upDown).addOnSuccessListener {
                    }.addOnFailureListener {
                    }
                    tidakMembantu(idReview)
                    upDownVote = 2
                }
                1 -> {
                    val refDokumenUpDown = upDownCollectionRef.document(idReview + idPenggunaMelihat)
                    refDokumenUpDown.set(upDown).addOnSuccessListener {
                    }.addOnFailureListener {
                    }
                    tambahMembantuKurang(idReview)
                    tidakMembantu(idReview)
                    upDownVote = 2
                }
                2 -> {
                    upDown.statusUpDownVote = 0
                    val refDokumenUpDown = upDownCollectionRef.document(idReview + idPenggunaMelihat)
                    refDokumenUpDown.set(upDown).addOnSuccessListener {
                    }.addOnFailureListener {
                    }
                    tidakMembantuKurang(idReview)
                }
            }

            cekUpDown(upDownVote, true)
        } else {
            Toast.makeText(activity, "Mohon login terlebih dahulu", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the review document inside the transaction so Firestore can rerun the block if the
     * document changes before commit. Missing fields count as 0; e.g. membantu 3 and
     * jumlahTotalMembantu 1 become 4 and 2.
     */
    private fun tambahMembantu(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = if (letak == 0) {
                transaction.get(koleksiAnimekuPenggunaRef.document(idReview))
            } else {
                transaction.get(kolRefKomikkuPengguna.document(idReview))
            }
//            "membantu" nama field-nya di firebase
            val jumlahMembantu = (snapshot.getLong("membantu") ?: 0) + 1
            val jumlahTotalMembantu = (snapshot.getLong("jumlahTotalMembantu") ?: 0) + 1

//            kalau udah gitu kita update terus masukkin nilai yang sudah+1 ke document itu
            if (letak == 0) {
                transaction.update(koleksiAnimekuPenggunaRef.document(idReview), "membantu", jumlahMembantu)
                transaction.update(
                    koleksiAnimekuPenggunaRef.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            } else {
                transaction.update(kolRefKomikkuPengguna.document(idReview), "membantu", jumlahMembantu)
                transaction.update(
                    kolRefKomikkuPengguna.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            }
        }
    }

    /**
     * Undoes tambahMembantu: membantu 4 and total 2 become 3 and 1. Missing fields count as 0, so
     * the result can go below zero.
     */
    private fun tambahMembantuKurang(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = if (letak == 0) {
                transaction.get(koleksiAnimekuPenggunaRef.document(idReview))
            } else {
                transaction.get(kolRefKomikkuPengguna.document(idReview))
            }
//            "membantu" nama field-nya di firebase
            val jumlahMembantu = (snapshot.getLong("membantu") ?: 0) - 1
            val jumlahTotalMembantu = (snapshot.getLong("jumlahTotalMembantu") ?: 0) - 1

//            kalau udah gitu kita update terus masukkin nilai yang sudah-1 ke document itu
            if (letak == 0) {
                transaction.update(koleksiAnimekuPenggunaRef.document(idReview), "membantu", jumlahMembantu)
                transaction.update(
                    koleksiAnimekuPenggunaRef.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            } else {
                transaction.update(kolRefKomikkuPengguna.document(idReview), "membantu", jumlahMembantu)
                transaction.update(
                    kolRefKomikkuPengguna.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            }
        }
    }

    /**
     * A downvote raises tidakMembantu by one and lowers jumlahTotalMembantu by one, so the total
     * acts as upvotes minus downvotes.
     */
    private fun tidakMembantu(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = if (letak == 0) {
                transaction.get(koleksiAnimekuPenggunaRef.document(idReview))
            } else {
                transaction.get(kolRefKomikkuPengguna.document(idReview))
            }
//            "tidakMembantu" nama field-nya di firebase
            val jumlahTidakMembantu = (snapshot.getLong("tidakMembantu") ?: 0) + 1

            val jumlahTotalMembantu = (snapshot.getLong("jumlahTotalMembantu") ?: 0) - 1

//            kalau udah gitu kita update terus masukkin nilai yang baru ke document itu
            if (letak == 0) {
                transaction.update(
                    koleksiAnimekuPenggunaRef.document(idReview),
                    "tidakMembantu",
                    jumlahTidakMembantu
                )
                transaction.update(
                    koleksiAnimekuPenggunaRef.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            } else {
                transaction.update(
                    kolRefKomikkuPengguna.document(idReview),
                    "tidakMembantu",
                    jumlahTidakMembantu
                )
                transaction.update(
                    kolRefKomikkuPengguna.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            }
        }
    }

    /**
     * Undoes tidakMembantu: tidakMembantu 2 and total -1 become 1 and 0.
     */
    private fun tidakMembantuKurang(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = if (letak == 0) {
                transaction.get(koleksiAnimekuPenggunaRef.document(idReview))
            } else {
                transaction.get(kolRefKomikkuPengguna.document(idReview))
            }
//            "tidakMembantu" nama field-nya di firebase
            val jumlahTidakMembantu = (snapshot.getLong("tidakMembantu") ?: 0) - 1

            val jumlahTotalMembantu = (snapshot.getLong("jumlahTotalMembantu") ?: 0) + 1

//            kalau udah gitu kita update terus masukkin nilai yang baru ke document itu
            if (letak == 0) {
                transaction.update(
                    koleksiAnimekuPenggunaRef.document(idReview),
                    "tidakMembantu",
                    jumlahTidakMembantu
                )
                transaction.update(
                    koleksiAnimekuPenggunaRef.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            } else {
                transaction.update(
                    kolRefKomikkuPengguna.document(idReview),
                    "tidakMembantu",
                    jumlahTidakMembantu
                )
                transaction.update(
                    kolRefKomikkuPengguna.document(idReview),
                    "jumlahTotalMembantu",
                    jumlahTotalMembantu
                )
            }
        }
    }

    /**
     * Two independent lookups on an IO coroutine, each with its own try, so a failed name query
     * does not skip the vote query. Failures leave the row with its reset state; view updates hop
     * to the main thread.
     */
    private fun ambilData(
        idReview: String,
        isiReview: String?,
        idPenggunaReview: String?,
        tanggalDitambahkan: Timestamp,
        idPenggunaMelihat: String?,
        jumlahMembantu: Long?
    ) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val queryDidapatPengguna = penggunaCollectionRef
                .whereEqualTo("uid", idPenggunaReview)
                .get()
                .await()
//            Kita ingat dalam kasus ini kita ingin mendapatkan user dari review yang ditulis maka kita get() sekali lagi dari user collection ref
            withContext(Dispatchers.Main) {
                val pengguna = queryDidapatPengguna.documents
                // The row's text, date and count are drawn only here, once per matching user
                // document; with several matches the last one wins, and with none this step draws
                // nothing.
                for (doc in pengguna) {
                    val namaPengguna = doc.toObject(Pengguna::class.java)?.namaPengguna
                    namaPenggunaVH = namaPengguna
                    inisiasiString(isiReview, namaPengguna, tanggalDitambahkan, jumlahMembantu)
                }
            }
        } catch (e: Exception) {
        }

        // Matches on viewer, review and letak; with no match the neutral state set in setReview
        // stays.
        try {
//            MENGECEK APAKAH USER MELIHAT REVIEW SUDAH UPVOTE/DOWNVOTE/KOSONG
            val queryDidapat =
                upDownCollectionRef.whereEqualTo("idPengguna", idPenggunaMelihat)
                    .whereEqualTo("idPos", idReview)
                    .whereEqualTo("letak", letak).get().await()
            // Icons are set without a recount, because the stored count already includes this
            // viewer's vote.
            withContext(Dispatchers.Main) {
                val statusUpDownList = queryDidapat.documents
                for (statusUpDown in statusUpDownList) {
                    val statusUpDownObject = statusUpDown.toObject(UpDownVoteReview::class.java)
                    val statusUpDownPengguna = statusUpDownObject?.statusUpDownVote
                    cekUpDown(statusUpDownPengguna, false)
                    // Removes the viewer's vote from the baseline: a shown 5 with a stored upvote
                    // gives neutral 4, so undoing shows 4 and switching to downvote shows 3.
                    if (statusUpDownPengguna == 1) {
                        jumlahMembantuNetral = jumlahMembantuNetral?.minus(1)
                    } else if (statusUpDownPengguna == 2) {
                        jumlahMembantuNetral = jumlahMembantuNetral?.plus(1)
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Single place that changes statusUpDownVote and the coloured icons; a null or unknown status
     * is ignored. inputPengguna is true only after a click, when the count must be redrawn.
     */
    fun cekUpDown(statusUpDown: Int?, inputPengguna: Boolean) {
        when (statusUpDown) {
            0 -> {
                ivUpvote.visibility = View.GONE
                ivDownvote.visibility = View.GONE
                statusUpDownVote = 0
                if (inputPengguna) {
                    fungsiJumlahLikePengguna()
                }
            }
            1 -> {
                ivUpvote.visibility = View.VISIBLE
                ivDownvote.visibility = View.GONE
                statusUpDownVote = 1
                if (inputPengguna) {
                    fungsiJumlahLikePengguna()
                }
            }
            2 -> {
                ivUpvote.visibility = View.GONE
                ivDownvote.visibility = View.VISIBLE
                statusUpDownVote = 2
                if (inputPengguna) {
                    fungsiJumlahLikePengguna()
                }
            }
        }
    }

    /**
     * Repaints all text fields together, so each vote click also redraws the review text, name and
     * date from the cached fields.
     */
    fun inisiasiString(
        isiReview: String?,
        namaPengguna: String?,
        tanggalDitambahkan: Timestamp,
        jumlahMembantu: Long?
    ) {
        val tvIsiReview: TextView = viewCv.findViewById(R.id.tv_isi_review)
        val tvNamaPengguna: TextView = viewCv.findViewById(R.id.tv_nama_pengguna_reviewer)
        val tvTanggalDitambahkan: TextView = viewCv.findViewById(R.id.tv_tanggal_ditambahkan_reviewer)
        val tanggalDitambahkanAd: Date = tanggalDitambahkan.toDate()
        // Built with the pattern only, so month names follow the device's default locale.
        val formatTanggalDitambahkan = SimpleDateFormat("dd MMMM yyyy, HH:mm")
        val tanggalDitambahkanText = formatTanggalDitambahkan.format(tanggalDitambahkanAd)

        tvJumlahMembantu.text = jumlahMembantu.toString()
        tvIsiReview.text = isiReview
        tvNamaPengguna.text = namaPengguna
        tvTanggalDitambahkan.text = tanggalDitambahkanText
    }

    /**
     * All ten stars are hidden first because the row is reused and may still show a previous
     * score.
     */
    private fun inisiasiSkor(skorPengguna: Int) {
        val ivBintang10: ImageView = viewCv.findViewById(R.id.iv_bintang_rating10)
        val ivBintang9: ImageView = viewCv.findViewById(R.id.iv_bintang_rating9)
        val ivBintang8: ImageView = viewCv.findViewById(R.id.iv_bintang_rating8)
        val ivBintang7: ImageView = viewCv.findViewById(R.id.iv_bintang_rating7)
        val ivBintang6: ImageView = viewCv.findViewById(R.id.iv_bintang_rating6)
        val ivBintang5: ImageView = viewCv.findViewById(R.id.iv_bintang_rating5)
        val ivBintang4: ImageView = viewCv.findViewById(R.id.iv_bintang_rating4)
        val ivBintang3: ImageView = viewCv.findViewById(R.id.iv_bintang_rating3)
        val ivBintang2: ImageView = viewCv.findViewById(R.id.iv_bintang_rating2)
        val ivBintang1: ImageView = viewCv.findViewById(R.id.iv_bintang_rating1)
        val tvSkorPengguna: TextView = viewCv.findViewById(R.id.tv_skor_pengguna)

        ivBintang10.visibility = View.GONE
        ivBintang9.visibility = View.GONE
        ivBintang8.visibility = View.GONE
        ivBintang7.visibility = View.GONE
        ivBintang6.visibility = View.GONE
        ivBintang5.visibility = View.GONE
        ivBintang4.visibility = View.GONE
        ivBintang3.visibility = View.GONE
        ivBintang2.visibility = View.GONE
        ivBintang1.visibility = View.GONE

        // A score of 7 shows stars 1 to 7; 0 or less gives an empty range and no stars, and values
        // above 10 light all ten since the when has no branch past 10.
        for (i in skorPengguna downTo 1) {
            when (i) {
                1 -> ivBintang1.visibility = View.VISIBLE
                2 -> ivBintang2.visibility = View.VISIBLE
                3 -> ivBintang3.visibility = View.VISIBLE
                4 -> ivBintang4.visibility = View.VISIBLE
                5 -> ivBintang5.visibility = View.VISIBLE
                6 -> ivBintang6.visibility = View.VISIBLE
                7 -> ivBintang7.visibility = View.VISIBLE
                8 -> ivBintang8.visibility = View.VISIBLE
                9 -> ivBintang9.visibility = View.VISIBLE
                10 -> ivBintang10.visibility = View.VISIBLE
            }
        }
        tvSkorPengguna.text = "$skorPengguna/10"
    }

    //    MRUPAN BUAT MENDOWNLOAD FOTO PROFIL
    private fun downloadGambar(idPenggunaReview: String?) = CoroutineScope(Dispatchers.IO).launch{
        var urlGambarPp: String? = null
        try {
            urlGambarPp =
                refGambar.child("fotoProfil/fp$idPenggunaReview" + "Kecil").downloadUrl.await()
                    ?.toString()
        } catch (e: Exception) {
        }

        withContext(Dispatchers.Main) {
            // Glide rejects loads for a destroyed activity, so the check keeps a late result from
            // crashing after the screen closes.
            if (!activity.isDestroyed && gambarPengguna != null) {
                if (urlGambarPp != null) {
                    Glide.with(activity).load(urlGambarPp).centerCrop().into(gambarPengguna)
                } else {
                    // Clearing drops any photo left from the row's previous review when this
                    // reviewer has none.
                    Glide.with(activity).clear(gambarPengguna)
                }
            }
        }
    }
}
