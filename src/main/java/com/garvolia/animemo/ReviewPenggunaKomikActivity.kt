/*
 * Shows the user reviews for one comic: it reads the comic id and title from the launching intent,
 * sets the title bar and an add button, loads the poster from Firebase Storage, and pages reviews
 * from Firestore into a RecyclerView. Reviews come from koleksiKomikkuPengguna documents for that
 * comic id that have terdapatReview set to true, sorted by jumlahTotalMembantu from highest down,
 * in pages of 20. The paging adapter is built in onCreate, started in onStart and stopped in
 * onStop. A swipe refresh replaces it with a new adapter and starts that one at once.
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

import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.garvolia.animemo.databinding.ActivityReviewPenggunaKomikBinding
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class ReviewPenggunaKomikActivity : AppCompatActivity() {
    val refGambar = Firebase.storage.reference
    private val user = Firebase.auth.currentUser
    /**
     * Computed once when the activity is constructed, so signing in or out later does not change
     * it while this instance lives.
     */
    private val telahLogin = user != null
    private lateinit var binding: ActivityReviewPenggunaKomikBinding
    /**
     * With no signed-in user, user?.uid is null and toString() turns it into the text "null",
     * which is then passed to every review row.
     */
    private val uID = user?.uid.toString()
    private val kolRefKomikkuPengguna =
        Firebase.firestore.collection("koleksiKomikkuPengguna")
    private var adapterReview: ReviewKomikFirestorePagingAdapter? = null
    private var idKomik: String? = null
    /**
     * The first load and each later page both ask Firestore for 20 documents.
     */
    val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewPenggunaKomikBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val gambarKomik = binding.gambarActivityReviewKomik
        // idKomik must be assigned first because downloadGambar and inisiasiReviewKomik read it; a
        // missing extra leaves it null, and the query then matches idKomik equal to null.
        intent.apply {
            idKomik = getStringExtra("idKomik")
            inisiasiGeneral(getStringExtra("judulKomik"))
            downloadGambar(idKomik, gambarKomik)
            inisiasiReviewKomik(idKomik)
        }
    }

    private fun inisiasiGeneral(judulKomik: String?) {
        val swipeRefresh= binding.swipeRefreshReview
        val appBar = binding.barAtasKomik
        val fab = binding.floatingActionButton
        // The indicator is cleared right after the new adapter is built, since adapterReview is
        // then non-null, not when its first page has loaded.
        swipeRefresh.setOnRefreshListener {
            refreshRecycler()
            adapterReview?.let {
                swipeRefresh.isRefreshing = false
            }
        }
        fab.setOnClickListener {
            // Does nothing if no user was signed in when the activity was created.
            if (telahLogin) {
                Intent(this@ReviewPenggunaKomikActivity, TambahkanKomikActivity::class.java).let {
                    it.putExtra("idKomik", idKomik)
                    it.putExtra("judulKomik", judulKomik)
                    ContextCompat.startActivity(this@ReviewPenggunaKomikActivity, it, null)
                }
            }
        }
        appBar.title = judulKomik
    }

    // Fetches the poster URL off the main thread, then loads it into the view on the main thread.
    private fun downloadGambar(idKomik : String?, gambarKomik: ImageView) : Job =
        CoroutineScope(Dispatchers.IO).launch {
            // Stays null when the storage lookup throws, and the Glide load below still runs with
            // that null.
            var urlGambar : String? = null
            try {
                // The object name is the id appended to the prefix, so id "12" gives
                // posterKomik/komik12.
                urlGambar = refGambar.child("posterKomik/komik${idKomik}")
                    .downloadUrl.await()?.toString()
            } catch (e: Exception) {
                Log.d(ReviewPenggunaKomikActivity::class.java.name, e.message.toString())
            }
            withContext(Dispatchers.Main) {
                // The IO scope is not bound to the activity's lifecycle, so the result can arrive
                // after the screen is gone; the image load is skipped in that case.
                if(isDestroyed) {
                    return@withContext
                }
                Glide.with(this@ReviewPenggunaKomikActivity).load(urlGambar)
                    .centerCrop().into(gambarKomik)
            }
        }

    override fun onStart() {
        super.onStart()
        // Only the adapter built in onCreate is started here; onStop stops whichever adapter is
        // current.
        adapterReview?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapterReview?.stopListening()
    }

    /**
     * Starts listening itself because the activity is already running, so onStart will not run
     * again for this new adapter.
     */
    private fun refreshRecycler() {
        val rvReviewPenggunaKomik = binding.rvReviewPenggunaKomik
        rvReviewPenggunaKomik.layoutManager = LinearLayoutManager(this)
        adapterReview =
            ReviewKomikFirestorePagingAdapter(
                ambilReviewPengguna(idKomik))
        rvReviewPenggunaKomik.adapter = adapterReview
        adapterReview?.startListening()
    }

    /**
     * Does not start listening; onStart does that after onCreate returns.
     */
    private fun inisiasiReviewKomik(idKomik: String?) {
        val rvReviewPenggunaKomik = binding.rvReviewPenggunaKomik
        rvReviewPenggunaKomik.layoutManager = LinearLayoutManager(this)
        adapterReview =
            ReviewKomikFirestorePagingAdapter(
                ambilReviewPengguna(idKomik))
        rvReviewPenggunaKomik.adapter = adapterReview
    }

    private fun ambilReviewPengguna
                (idKomik : String?) : FirestorePagingOptions<KoleksiPenggunaKomik> {
        return FirestorePagingOptions.Builder<KoleksiPenggunaKomik>()
            .setQuery(
                kolRefKomikkuPengguna.whereEqualTo("idKomik", idKomik)
                .whereEqualTo("terdapatReview", true)
                .orderBy("jumlahTotalMembantu", Query.Direction.DESCENDING),
                config, KoleksiPenggunaKomik::class.java).build()
    }

    /**
     * Declared inner so rows can read uID and telahLogin and receive this activity as their
     * context.
     */
    private inner class ReviewKomikFirestorePagingAdapter
        (options: FirestorePagingOptions<KoleksiPenggunaKomik>) :
        FirestorePagingAdapter<KoleksiPenggunaKomik,
                ReviewViewHolder>(options) {
        override fun onBindViewHolder
                    (reviewViewHolder: ReviewViewHolder, position: Int, dataReview: KoleksiPenggunaKomik) {
            // Each row gets the viewer's uid and login flag as they were captured at construction,
            // not the current auth state.
            reviewViewHolder.setReview(dataReview.idReview, dataReview.idPengguna, uID,
                dataReview.skorPengguna, dataReview.reviewPengguna, dataReview.tanggalReview, telahLogin,
                dataReview.jumlahTotalMembantu)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
            // Inflated against the parent for layout parameters but not attached, because
            // RecyclerView attaches the row itself.
            return ReviewViewHolder(LayoutInflater.from(parent.context).inflate
                (R.layout.cardview_review_pengguna, parent, false),
            this@ReviewPenggunaKomikActivity, 1)
        }
    }
}
