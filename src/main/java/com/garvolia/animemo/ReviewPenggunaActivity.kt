/*
 * Shows the user reviews of one anime. It reads the anime id and title from the launching intent,
 * loads a poster from Firebase Storage on an IO coroutine, and lists reviews from a Firestore
 * collection through a paging adapter. The query keeps only documents for that anime that have a
 * review, sorted by helpful count descending, 20 per page. The adapter is built in onCreate and
 * starts listening in onStart; pull-to-refresh swaps in a new adapter that starts listening at
 * once, and onStop stops whichever adapter is current.
 */
package com.garvolia.animemo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvolia.animemo.data.KoleksiPengguna
import com.garvolia.animemo.databinding.ActivityReviewPenggunaBinding
import com.garvolia.animemo.ui.main.ReviewViewHolder
import com.bumptech.glide.Glide
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class ReviewPenggunaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReviewPenggunaBinding

    private var adapterReview: ReviewAnimeFirestorePagingAdapter? = null
    /**
     * Kept as a field so the refresh listener and the button click use the id read from the intent
     * in onCreate.
     */
    private var idAnime: String? = null

    val refGambar = Firebase.storage.reference

    /**
     * The user is read once when the activity is constructed, so telahLogin and uID do not change
     * if sign-in state changes while this screen is alive.
     */
    private val user = Firebase.auth.currentUser
    private val telahLogin = user != null
    /**
     * With no user this becomes the string "null", not a null reference.
     */
    private val uID = user?.uid.toString()

    private val ambilKoleksiAnimePengguna = Firebase.firestore.collection("koleksiAnimekuPengguna")

    /**
     * Both the first load and each later page fetch 20 documents.
     */
    val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewPenggunaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val gambarActivityReviewAnime = binding.gambarActivityReviewAnime

        // getStringExtra returns null when the extra is absent, and that null flows into the
        // storage path and the query.
        idAnime = intent.getStringExtra("idAnime")
        inisiasiGeneral(intent.getStringExtra("judulAnime"))
        downloadGambar(idAnime,gambarActivityReviewAnime)
        inisiasiReviewAnime(idAnime)

    }

    private fun inisiasiGeneral(judulAnime: String?) {

        val swipeRefreshReview = binding.swipeRefreshReview
        val barAtasAnime = binding.barAtasAnime
        val floatingActionButton = binding.floatingActionButton

        swipeRefreshReview.setOnRefreshListener {
            refreshRecycler()
            // refreshRecycler always assigns adapterReview, so this holds right after it and the
            // spinner stops at once rather than waiting for data.
            if (this.adapterReview != null) {
                swipeRefreshReview.isRefreshing = false
            }
        }

        floatingActionButton.setOnClickListener {
            // When no user was signed in at construction, the tap does nothing.
            if (telahLogin) {
                Intent(this, TambahkanAnimeActivity::class.java).apply {
                    putExtra("idAnime", idAnime)
                    putExtra("judulAnime", judulAnime)
                    // Inside apply, this is the Intent, so the activity must be named explicitly
                    // as the context.
                    ContextCompat.startActivity(this@ReviewPenggunaActivity, this, null)
                }
            }
        }

        barAtasAnime.title = judulAnime
    }

    private fun downloadGambar(idAnime: String?, gambarAnime: ImageView) =
        CoroutineScope(Dispatchers.IO).launch {
            var urlGambar: String? = null
            try {
                // For an id of "12" the path is "posterAnime/anime12".
                val penyimpanan = refGambar.child("posterAnime/anime$idAnime")
                urlGambar = penyimpanan.downloadUrl.await()?.toString()

            } catch (exception: Exception) {
                val nameOfClass = AnimeActivity::class.java.name
                Log.d(nameOfClass, exception.message.toString())
            }

            withContext(Dispatchers.Main) {
                if (!this@ReviewPenggunaActivity.isDestroyed) {

                    Glide.with(this@ReviewPenggunaActivity)
                        .load(urlGambar)
                        .centerCrop()
                        .into(gambarAnime)

                }
            }

        }

    private fun refreshRecycler() {
        val rvReviewPenggunaAnime = binding.rvReviewPenggunaAnime


        rvReviewPenggunaAnime.layoutManager = LinearLayoutManager(this)
        rvReviewPenggunaAnime.adapter =
            ReviewAnimeFirestorePagingAdapter(ambilReviewPengguna(idAnime)).also {
                this.adapterReview = it
                // Unlike inisiasiReviewAnime, listening starts here because no onStart follows a
                // refresh.
                this.adapterReview?.startListening()
            }
    }

    private fun inisiasiReviewAnime(idAnime: String?) {

        val rvReviewPenggunaAnime = binding.rvReviewPenggunaAnime


        rvReviewPenggunaAnime.layoutManager = LinearLayoutManager(this)
        rvReviewPenggunaAnime.adapter =
            ReviewAnimeFirestorePagingAdapter(ambilReviewPengguna(idAnime)).also {
                // No startListening here: onStart runs after onCreate and starts this adapter.
                this.adapterReview = it
            }

    }

    private fun ambilReviewPengguna(idAnime: String?): FirestorePagingOptions<KoleksiPengguna> {

        // Two equality filters plus an ordering on a third field; Firestore needs a composite
        // index for such a query.
        val query = ambilKoleksiAnimePengguna
            .whereEqualTo("idAnime", idAnime)
            .whereEqualTo("terdapatReview", true)
            .orderBy("jumlahTotalMembantu", Query.Direction.DESCENDING)

        return FirestorePagingOptions.Builder<KoleksiPengguna>()
            .setQuery(query, this.config, KoleksiPengguna::class.java)
            .build()
    }

    private inner class ReviewAnimeFirestorePagingAdapter(
        options: FirestorePagingOptions<KoleksiPengguna>
    ) : FirestorePagingAdapter<KoleksiPengguna, ReviewViewHolder>(options) {

        override fun onBindViewHolder(
            reviewViewHolder: ReviewViewHolder,
            position: Int,
            dataReview: KoleksiPengguna
        ) {
            // Passes the viewer's uID and sign-in flag alongside the review's own fields.
            reviewViewHolder.setReview(
                dataReview.idReview,
                dataReview.idPengguna,
                uID,
                dataReview.skorPengguna,
                dataReview.reviewPengguna,
                dataReview.tanggalReview,
                telahLogin,
                dataReview.jumlahTotalMembantu
            )

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cardview_review_pengguna, parent, false)

            return ReviewViewHolder(view, this@ReviewPenggunaActivity, 0)
        }

    }

    override fun onStart() {
        super.onStart()

        // Restarts the current adapter each time the activity becomes visible again after onStop.
        if (this.adapterReview != null) {
            this.adapterReview?.startListening()
        }

    }

    override fun onStop() {
        super.onStop()

        this.adapterReview?.stopListening()

    }
}
