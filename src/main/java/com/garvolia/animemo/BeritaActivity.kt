/*
 * Shows a news article in a WebView and lets a logged-in user upvote or downvote it, keeping the
 * vote in Firestore. onCreate reads the link and article id from the intent, wires the vote icons,
 * starts ambilData to load the stored net score and the user's current vote, and binds the score
 * text. A click runs fungsiUpvote or fungsiDownvote, which pick the next state from the
 * ViewModel's statusLikeLD (0 neutral, 1 up, 2 down), write the vote document, adjust the
 * article's counters in transactions, and call cekUpDown to refresh the icons and count. The
 * displayed count is derived from a baseline that excludes the user's own vote.
 */
package com.garvolia.animemo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garvolia.animemo.data.DataBerita
import com.garvolia.animemo.data.UpDownVoteReview
import com.garvolia.animemo.databinding.ActivityBeritaBinding
import com.garvolia.animemo.viewmodel.ViewModelBerita
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class BeritaActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBeritaBinding
    private var idBerita : String? = null
    lateinit var linkBerita : String
    lateinit var vm : ViewModelBerita

    /**
     * Read once when the activity object is built, so a sign-in or sign-out during this activity's
     * life is not seen; with no user, uID is the text "null" from toString on a null value and
     * telahLogin is false.
     */
    private val user = Firebase.auth.currentUser
    private val uID = user?.uid.toString()
    private val telahLogin = user != null

    /**
     * Vote documents are keyed by the article id followed directly by the user id, for example
     * article "a1" and user "u9" give "a1u9"; counters live in databaseBerita under the article
     * id.
     */
    private val upDownCollectionRef = Firebase.firestore.collection("statusUpDown")
    private val koleksiBerita = Firebase.firestore.collection("databaseBerita")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBeritaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        linkBerita = intent.getStringExtra("linkBerita") ?: ""
        idBerita = intent.getStringExtra("idBerita")

        vm = ViewModelProvider(this).get(ViewModelBerita::class.java)

        binding.wvBeritaAnime.loadUrl(linkBerita)
        binding.wvBeritaAnime.settings.javaScriptEnabled = true;
        binding.wvBeritaAnime.settings.javaScriptCanOpenWindowsAutomatically = true;

        // Vote listeners are attached only when an article id was passed; without one the icons do
        // nothing.
        idBerita?.let { klikUpDownvote(uID, it) }

        // Runs asynchronously, so the count keeps the ViewModel's current value until the queries
        // finish.
        ambilData(idBerita,uID)

        inisiasiString()
    }



    /**
     * Blank and colored icons of the same kind call the same handler, so which one is visible does
     * not matter; the handler decides the transition from statusLikeLD, not from the icon tapped.
     */
    private fun klikUpDownvote(idPenggunaMelihat : String, idBerita : String) {
        binding.ivUpvoteBlank.setOnClickListener {
            fungsiUpvote(idPenggunaMelihat, idBerita, telahLogin)
            nonaktifTombolLikeDislike()
        }
        binding.ivUpvoteWarna.setOnClickListener {
            fungsiUpvote(idPenggunaMelihat, idBerita, telahLogin)
            nonaktifTombolLikeDislike()
        }
        binding.ivDownvoteWarna.setOnClickListener {
            fungsiDownvote(idPenggunaMelihat, idBerita, telahLogin)
            nonaktifTombolLikeDislike()
        }
        binding.ivDownvoteBlank.setOnClickListener {
            fungsiDownvote(idPenggunaMelihat, idBerita, telahLogin)
            nonaktifTombolLikeDislike()
        }
    }

    /**
     * Recomputes the displayed count from the baseline that excludes this user's vote: with
     * baseline 9, neutral shows 9, up shows 10 and down shows 8. Nothing is set if the status or
     * the baseline is null.
     */
    private fun fungsiJumlahLikePengguna() {
        when (vm.statusLikeLD.value) {
            0 -> { // netral
                vm.jumlahMembantuNetralTetapLD.value?.let { vm.jumlahMembantu(it) }
            }
            1 -> { // up
                vm.jumlahMembantuNetralTetapLD.value?.let { vm.jumlahMembantu(it+1) }
            }
            2 -> { // down
                vm.jumlahMembantuNetralTetapLD.value?.let { vm.jumlahMembantu(it-1) }
            }
        }
    }

    /**
     * Allows one tap per 800 ms across all four icons, so repeated taps do not start several
     * writes and counter transactions in a row.
     */
    private fun nonaktifTombolLikeDislike() {
        binding.ivDownvoteBlank.isClickable = false
        binding.ivDownvoteWarna.isClickable = false
        binding.ivUpvoteWarna.isClickable = false
        binding.ivUpvoteBlank.isClickable = false

        Handler(Looper.getMainLooper()).postDelayed({

            binding.ivDownvoteBlank.isClickable = true
            binding.ivDownvoteWarna.isClickable = true
            binding.ivUpvoteWarna.isClickable = true
            binding.ivUpvoteBlank.isClickable = true


        }, 800)
    }

    /**
     * Neutral goes to up (like +1, net +1), up goes back to neutral (like -1, net -1), and down
     * goes to up (dislike -1 and like +1, net +2). sudahUpdate carries the resulting status into
     * cekUpDown and stays 0 on the toggle-off path. When statusLikeLD is null nothing is written,
     * but the UI still switches to up.
     */
    private fun fungsiUpvote(idPengguna : String, idReview : String, telahLogin : Boolean) {
        var sudahUpdate = 0
        if(telahLogin) {
            val data = UpDownVoteReview(idBerita, null, idPengguna, 1, 1) // pada sudah login
            val nomor: Int? = vm.statusLikeLD.value
            when (nomor) {
                0 -> { // dari netral
                    // The set and the counter transaction run independently and neither result is
                    // awaited, so the icons and count change even if a write fails.
                    upDownCollectionRef.document(idReview+idPengguna).set(data)
                        .addOnSuccessListener {  }
                        .addOnFailureListener {  }
                    tambahMembantu(idReview)
                    sudahUpdate = 1
                }

                1 -> { // dari up
                    // Tapping up while already up clears the vote by writing status 0 into the
                    // same document rather than deleting it.
                    data.statusUpDownVote = 0
                    upDownCollectionRef.document(idReview+idPengguna).set(data)
                        .addOnSuccessListener {  }
                        .addOnFailureListener {  }
                    tambahMembantuKurang(idReview)
                }

                2 -> { // dari down
                    upDownCollectionRef.document(idReview+idPengguna).set(data)
                        .addOnSuccessListener {  }
                        .addOnFailureListener {  }
                    // Two transactions: removing the dislike raises the net score by 1 and adding
                    // the like raises it by 1 more.
                    tidakMembantuKurang(idReview)
                    tambahMembantu(idReview)
                    sudahUpdate = 1
                }
                else -> {
                    sudahUpdate = 1
                }
            }
            cekUpDown(sudahUpdate, true)
        } else {
            Toast.makeText(this, "Mohon login terlebih dahulu", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Mirrors fungsiUpvote: neutral goes to down (dislike +1, net -1), up goes to down (like -1,
     * dislike +1, net -2), and down goes back to neutral (dislike -1, net +1), leaving sudahUpdate
     * at 0.
     */
    private fun fungsiDownvote(idPengguna : String, idBerita : String, telahLogin : Boolean) {
        var sudahUpdate = 0
        if(telahLogin) { // pada sudah login
            val data = UpDownVoteReview(idBerita, null, idPengguna, 2, 1)
            val nomor: Int? = vm.statusLikeLD.value
            when (nomor) {
                0 -> { // dari netral
                    upDownCollectionRef.document(idBerita + idPengguna).set(data)
                        .addOnSuccessListener { }
                        .addOnFailureListener { }
                    tidakMembantu(idBerita)
                    sudahUpdate = 2
                }

                1 -> { // dari up
                    upDownCollectionRef.document(idBerita + idPengguna).set(data)
                        .addOnSuccessListener { }
                        .addOnFailureListener { }
                    // Example: like 5, dislike 2, net 3 becomes like 4 and net 2, then dislike 3
                    // and net 1.
                    tambahMembantuKurang(idBerita)
                    tidakMembantu(idBerita)
                    sudahUpdate = 2
                }

                2 -> { // dari down
                    data.statusUpDownVote = 0 // status netral
                    upDownCollectionRef.document(idBerita + idPengguna).set(data)
                        .addOnSuccessListener { }
                        .addOnFailureListener { }
                    tidakMembantuKurang(idBerita)
                }
                else -> {
                    sudahUpdate = 2
                }
            }
            cekUpDown(sudahUpdate, true)
        } else {
            Toast.makeText(this, "Mohon login terlebih dahulu", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads and writes inside one Firestore transaction, which is retried on contention, so
     * concurrent voters on the same article do not lose each other's increments; missing fields
     * count as 0. jumlahTotalLike is kept as likes minus dislikes, so a new like moves both fields
     * up by one.
     */
    private fun tambahMembantu(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = transaction.get(koleksiBerita.document(idReview))
            val jumlahBerita = snapshot.getLong("like") ?: 0
            val jumlahBeritaTotal = snapshot.getLong("jumlahTotalLike") ?: 0
            transaction.update(koleksiBerita.document(idReview), "like", jumlahBerita + 1)
            transaction.update(koleksiBerita.document(idReview), "jumlahTotalLike", jumlahBeritaTotal + 1)
        }
    }

    /**
     * Undoes one like, so the like count and the net score each drop by one.
     */
    private fun tambahMembantuKurang(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = transaction.get(koleksiBerita.document(idReview))
            val jumlahBerita = snapshot.getLong("like") ?: 0
            val jumlahBeritaTotal = snapshot.getLong("jumlahTotalLike") ?: 0
            transaction.update(koleksiBerita.document(idReview), "like", jumlahBerita - 1)
            transaction.update(koleksiBerita.document(idReview), "jumlahTotalLike", jumlahBeritaTotal - 1)
        }
    }

    /**
     * Adds one dislike, which lowers the net score by one.
     */
    private fun tidakMembantu(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = transaction.get(koleksiBerita.document(idReview))
            val jumlahBerita = snapshot.getLong("dislike") ?: 0
            val jumlahBeritaTotal = snapshot.getLong("jumlahTotalLike") ?: 0
            transaction.update(koleksiBerita.document(idReview), "dislike", jumlahBerita + 1)
            transaction.update(koleksiBerita.document(idReview), "jumlahTotalLike", jumlahBeritaTotal - 1)
        }
    }

    /**
     * Undoes one dislike, which raises the net score by one.
     */
    private fun tidakMembantuKurang(idReview: String) {
        Firebase.firestore.runTransaction { transaction ->
            val snapshot = transaction.get(koleksiBerita.document(idReview))
            val jumlahBerita = snapshot.getLong("dislike") ?: 0
            val jumlahBeritaTotal = snapshot.getLong("jumlahTotalLike") ?: 0
            transaction.update(koleksiBerita.document(idReview), "dislike", jumlahBerita - 1)
            transaction.update(koleksiBerita.document(idReview), "jumlahTotalLike", jumlahBeritaTotal + 1)
        }
    }

    /**
     * Runs in a new IO scope that is not tied to the activity lifecycle, switching to Main for
     * ViewModel and view updates. Any exception from either query ends the load silently and
     * leaves earlier values in place.
     */
    private fun ambilData(idBerita : String?, idPenggunaMelihat : String): Job = CoroutineScope(Dispatchers.IO).launch{
        try {
            val queryBerita = koleksiBerita.whereEqualTo("idBerita", idBerita).get().await()
            withContext(Dispatchers.Main){
                for(document in queryBerita.documents){

                   // A document that cannot be mapped, or that lacks the field, yields 0.
                   val totalLike = document.toObject(DataBerita::class.java)?.jumlahTotalLike ?: 0L

                    vm.jumlahMembantuLD.value?.plus(totalLike)?.let { vm.jumlahMembantu(it) }
                    vm.jumlahMembantu(totalLike)
                    // The baseline is first set to the stored net score, which may still include
                    // this user's own vote; the second query corrects it.
                    vm.jumlahMembantuNetralTetap(totalLike)
                }
            }

            // Only documents with letak 1 count as this user's vote on this article.
            val queryDidapatPengguna = upDownCollectionRef
                .whereEqualTo("idPengguna", idPenggunaMelihat)
                .whereEqualTo("idPos", idBerita)
                .whereEqualTo("letak", 1)
                .get()
                .await()
            withContext(Dispatchers.Main){
                for(document in queryDidapatPengguna.documents){
                    val nomor = document.toObject(UpDownVoteReview::class.java)?.statusUpDownVote ?: 0
                    // Passing false sets the icons and statusLikeLD without recomputing the count,
                    // since the stored net score already includes this vote.
                    cekUpDown(nomor, false)
                    when (nomor) {
                        // The stored score includes the user's upvote, so the baseline is one
                        // lower: a score of 10 gives baseline 9, and toggling off later shows 9.
                        1 -> { // dari up
                            vm.jumlahMembantuLD.value?.let {
                                vm.jumlahMembantu(it)
                                vm.jumlahMembantuNetralTetap(it-1)
                            }
                        }

                        // The stored score already has the user's downvote subtracted, so the
                        // baseline is one higher: a score of 4 gives baseline 5.
                        2 -> { // dari down
                            vm.jumlahMembantuLD.value?.let {
                                vm.jumlahMembantu(it)
                                vm.jumlahMembantuNetralTetap(it+1)
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // kesalahan saat mengambil data diabaikan
        }
    }

    /**
     * Applies a status to the colored icons and statusLikeLD; any value other than 0, 1 or 2,
     * including null, changes nothing. Only user clicks pass inputPengguna true, which also
     * refreshes the displayed count from the baseline.
     */
    fun cekUpDown( statusUpDown:Int?, inputPengguna : Boolean){
        when (statusUpDown) {
            0 -> {
                binding.ivUpvoteWarna.visibility = View.GONE
                binding.ivDownvoteWarna.visibility = View.GONE
                vm.statusLike(0) // netral
                if(inputPengguna) {
                    fungsiJumlahLikePengguna()
                }
            }
            1  -> {
                binding.ivUpvoteWarna.visibility = View.VISIBLE
                binding.ivDownvoteWarna.visibility = View.GONE
                vm.statusLike(1) // up
                if(inputPengguna) {
                    fungsiJumlahLikePengguna()
                }
            }
            2 -> {
                binding.ivUpvoteWarna.visibility = View.GONE
                binding.ivDownvoteWarna.visibility = View.VISIBLE
                vm.statusLike(2) // down
                if(inputPengguna) {
                    fungsiJumlahLikePengguna()
                }
            }
        }
    }

    /**
     * Each new count registers an observer on statusLikeLD with this activity's lifecycle. That
     * observer writes the captured count to the text only once the status is 0, 1 or 2, so while
     * the status is null the text is not set.
     */
    private fun inisiasiString() {
        val membantu = vm.jumlahMembantuLD
        membantu.observe(this, Observer { jumlah ->
            vm.statusLikeLD.observe(this, Observer {
                when (it) {
                    0 -> {
                        binding.tvJumlahLike.text = jumlah.toString()
                    }
                    1 -> {
                        binding.tvJumlahLike.text = jumlah.toString()
                    }
                    2 -> {
                        binding.tvJumlahLike.text = jumlah.toString()
                    }
                }
            })
        })
    }
}
