/*
 * Shows a paged list of forum posts that belong to one parent forum, whose id, title and edit flag
 * arrive as intent extras. On create it looks up the signed-in user's document for role, block and
 * premium flags, then reads the server ad flag, and that read builds the paging adapter whether it
 * succeeds or fails. The sort choice held in ViewModelForum decides which Firestore query
 * ambilForum builds, and every sort tap or swipe rebuilds the adapter from scratch. A realtime
 * listener on the user's block document feeds the blocked list into the view model, which each row
 * receives as LiveData. The adapter listens between onStart and onStop, and the block listener is
 * removed in onDestroy.
 */
package com.garvolia.animemo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.data.BlokirPengguna
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.ActivityForumBinding
import com.garvolia.animemo.databinding.CardviewForumBinding
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.ForumViewHolder
import com.garvolia.animemo.viewmodel.ViewModelForum
import com.bumptech.glide.Glide
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.ktx.Firebase
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.storage.ktx.storage

class ForumActivity : AppCompatActivity(){

    private lateinit var binding : ActivityForumBinding
    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    /**
     * Stays null until the first refreshRecycler, then is replaced by a new adapter on every
     * refresh.
     */
    private var adapterPaging: ForumFirestoreRecyclerAdapterPaging? = null
    lateinit var vm: ViewModelForum
    /**
     * Only ever set to true, for moderators and admins, and read at bind time, so rows bound later
     * pick up the change.
     */
    var jenisPengguna = false
    var statusBlokir = false
    var statusEditPengguna = false
    /**
     * Passed into LoadingSwipeRefresh and overwritten with its result on each loading state
     * change; a refresh resets it to false.
     */
    private var apaSudahSelesaiLoad = false
    private var idOrtuForum : String? = null
    private var judulOrtuForum : String? = null
    var telahLogin = false
    private val koleksiForum = Firebase.firestore.collection("forumPengguna")
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    private val kolRefBlokirPengguna = Firebase.firestore.collection("blokirPengguna")
    // Removed in onDestroy, so the block list stops updating once the activity is gone.
    private var pendengarBlokir: ListenerRegistration? = null
    /**
     * Page size 20 and item cap 1020: once more than 1020 items are loaded, scrolling down past
     * position 1020 jumps back to position 1000.
     */
    private val jumlahLaman = 20
    private val itemMax = 1020
    /**
     * The first load and each later page fetch 20 items, and the next page is requested when the
     * user is within 2 items of the end.
     */
    val config: PagedList.Config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(jumlahLaman)
        .setPageSize(jumlahLaman)
        .setPrefetchDistance(2)
        .build()

    val user = Firebase.auth.currentUser
    /**
     * When nobody is signed in, toString on the null uid yields the text "null", and that text is
     * used in the user and block lookups.
     */
    val uID = user?.uid.toString()
    private val refGambar = Firebase.storage.reference

    /**
     * Extras are read and vm is assigned before the lookups and observers run, because all of them
     * use idOrtuForum or vm.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        idOrtuForum = intent.getStringExtra("idOrtuForum")
        judulOrtuForum = intent.getStringExtra("judulOrtuForum")
        statusEditPengguna = intent.getBooleanExtra("statusEditPengguna", false)

        // The header image is only fetched when the intent carries a parent forum id.
        idOrtuForum?.let { ambilOrtuForum(it) }

        vm = ViewModelProvider(this)[ViewModelForum::class.java]
        apakahAdminAtauModerator()
        inisiasiDariViewModel()
        ambilDataBlokirRealtime(uID)

        val fabTambahForumPengguna = binding.fabTambahForumPengguna
        val tvJudulForum = binding.tvJudulForum

        // The flags are read at click time, so the new-post screen gets whatever the user lookup
        // has set so far.
        fabTambahForumPengguna.setOnClickListener {

            val intentkeAddForum = Intent(baseContext, TambahForumPenggunaActivity::class.java)
            intentkeAddForum.putExtra("statusBlokir", statusBlokir)
            intentkeAddForum.putExtra("idOrtuForum", idOrtuForum)
            intentkeAddForum.putExtra("statusEditPengguna", statusEditPengguna)
            startActivity(intentkeAddForum)
        }

        tvJudulForum.text = judulOrtuForum

        recyclerViewKembali()
    }

    /**
     * Each snapshot of the user's block document pushes its arTerblokir list to the view model. An
     * error is shown as a toast and skipped. A missing document makes toObject return null and
     * leaves the previous list in place.
     */
    private fun ambilDataBlokirRealtime(idDidapat: String?) {

        if(idDidapat == null){
            return
        }

        pendengarBlokir = kolRefBlokirPengguna.document(idDidapat)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {

                    Toast.makeText(
                        this,
                        error.message,
                        Toast.LENGTH_LONG
                    ).show()

                    return@addSnapshotListener
                }

                if (snapshot != null) {

                    val arTerbaru = snapshot.toObject<BlokirPengguna>()

                    if (arTerbaru == null) {
                        return@addSnapshotListener
                    }

                    vm.arBlokir(arTerbaru.arTerblokir)
                }

            }
    }

    private fun recyclerViewKembali(){
        binding.listForum.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val itemCount = adapterPaging?.itemCount ?: 0

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()

                // Example: itemCount 1040, scrolling down with the first visible position at 1021,
                // shows the toast and scrolls to 1000.
                if (itemCount > itemMax && dy > 0) {
                    if (firstVisibleItemPosition > itemMax) {
                        Toast.makeText(baseContext,
                            "Tercapai kuota data, kembali ke laman " + (itemMax - jumlahLaman), Toast.LENGTH_SHORT).show()
                        recyclerView.scrollToPosition(itemMax - jumlahLaman)
                    }
                }

            }
        })
    }

    private fun inisiasiDariViewModel(){
        val tvPilihBalasanTerbaruForum = binding.tvPilihBalasanTerbaruForum
        val tvPilihForumTerbaru = binding.tvPilihForumTerbaru
        val swipeRefresh = binding.swipeRefresh
        val fabTambahForumPengguna = binding.fabTambahForumPengguna

        telahLogin = if(user != null){
            true
        } else{
            false
        }

        // When signed in with statusEditPengguna set, the FAB is forced visible. In every other
        // case it follows the role flag from the view model.
        vm.jenisPenggunaLiveData.observe(this){ statusJenis ->
            val didapat = when {
                !telahLogin -> statusJenis
                statusEditPengguna -> true
                else -> statusJenis
            }

            vm.statusTerlihatFab(didapat)
        }

        // Sort 0 orders by terakhirDibalas, and sort 1 orders by tanggalBuatForum; see ambilForum.
        tvPilihBalasanTerbaruForum.setOnClickListener {
            vm.statusUrutan(0)
            refreshRecycler()
        }

        tvPilihForumTerbaru.setOnClickListener {
            vm.statusUrutan(1)
            refreshRecycler()
        }

        swipeRefresh.setOnRefreshListener {
            refreshRecycler()

            // refreshRecycler has just assigned a new adapter, so the spinner is cleared at once,
            // and later loading states go through LoadingSwipeRefresh.
            if(adapterPaging != null){
                swipeRefresh.isRefreshing = false
            }
        }

        vm.statusTerlihatFabLiveData.observe(this){ statusJenis ->

            fabTambahForumPengguna.isVisible = statusJenis
        }
    }

    /**
     * A new layout manager and adapter are built each time, so the list restarts from the first
     * page with the current sort.
     */
    private fun refreshRecycler(){
        binding.listForum.layoutManager = LinearLayoutManager(this)
        adapterPaging = ForumFirestoreRecyclerAdapterPaging(ambilForum())
        binding.listForum.adapter = adapterPaging
        adapterPaging?.startListening()
        apaSudahSelesaiLoad = false
    }


    /**
     * Resolves the download URL for "fotoForum/OrtuForum" plus the id and loads it into both
     * header images. Glide rejects a destroyed activity, so each load checks isDestroyed because
     * the callback can arrive late. A failed lookup has no listener and leaves the views
     * unchanged.
     */
    private fun ambilOrtuForum(idOrtuForumDidapat: String){

        val uriClaud = refGambar.child("fotoForum/OrtuForum$idOrtuForumDidapat").downloadUrl

        uriClaud.addOnSuccessListener { uri ->
            val uriDidapat = uri.toString()
            val ivGambarForum = binding.ivGambarForum
            val ivGambarForum2 = binding.ivGambarForum2

            if (!isDestroyed) {
                Glide.with(this)
                    .load(uriDidapat)
                    .centerCrop()
                    .into(ivGambarForum) }

            if (!isDestroyed) {
                Glide.with(this)
                    .load(uriDidapat)
                    .centerCrop()
                    .into(ivGambarForum2) }

        }
    }
    /**
     * Both queries filter on the parent forum id, which is read again from the intent. Sort 0
     * orders by last reply and stops at 500 documents. Any other value, including an unset null,
     * orders by creation date with no limit. The active sort label is coloured with primaryColor
     * and the other one greyed.
     */
    private fun ambilForum() : FirestorePagingOptions<DataForum> {
        val tvPilihBalasanTerbaruForum = binding.tvPilihBalasanTerbaruForum
        val tvPilihForumTerbaru = binding.tvPilihForumTerbaru

        return if(vm.statusUrutanLiveData.value == 0){
            idOrtuForum = intent.getStringExtra("idOrtuForum")
            val query = koleksiForum
                .whereEqualTo("idOrtuForum", idOrtuForum)
                .orderBy("terakhirDibalas", Query.Direction.DESCENDING)
                .limit(500)


            val options = FirestorePagingOptions.Builder<DataForum>()
                .setQuery(query, config, DataForum::class.java)
                .build()

            tvPilihBalasanTerbaruForum.setTextColor(ContextCompat.getColor(this, R.color.primaryColor))
            tvPilihForumTerbaru.setTextColor(ContextCompat.getColor(this, R.color.abuAbuText))

            options
        } else {
            idOrtuForum = intent.getStringExtra("idOrtuForum")
            val query = koleksiForum
                .whereEqualTo("idOrtuForum", idOrtuForum)
                .orderBy("tanggalBuatForum", Query.Direction.DESCENDING)


            val options = FirestorePagingOptions.Builder<DataForum>()
                .setQuery(query, config, DataForum::class.java)
                .build()

            tvPilihForumTerbaru.setTextColor(ContextCompat.getColor(this, R.color.primaryColor))
            tvPilihBalasanTerbaruForum.setTextColor(ContextCompat.getColor(this, R.color.abuAbuText))

            options

        }
    }

    /**
     * Reads the single nilaiServer/nilaiServer document. The elvis operator binds before &&, so
     * ads are on only when the server flag is true and the user is not premium. For example, flag
     * true and premium false gives true, while a missing document gives false.
     */
    private fun apakahAdaIklan(penggunaPremium: Boolean){
        val ambilNilai = nilaiServerCollection.document("nilaiServer")
            .get()

        ambilNilai.addOnSuccessListener { document ->
            val nilaiServer = document.toObject(NilaiServer::class.java)

            vm.adaIklan(nilaiServer?.apakahAdaIklan ?: false && !penggunaPremium)

            // The list is built on success and on failure alike, so it appears even when the ad
            // flag cannot be read.
            refreshRecycler()
        }.addOnFailureListener { refreshRecycler() }
    }

    /**
     * Finds the user documents whose uid field matches. Each match sets statusBlokir, triggers the
     * ad check with that user's premium flag and, for a moderator or admin, turns on
     * jenisPengguna. No match or a failed query falls back to the non-premium ad check.
     */
    private fun apakahAdminAtauModerator(){
        penggunaCollectionRef.whereEqualTo("uid", uID)
            .get()
            .addOnSuccessListener { result ->

                if(!result.isEmpty){
                    for (document in result) {
                        val datanyaPengguna = document.toObject<Pengguna>()
                        val statusPenggunaModerator = datanyaPengguna.jenisPengguna.moderator
                        val statusPenggunaAdmin = datanyaPengguna.jenisPengguna.admin
                        statusBlokir = datanyaPengguna.jenisPengguna.statusBlokir

                        apakahAdaIklan(datanyaPengguna.jenisPengguna.premium)

                        if(statusPenggunaModerator || statusPenggunaAdmin){
                            jenisPengguna = true
                            vm.jenisPengguna(true)
                        }

                    }
                }
                else{

                    apakahAdaIklan(false)

                }

            }
            .addOnFailureListener { exception ->

                apakahAdaIklan(false)
            }
    }

    private inner class ForumFirestoreRecyclerAdapterPaging
        constructor(options: FirestorePagingOptions<DataForum>)

        : FirestorePagingAdapter<DataForum, ForumViewHolder>(options) {

        override fun onBindViewHolder(
            forumViewHolder: ForumViewHolder,
            position: Int,
            dataForum: DataForum
        ) {

            // Every flag is read at bind time. The ad flag defaults to false while its LiveData is
            // unset, and the block list is passed as LiveData so the holder can react to later
            // changes.
            forumViewHolder.setForum(dataForum, jenisPengguna, uID, statusBlokir, statusEditPengguna,
                position, getString(R.string.id_unit_iklan_admob_native), vm.apakahAdaIklanLD.value ?: false, idOrtuForum, vm.arBlokirLD)

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ForumViewHolder {

            val layoutView = CardviewForumBinding.inflate(LayoutInflater.from(this@ForumActivity), parent, false)
            return ForumViewHolder(layoutView, this@ForumActivity)
        }

        // LoadingSwipeRefresh receives the current item count and page size along with the
        // previous finished flag, and its result is stored for the next call.
        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)

            apaSudahSelesaiLoad = LoadingSwipeRefresh().loading(this@ForumActivity, getString(R.string.sudah_seluruh_forum),
                binding.swipeRefresh, state, adapterPaging?.itemCount, jumlahLaman, apaSudahSelesaiLoad)

        }
    }

    override fun onStart() {
        super.onStart()
        // adapterPaging is null until the first refresh, so these calls do nothing before that.
        adapterPaging?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapterPaging?.stopListening()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the block snapshot listener so it no longer calls back into this activity after it
        // is destroyed.
        pendengarBlokir?.remove()
    }
}
