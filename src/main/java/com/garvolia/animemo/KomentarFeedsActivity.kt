/*
 * Shows the comments of one feed post in a paged list and lets the signed-in user post a new one.
 * onCreate reads the feed and owner ids from the launching intent, builds a Firestore query
 * filtered by that feed id and hands it to the inner paging adapter, whose listening follows
 * onStart and onStop. The user's profile is loaded in the background into pengguna, which
 * uploadKomentar checks before writing and which every bound card also receives. After an upload,
 * a swipe refresh or a card callback, the adapter is refreshed, and its item count decides whether
 * the list or the empty-state text is shown.
 */
package com.garvolia.animemo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvolia.animemo.data.DataKomentarFeeds
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.ActivityKomentarFeedsBinding
import com.garvolia.animemo.databinding.CardviewKomentarFeedsBinding
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.KomentarFeedsViewHolder
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class KomentarFeedsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityKomentarFeedsBinding

    /**
     * Read once when the activity object is constructed, so a sign-in that happens later while
     * this instance lives does not change it.
     */
    private val uID: String? = Firebase.auth.uid
    private var idFeeds: String? = null
    private var idPemilikFeeds: String? = null

    /**
     * Each comment is a document in this collection, and a feed's comments are selected by their
     * idFeeds field.
     */
    private val kolRefKomentar = Firebase.firestore.collection("komentarFeeds")
    private val kolRefPengguna = Firebase.firestore.collection("pengguna")
    private var pengguna: Pengguna? = null

    /**
     * Created in onCreate, so it is already set by the time onStart and onStop use it.
     */
    var adapterPaging:
            KomentarFeedsRecyclerAdapterPaging? = null

    /**
     * Used both as the page size in config and as the page size passed to the loading helper,
     * which keeps the two in step.
     */
    private val jumlahLaman = 20

    //partisi jumlah data yang akan diupload pada awal sebanyak 20, perpartisi upload data
    //sebanyak parameter setPageSize, load saat posisi sebelum akhir sebanyak parameter
    //setPrefetchDistance
    private val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    /**
     * Carried between loading-state callbacks: the helper receives the previous value and its
     * result is stored back here.
     */
    private var apaSudahSelesaiLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKomentarFeedsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //inisiasi idFeeds dan idPemilikFeeds setelah activity dibuat
        idFeeds = intent.getStringExtra("idFeeds")
        idPemilikFeeds = intent.getStringExtra("idPemilikFeeds")

        binding.rvKomentarFeeds.layoutManager = LinearLayoutManager(this)
        // Built only after the intent extras are read, because the query filters on idFeeds; built
        // earlier, it would filter on null.
        adapterPaging = KomentarFeedsRecyclerAdapterPaging(
            komentarFeedsOptions()
        )
        binding.rvKomentarFeeds.adapter = adapterPaging

        binding.ivKirimForum.setOnClickListener {
            uploadKomentar()
        }

        binding.srlKomentarFeeds.setOnRefreshListener {
            //terapkan fungsi untuk refresh list
            adapterPaging?.refresh()
        }

        // Runs in the background, and until it finishes pengguna is null, so an early tap on send
        // opens the login screen.
        getPengguna()
    }

    private fun komentarFeedsOptions(): FirestorePagingOptions<DataKomentarFeeds> {
        //inisiasi kuery untuk firestore paging, pengaturan pengambilan data
        val kuery = kolRefKomentar
            .whereEqualTo("idFeeds", idFeeds)
            .orderBy("tanggalUpload", Query.Direction.DESCENDING)
            .limit(250)    //fetch maksimum data 250 dari cloud firestore

        return FirestorePagingOptions.Builder<DataKomentarFeeds>()
            .setQuery(kuery, config, DataKomentarFeeds::class.java)
            .build()
    }

    /**
     * A failed read is ignored and leaves pengguna as it was, while a missing document sets it to
     * null.
     */
    private fun getPengguna() = CoroutineScope(Dispatchers.IO).launch {
        if (uID == null) return@launch

        try {
            val snap = kolRefPengguna.document(uID).get().await()
            pengguna = snap.toObject(Pengguna::class.java)
        } catch (e: Exception) {
            //do nothing
        }
    }


    /**
     * The checks run in order: a missing profile or user id opens LoginPengguna, a blocked account
     * shows a toast, and empty text shows a toast. Only after these is the server time fetched and
     * the comment written. Each early exit switches to Main for its UI work, because the coroutine
     * runs on the IO dispatcher.
     */
    private fun uploadKomentar() = CoroutineScope(Dispatchers.IO).launch {
        try {
            val penggunaSaatIni = pengguna
            val idPengguna = uID
            if (penggunaSaatIni == null || idPengguna == null) {
                withContext(Dispatchers.Main) {
                    Log.d(KomentarFeedsActivity::class.java.name, "masuk2")
                    val intent = Intent(
                        this@KomentarFeedsActivity,
                        LoginPengguna::class.java
                    )
                    startActivity(intent)
                }
                return@launch
            }
            if (penggunaSaatIni.jenisPengguna.statusBlokir) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@KomentarFeedsActivity,
                        "Anda sedang diblokir",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }
            // Only an exactly empty string is refused, so text made only of spaces is posted as it
            // is.
            if (binding.etKomentarFeeds.text.toString() == "") {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@KomentarFeedsActivity,
                        "Jawaban kosong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }

            //fungsi untuk mendapatkan waktu dari server
            val sTimestamp =
                DapatkanNilaiServer().dapatkanWaktuAsync().await()

            //inisiasi data yang ingin di update
            val komentarFeedsBaru = DataKomentarFeeds(
                "${idFeeds}${uID}${sTimestamp.seconds}",
                idFeeds,
                idPemilikFeeds,
                idPengguna,
                penggunaSaatIni.namaPengguna,
                binding.etKomentarFeeds.text.toString(),
                sTimestamp
            )

            Log.d(KomentarFeedsActivity::class.java.name, "masuk 3")

            // The id built above joins idFeeds, the user id and the server time in seconds with no
            // separator; for example, "f1", "u9" and 500 give "f1u9500". A second comment by the
            // same user on the same feed in the same second gets the same id, and set then
            // overwrites the first.
            val komentarFeedsBaruIdNotNull = komentarFeedsBaru.idKomentarFeeds ?: return@launch
            Log.d(KomentarFeedsActivity::class.java.name, "masuk 4")

            //komumikasi dengan cloud firestore untuk upload atau update data
            kolRefKomentar
                .document(komentarFeedsBaruIdNotNull)
                .set(komentarFeedsBaru)
                .await()

            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@KomentarFeedsActivity,
                    "Komentar terupload",
                    Toast.LENGTH_SHORT
                ).show()
                // Refreshing reloads from the first page, so the new comment appears at the top of
                // the descending order.
                adapterPaging?.refresh()
            }
        } catch (e: Exception) {
            // Any exception from the server-time request or the write ends up here, and the text
            // in the field is left as typed.
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@KomentarFeedsActivity,
                    "Kesalahan upload komentar",
                    Toast.LENGTH_SHORT
                ).show()
                e.message?.let { msg -> Log.e(KomentarFeedsActivity::class.java.name, msg) }
            }
        }
    }


    //apabila recyclerview terbuka maka lakukan mendengar pada recycler view, jadi apabila
    //terdapat perubahan maka akan terdeteksi
    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()
    }

    //apabila recyclerview ditutup maka lakukan functiom stoplistening untuk menghemat
    //communikasi ke cloud firestore
    override fun onStop() {
        super.onStop()
        adapterPaging?.stopListening()
    }

    /**
     * Declared inner so it can reach binding, pengguna and the adapter field of the activity.
     */
    inner class KomentarFeedsRecyclerAdapterPaging(options: FirestorePagingOptions<DataKomentarFeeds>) :
        FirestorePagingAdapter<DataKomentarFeeds, KomentarFeedsViewHolder>(options) {
        override fun onBindViewHolder(
            komentarFeedsViewHolder: KomentarFeedsViewHolder,
            position: Int,
            dataKomentarFeeds: DataKomentarFeeds
        ) {
            // pengguna may still be null if the profile read has not finished when a card is
            // bound.
            komentarFeedsViewHolder.setKomentar(dataKomentarFeeds, pengguna)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): KomentarFeedsViewHolder {
            //inisiasi/pembuatan layout kartu (cardView) pada viewHolder
            val bindingKartu = CardviewKomentarFeedsBinding.inflate(
                LayoutInflater.from(this@KomentarFeedsActivity),
                parent,
                false
            )

            // The trailing lambda lets a card ask for the whole list to be reloaded.
            return KomentarFeedsViewHolder(bindingKartu,
                this@KomentarFeedsActivity
            ) {
                adapterPaging?.refresh()
            }
        }

        //melakukan event ketika laman telah dimuat
        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)

            //kondisi awal saat masuk/build activity dan saat melakukan load data pada saat menu scroll
            //bawah
            if (state == LoadingState.LOADING_INITIAL || state == LoadingState.LOADING_MORE) {
                // The empty-state text is hidden while any page is loading, and getItemCount shows
                // it again when the count is zero.
                binding.tvKomentarKosong.visibility = View.GONE
            }
            val loadingSwipeRefresh = LoadingSwipeRefresh()
            // The helper receives the current item count and the page size along with the previous
            // flag, and its return value becomes the new flag.
            apaSudahSelesaiLoad = loadingSwipeRefresh.loading(
                this@KomentarFeedsActivity,
                "Sudah seluruh komentar",
                binding.srlKomentarFeeds,
                state,
                adapterPaging?.itemCount,
                jumlahLaman,
                apaSudahSelesaiLoad
            )
        }

        /**
         * RecyclerView calls this whenever it needs the count, so the visibility of the list and
         * of the empty text is updated on each call rather than once after loading.
         */
        override fun getItemCount(): Int {
            //apabila data yang diambil dari firestore tidak terdapat isi
            if (super.getItemCount() == 0) {
                binding.rvKomentarFeeds.visibility = View.INVISIBLE
                binding.tvKomentarKosong.visibility = View.VISIBLE
            } else {
                binding.rvKomentarFeeds.visibility = View.VISIBLE
                binding.tvKomentarKosong.visibility = View.GONE
            }
            return super.getItemCount()
        }
    }

}
