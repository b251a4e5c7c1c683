/*
 * Shows one forum thread with its replies and lets a signed-in user post a reply, optionally with
 * a cropped image. onCreate reads the intent extras, starts Firestore snapshot listeners for the
 * forum, the current user and the block list, and then wires view-model observers. The view model
 * is the shared state: those listeners, the observer classes, the text watcher and the adapter all
 * read or write it. The reply list is a FirestorePagingAdapter. refreshRecycler replaces it
 * whenever the sort order changes or loadAnakForum becomes true, and onStart, onStop and onDestroy
 * start and stop its listening.
 */
package com.garvolia.animemo

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garvolia.animemo.data.BlokirPengguna
import com.garvolia.animemo.data.DataAnakForum
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PeraturanForum
import com.garvolia.animemo.databinding.ActivityAnakForumBinding
import com.garvolia.animemo.databinding.CardviewAnakForumBinding
import com.garvolia.animemo.fungsi.CekKataKotor
import com.garvolia.animemo.fungsi.FungsiAnakForum
import com.garvolia.animemo.fungsi.LoadingSwipeRefresh
import com.garvolia.animemo.ui.main.AnakForumViewHolder
import com.garvolia.animemo.viewmodel.ViewModelAnakForum
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

 /**
  * Request code for the image picker opened in ubahFotoAnakForum; onActivityResult acts only on
  * results that carry this code.
  */
 private const val REQUEST_CODE_IMAGE_PICK = 487

/**
 * Holds the state that the extension functions in the companion files assign, such as dataForum,
 * idPenggunaForum and namaPenggunaPoster; extension functions can reach only non-private members.
 */
class AnakForumActivity : AppCompatActivity() {
/**
 * Assigned first in onCreate; the text watcher, the adapter and the extension functions all read
 * it, so none of them may run before that.
 */
lateinit var vm: ViewModelAnakForum
    private lateinit var binding: ActivityAnakForumBinding
    /**
     * Replaced by a new instance on every refreshRecycler; it is null only until
     * inisiasiDariViewModel builds the first one.
     */
    private var adapterPaging: AnakForumFirestoreRecyclerAdapterPaging? = null
    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    private val laporanCollectionRef = Firebase.firestore.collection("laporanDariPengguna")
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    private val fungsiAnakForum = FungsiAnakForum()
    private val ambilDataAnakForum = Firebase.firestore.collection("koleksiAnakForum")
    val ambilForumPengguna = Firebase.firestore.collection("forumPengguna")
    private val kolRefBlokirPengguna = Firebase.firestore.collection("blokirPengguna")
    val refGambar = Firebase.storage.reference
    /**
     * Page size of the reply query: the initial load hint, the page size, the step back in the
     * scroll cap, and a value passed to LoadingSwipeRefresh.
     */
    private val jumlahLaman: Int = 20
    var statusBlokir = false
    /**
     * Result of the previous LoadingSwipeRefresh.loading call, fed back into the next
     * loading-state change.
     */
    private var apaSudahSelesaiLoad = false

    val user = Firebase.auth.currentUser
    /**
     * Read once when the activity is constructed; with no signed-in user, toString on the null uid
     * gives the text "null", which the block and user queries then use.
     */
    val uID: String = user?.uid.toString()
    val telahLogin: Boolean = user !=null
    /**
     * These fields are filled from the intent extras, the realtime listeners and the image picker,
     * and are read when sending, reporting or deleting.
     */
    var idForum: String? = null
    var idPenggunaForum: String? = null
    var namaPenggunaPoster: String? = null
    var judulForum: String? = null
    var fileFoto: Uri? = null
    var idAnakForum: String? = null
    var fotoAnakForum: String? = null
    var dataForum: DataForum? = null
    var statusEditPengguna = false
    /**
     * Scroll cap for the reply list: 20 × 51 = 1020 items.
     */
    private val itemMax = jumlahLaman*51

    /**
     * Registered at construction because activity-result launchers must be registered before the
     * activity starts. A successful crop replaces the raw picked image with the cropped one in the
     * preview, in fileFoto and in the view model. A failed crop only shows the error and leaves in
     * place the uncropped image set by onActivityResult.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        binding.gambarAnakForumAkanDikirim.apply {
            if (result.isSuccessful) {
                setImageURI(result.uriContent)
                fileFoto = result.uriContent
                vm.fileFoto(result.uriContent)
                vm.statusTerlihatFotoBalasan(true)
            } else {
                val exception = result.error
                Toast.makeText(this@AnakForumActivity, "$exception", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm = ViewModelProvider(this).get(ViewModelAnakForum::class.java)
        binding = ActivityAnakForumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val tvAturan: TextView = binding.tvAturanAnakForum
        val tbFoto: ImageView = binding.tombolFotoKirimAnakForum
        val tbKirim: ImageView = binding.tombolKirimAnakForum
        val gbrFotoAkanDikirim: ImageView = binding.gambarAnakForumAkanDikirim
        // Visible at first; after this, statusTerlihatFotoBalasanLiveData controls its visibility
        // through the observer set in inisiasiDariViewModel.
        gbrFotoAkanDikirim.visibility = View.VISIBLE
        idForum = intent.getStringExtra("idForum")
        // Must be set before inisiasiDariViewModel builds the first adapter, so that an intent
        // with terbaru equal to TERBARU starts with the newest-first query.
        if (intent.getStringExtra("terbaru")=="TERBARU") vm.urutanAnakForum(1)

        judulForum = intent.getStringExtra("judulForum")

        statusEditPengguna = intent.getBooleanExtra("statusEditPengguna",false)

        // Starts the forum snapshot listener, which fills dataForum, idPenggunaForum and the owner
        // flag and fetches the poster's name.
        ambilDataForumRealtime(idForum)
        // Its callback sets statusBlokir and the premium flag. Through apakahAdaIklan it also sets
        // loadAnakForum to true, which rebuilds the list.
        cekPengguna()

        tvAturan.setOnClickListener {
            bukaPeraturan()
        }

        ambilDataBlokirRealtime(uID)

        // cekKekosongan returns true when sending must be refused, so the upload runs only when it
        // returns false.
        tbKirim.setOnClickListener {
            if (!cekKekosongan()) {
                // The picked image is decoded into a Bitmap on the main thread; if no image was
                // chosen, fileGambar is null.
                val fileGambar = fileFoto?.let { uri ->
                    MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                }
                // The reply id joins the uid with a time in seconds, taken from the view model's
                // timestamp or, if there is none, from now. For example, uid abc and 1000 seconds
                // give abc1000. If idAnakForum is already set, it is used instead.
                var idAnakForumBaru = vm.anakForumDibuatLiveData.value
                if (idAnakForumBaru==null) {
                    idAnakForumBaru=Timestamp.now()
                }
                val waktu = idAnakForumBaru.seconds.toString()
                val dialogUpload: ProgressDialog = ProgressDialog(this)
                val idAnakForumKirim = idAnakForum ?: (uID + waktu)

                // The text watcher forwards edits only while the input has focus, so after this
                // any text change made during the upload does not reach the view model.
                currentFocus?.clearFocus()
                fungsiAnakForum.uploadSeluruhData(
                    this,
                    fileFoto,
                    vm,
                    uID,
                    idAnakForumKirim,
                    fileGambar,
                    dialogUpload,
                    idForum ?: "",
                    true
                )
            }

        }

        tbFoto.setOnClickListener {
            ubahFotoAnakForum()
        }

        gbrFotoAkanDikirim.setOnClickListener {
            ubahFotoAnakForum()
        }

        inisiasiDariViewModel()
        perubahanEditText()
        recyclerViewKembali()

    }

    /**
     * Listens to block records whose idPengguna equals the given uid and passes each record's
     * arTerblokir list to the view model, in snapshot order. A listener error shows a toast and
     * skips that callback.
     */
    private fun ambilDataBlokirRealtime(idDidapat:String) {
        kolRefBlokirPengguna.whereEqualTo("idPengguna",idDidapat)
            .addSnapshotListener { snapshot, error ->
                error?.let{
                    Toast.makeText(this,it.message,Toast.LENGTH_LONG).show()
                    return@addSnapshotListener
                }
                snapshot?.let {
                    for (dokumen in it) {
                        val konvert = dokumen.toObject<BlokirPengguna>()
                        vm.arBlokir(konvert.arTerblokir)
                    }
                }
            }
    }

    /**
     * Caps how far down the list can go. Once more than itemMax items are loaded and the user
     * scrolls down past position itemMax, the list jumps back to itemMax - jumlahLaman. With the
     * values here, passing 1020 returns the list to 1000.
     */
    private fun recyclerViewKembali()=binding.listAnakForum.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val ukuranItem = adapterPaging?.itemCount ?: 0
            val posisiTeratas = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // if we could scroll down AND the first visible item is greater than itemMax
            if (ukuranItem>itemMax && dy > 0 && posisiTeratas > itemMax){
                Toast.makeText(baseContext, "Tercapai kuota data, kembali ke laman ${itemMax - jumlahLaman}", Toast.LENGTH_SHORT).show()
                recyclerView.scrollToPosition(itemMax - jumlahLaman)
            }
        }
    })

    /**
     * Although launched on IO, the listener is attached on the main thread; any exception thrown
     * while attaching it is dropped.
     */
    private fun ambilDataForumRealtime(idForum: String?) = CoroutineScope(Dispatchers.IO)
        .launch {
            try {
                withContext(Dispatchers.Main){
                    ambilDataForumRealtimeMain(this@AnakForumActivity,idForum)
                }
            } catch(e: Exception) {
            }
    }



    /**
     * Fetches user documents whose uid equals the given id. On the main thread it hands the
     * snapshot to the QuerySnapshot overload, which sets namaPenggunaPoster. A failed fetch is
     * dropped and the name stays unchanged.
     */
    fun ambilDataAkunPengguna(idPengguna: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val querySnapshot = penggunaCollectionRef
                .whereEqualTo("uid", idPengguna).get()
                .await()
            withContext(Dispatchers.Main) {
                ambilDataAkunPenggunaMain(querySnapshot, this@AnakForumActivity)
            }
        } catch(e: Exception) {
        }
    }

    /**
     * Builds paging options for this forum's replies ordered by tanggalBuatAnakForum: ascending
     * when the sort value is 0, descending for any other value, including null. It also colours
     * the active sort label primaryColor and the other abuAbuText. Each page holds jumlahLaman
     * items, and the next page loads when the user is within 2 items of the end.
     */
    private fun ambilAnakForum(): FirestorePagingOptions<DataAnakForum> {

        val tampilDariLama: TextView = binding.tvPilihDariLamaAnakForum
        val tampilDariBaru: TextView = binding.tvPilihDariBaruAnakForum

        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(jumlahLaman)
            .setPageSize(jumlahLaman)
            .setPrefetchDistance(2)
            .build()

        if (vm.urutanAnakForumLiveData.value==0){
            // Re-read from the intent, so the query uses the extra even if the field was
            // reassigned.
            idForum = intent.getStringExtra("idForum")
            val query: Query = ambilDataAnakForum.whereEqualTo("idForum",idForum).orderBy("tanggalBuatAnakForum")

            val options = FirestorePagingOptions.Builder<DataAnakForum>()
                .setQuery(query, config, DataAnakForum::class.java)
                .build()

            tampilDariLama.setTextColor(ContextCompat.getColor(this@AnakForumActivity, R.color.primaryColor))
            tampilDariBaru.setTextColor(ContextCompat.getColor(this@AnakForumActivity, R.color.abuAbuText))

            return options

        }else{
            idForum = intent.getStringExtra("idForum")
            val query: Query = ambilDataAnakForum.whereEqualTo("idForum",idForum).orderBy("tanggalBuatAnakForum", Query.Direction.DESCENDING)

            val options = FirestorePagingOptions.Builder<DataAnakForum>()
                .setQuery(query, config, DataAnakForum::class.java)
                .build()

            tampilDariBaru.setTextColor(ContextCompat.getColor(this@AnakForumActivity, R.color.primaryColor))
            tampilDariLama.setTextColor(ContextCompat.getColor(this@AnakForumActivity, R.color.abuAbuText))
            return options
        }
    }

    /**
     * Returns true when the reply must not be sent. Checks run in order: empty text or a
     * CekKataKotor match refuses with no toast from this method, then a missing login, then a
     * block, each with its own toast. Only exactly empty text counts as empty; whitespace is not
     * trimmed.
     */
    private fun cekKekosongan(): Boolean {

        val isian: EditText = binding.inputIsiAnakForum
        val kosongAnakForum = isian.editableText.toString() == ""

        val kataKotor:CekKataKotor = CekKataKotor()

        val apaAdaYangKotor = kataKotor.cekKataKotor("balasan",isian.editableText.toString(),this)
        return when {
            kosongAnakForum||apaAdaYangKotor ->true
            !telahLogin-> {
                Toast.makeText(this,getString(R.string.mohon_login_buat_akun_terlebih_dahulu), Toast.LENGTH_SHORT).show()
                true
            }
            statusBlokir-> {
                Toast.makeText(this,getString(R.string.maaf_anda_diblokir_sementara_untuk_balasan), Toast.LENGTH_SHORT).show()
                true
            }
            else -> false
        }
    }

    /**
     * Connects the reply list and the input area to the view model: LiveData observers drive
     * visibility and text, and click handlers write back into the view model or rebuild the list.
     */
    private fun inisiasiDariViewModel() {
        val isiinputAnakForum: EditText = binding.inputIsiAnakForum
        val tampilConstraintKomentar = binding.constraintKomentar
        val tampilHapusForum = binding.ivHapusForum
        val tampilLaporinForum = binding.ivLaporkanForum
        val tampilBalasan = binding.tvBalasanAnakForum
        val tampilClearBalasan = binding.ivClearBalasanAnakForum
        val tampilFotoAnakForum: ImageView = binding.gambarAnakForumAkanDikirim
        val tampilClearFoto: ImageView = binding.ivClearFotoAnakForum
        val recyclerAnakForum = binding.listAnakForum

        val swipeRefreshAnakForum = binding.swipeRefreshAnakForum

        val tampilDariLama: TextView = binding.tvPilihDariLamaAnakForum
        val tampilDariBaru: TextView = binding.tvPilihDariBaruAnakForum

        currentFocus?.clearFocus()

        vm.jenisPenggunaLiveData.observe(this) {
            // Outside edit mode the comment bar follows jenisPengguna, which must be non-null
            // here; in edit mode the bar is always shown.
            vm.statusTerlihatKomentar(if (!statusEditPengguna) it!! else true)
        }

        recyclerAnakForum.layoutManager = LinearLayoutManager(this)
        // This first adapter is not started here; onStart, which runs after onCreate, calls
        // startListening. It uses a top-to-bottom layout until refreshRecycler replaces it.
        adapterPaging = AnakForumFirestoreRecyclerAdapterPaging(ambilAnakForum())
        recyclerAnakForum.adapter = adapterPaging

        vm.isiAnakForumLiveData.observe(this, inisiasiIsiAnakForum(isiinputAnakForum))

        vm.statusPemilikForumLiveData.observe(this, inisiasiHapusLaporan(tampilHapusForum, tampilLaporinForum))

        vm.statusTerlihatBalasanLiveData.observe(this, inisiasiBalasan(tampilBalasan, tampilClearBalasan))

        vm.statusTerlihatFotoBalasanLiveData.observe(this, inisiasiFotoBalasan(tampilFotoAnakForum, tampilClearFoto))

        vm.statusTerlihatKomentarLiveData.observe(this, inisiasiKomentar(tampilConstraintKomentar))

        vm.balasanDariLiveData.observe(this, inisiasiBalasanDari(tampilBalasan))

        // Resets the view model; the observers above then hide the label or image together with
        // its clear button.
        tampilClearBalasan.setOnClickListener {
            vm.statusTerlihatBalasan(false)
            vm.balasanDari(null)
        }

        tampilClearFoto.setOnClickListener {
            vm.statusTerlihatFotoBalasan(false)
            vm.fileFoto(null)
        }

        // Switching the order rebuilds the adapter, because ambilAnakForum reads the order only
        // when it builds the options.
        tampilDariLama.setOnClickListener {
            vm.urutanAnakForum(0)
            refreshRecycler()
        }

        tampilDariBaru.setOnClickListener {
            vm.urutanAnakForum(1)

            refreshRecycler()
        }

        // Needs the idForum extra; a null value throws.
        tampilHapusForum.setOnClickListener{
            konfirmasiHapusForum(idForum!!)
        }

        tampilLaporinForum.setOnClickListener{
            // Needs dataForum and its idPengguna from the forum snapshot listener; before the
            // first snapshot arrives, dataForum is null and this throws.
            val model = dataForum!!
            val penerimaLaporan = model.idPengguna!!
            fungsiAnakForum.laporkanPos(telahLogin,this,penerimaLaporan, uID,model.idOrtuForum
                ,model.idForum,model.isiForum,namaPenggunaPoster)
        }

        // Keeps fileFoto in step with the view model; a null value clears the preview image.
        vm.fileFotoAnakForumLiveData.observe(this) {
            fileFoto = it
            tampilFotoAnakForum.setImageURI(it)
        }

        vm.gambarSedangAnakForumLiveData.observe(this){
            fotoAnakForum = it
        }

        // Each true value causes one rebuild, and refreshRecycler sets the flag back to false so
        // the next true causes another; a null value throws.
        vm.loadAnakForumLiveData.observe(this) {
            if (it!!){
                refreshRecycler()
            }
        }

        // Pull-to-refresh always returns to oldest-first before rebuilding, and stops the spinner
        // at once when an adapter exists.
        swipeRefreshAnakForum.setOnRefreshListener {
            vm.urutanAnakForum(0)
            refreshRecycler()

            adapterPaging?.let{ swipeRefreshAnakForum.isRefreshing = false }
        }

    }

    /**
     * Rebuilds the reply list for the current order with a new layout manager and adapter, starts
     * the adapter's listening itself, and clears loadAnakForum. For any order other than 0 the
     * layout is reversed, so item 0, the newest reply in the descending query, sits at the bottom.
     */
    private fun refreshRecycler(){
        val recyclerAnakForum = binding.listAnakForum
        when (vm.urutanAnakForumLiveData.value) {
            0 -> {
                recyclerAnakForum.layoutManager = LinearLayoutManager(this)
                adapterPaging = AnakForumFirestoreRecyclerAdapterPaging(ambilAnakForum())
                recyclerAnakForum.adapter = adapterPaging
                adapterPaging?.startListening()
                vm.loadAnakForum(false)

            }

            else -> {
                val linearLayoutManager = LinearLayoutManager(this)
                linearLayoutManager.reverseLayout = true
                recyclerAnakForum.layoutManager = linearLayoutManager
                adapterPaging = AnakForumFirestoreRecyclerAdapterPaging(ambilAnakForum())
                recyclerAnakForum.adapter = adapterPaging
                adapterPaging?.startListening()
                vm.loadAnakForum(false)
            }
        }

    }
    /**
     * Opens the cropper with guidelines and PNG output; the result arrives in cropImage.
     */
    private fun cropGambar(foto:Uri) {

        val cropOptions = CropImageOptions(guidelines= CropImageView.Guidelines.ON, outputCompressFormat = Bitmap.CompressFormat.PNG)
        cropImage.launch(CropImageContractOptions(foto, cropOptions))

    }

    /**
     * Lets the user pick any image through ACTION_GET_CONTENT; the result comes back to
     * onActivityResult under REQUEST_CODE_IMAGE_PICK.
     */
    private fun ubahFotoAnakForum() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK)
    }

    @Deprecated("Activity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val gbrFoto: ImageView = binding.gambarAnakForumAkanDikirim
        // Shows and stores the picked image at once, then opens the cropper, whose result may
        // replace that image.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_PICK && data != null) {
            data.data?.let {
                fileFoto = it
                gbrFoto.setImageURI(it)
                cropGambar(it)
                vm.fileFoto(it)
                vm.statusTerlihatFotoBalasan(true)
            }
        }
    }

    private fun perubahanEditText() {
        val inputIsi: EditText = binding.inputIsiAnakForum
        val perubahantextWatcher = perubahanTextWatcher(inputIsi,this)
        inputIsi.addTextChangedListener(perubahantextWatcher)
    }

    /**
     * Reads the server settings document once and stores an ad flag that is true only when
     * apakahAdaIklan is true and the user is not premium. For example, a server value of true with
     * a premium user gives false, and a missing document or field gives false. Either way,
     * loadAnakForum is then set to true, which rebuilds the list. If the read fails, neither step
     * happens.
     */
    private fun apakahAdaIklan(penggunaPremium:Boolean) {
        val dokumenKomentar = nilaiServerCollection.document("nilaiServer")
        dokumenKomentar.get()
            .addOnSuccessListener { snapshot ->
                val nilaiServer = snapshot.toObject<NilaiServer>()
                val iklan = nilaiServer?.apakahAdaIklan?:false
                vm.apakahAdaIklan(iklan&&!penggunaPremium)
                vm.loadAnakForum(true)
            }

    }


    /**
     * Asks for confirmation, then deletes the forum document, shows a toast, closes the activity
     * and removes the forum images. The delete is not awaited, so the toast appears before the
     * deletion completes, and the catch sees only errors thrown while starting it.
     */
    private fun konfirmasiHapusForum(idForum: String){
        if (!this.isDestroyed) {
            AlertDialog.Builder(this)
                .setTitle("Peringatan")
                .setMessage("Apakah yakin ingin menghapus forum?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Ya") { _, _ -> // Yes button clicked
                    try {
                        ambilForumPengguna.document(idForum).delete()
                        Toast.makeText(
                            baseContext,
                            "Forum telah dihapus",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                        hapusGambar(idForum)
                    }catch (exception:Exception){

                    }
                }
                .setNegativeButton("Tidak", null)
                .show()
        }
    }

    /**
     * Deletes the forum's two stored images, the Sedang and Kecil variants under fotoForum, one
     * after the other. If the first delete fails, the second is not attempted and the error is
     * dropped.
     */
    private fun hapusGambar(namafile: String) = CoroutineScope(Dispatchers.IO).launch {
        if (!this@AnakForumActivity.isDestroyed) {
            try {
                val hapusDariStorageSedang = refGambar.child("fotoForum/Forum${namafile}Sedang")
                hapusDariStorageSedang.delete().await()
                val hapusDariStorageKecil = refGambar.child("fotoForum/Forum${namafile}Kecil")
                hapusDariStorageKecil.delete().await()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Loads the forum rules from the peraturanForum settings document and shows them in a dialog
     * on the main thread; the dialog code turns the ENTERFIRESTOREANIMEMO marker into newlines.
     */
    private fun bukaPeraturan() = CoroutineScope(Dispatchers.IO).launch {
            val ambilPeraturan = nilaiServerCollection.document("peraturanForum").get().await()
            val ambilSeluruhPeraturan = ambilPeraturan.toObject<PeraturanForum>()
            withContext(Dispatchers.Main) {
                bukaPeraturanMain(this@AnakForumActivity, ambilSeluruhPeraturan)
            }
    }



    /**
     * Listens to the signed-in user's document. For each match it sets the name, the block flag
     * and the premium flag and refreshes the ad flag. Moderators and admins get jenisPengguna
     * true, but this method never sets it to false. A listener error treats the user as
     * non-premium for ads. An empty result changes nothing, so loadAnakForum is not set from here.
     */
    private fun cekPengguna(){
        penggunaCollectionRef.whereEqualTo("uid",uID)
            .addSnapshotListener { snapshot, error ->
                error?.let {
                    apakahAdaIklan(false)
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                    return@addSnapshotListener
                }
                snapshot?.let {
                    if (!it.isEmpty){
                        for (dokumen in it) {
                            val konvert = dokumen.toObject<Pengguna>()
                            vm.namaPengguna(konvert.namaPengguna)
                            val statusModerator = konvert.jenisPengguna.moderator
                            val statusAdmin = konvert.jenisPengguna.admin

                            statusBlokir = konvert.jenisPengguna.statusBlokir

                            vm.penggunaPremium(konvert.jenisPengguna.premium)
                            apakahAdaIklan(konvert.jenisPengguna.premium)

                            if (statusModerator||statusAdmin) vm.jenisPengguna(true)
                        }
                    }
                }
            }
    }

    /**
     * Paging adapter over the reply query; as an inner class it reads the activity's vm, binding,
     * uID and collection references when it binds rows.
     */
    private inner class AnakForumFirestoreRecyclerAdapterPaging(options: FirestorePagingOptions<DataAnakForum>)
        : FirestorePagingAdapter<DataAnakForum, AnakForumViewHolder>(options) {

        val swipeRefresh: SwipeRefreshLayout = binding.swipeRefreshAnakForum

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnakForumViewHolder {

            val bindingCardView = CardviewAnakForumBinding.inflate(LayoutInflater.from(this@AnakForumActivity), parent, false)

            return AnakForumViewHolder(bindingCardView,this@AnakForumActivity)
        }

        override fun onBindViewHolder(
            forumViewHolder: AnakForumViewHolder,
            position: Int,
            dataAnakForum: DataAnakForum
        ) {

            // While jenisPengguna has no value, rows are bound with false for that flag; the ad
            // flag also defaults to false when unset.
            if (vm.jenisPenggunaLiveData.value!=null) forumViewHolder.setAnakForum(
                dataAnakForum.idForum, dataAnakForum.idPengguna, dataAnakForum.idAnakForum,
                dataAnakForum.namaPengguna, dataAnakForum.isiAnakForum, vm.jenisPenggunaLiveData.value!!,
                dataAnakForum.balasanAnakForum, uID, ambilDataAnakForum, laporanCollectionRef,
                dataAnakForum.tanggalBuatAnakForum, vm, telahLogin, dataAnakForum.gambarAnakForum,
                getString(R.string.id_unit_iklan_admob_native), position,
                vm.apakahAdaIklanLD.value as Boolean? ?: false
            )
            else forumViewHolder.setAnakForum(
                dataAnakForum.idForum, dataAnakForum.idPengguna, dataAnakForum.idAnakForum,
                dataAnakForum.namaPengguna, dataAnakForum.isiAnakForum, false,
                dataAnakForum.balasanAnakForum, uID, ambilDataAnakForum, laporanCollectionRef,
                dataAnakForum.tanggalBuatAnakForum, vm, telahLogin, dataAnakForum.gambarAnakForum,
                getString(R.string.id_unit_iklan_admob_native), position,
                vm.apakahAdaIklanLD.value as Boolean? ?: false
            )

        }


        override fun onLoadingStateChanged(state: LoadingState) {
            super.onLoadingStateChanged(state)
            // LoadingSwipeRefresh receives the previous result, and its return value is kept for
            // the next state change.
            apaSudahSelesaiLoad = LoadingSwipeRefresh()
                .loading(this@AnakForumActivity, getString(R.string.itu_sudah_seluruh_balasan),
                    swipeRefresh, state, adapterPaging?.itemCount,
                    jumlahLaman, apaSudahSelesaiLoad)
        }


        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)

        }


     }


    /**
     * Starts the current adapter; adapters created later by refreshRecycler start themselves.
     */
    override fun onStart() {
        super.onStart()
        adapterPaging?.startListening()
    }

    override fun onStop() {
        super.onStop()
        if (adapterPaging != null) {
            adapterPaging!!.stopListening()
        }
    }

    override fun onDestroy() {
        adapterPaging?.stopListening()
        Glide.get(this).clearMemory()
        super.onDestroy()
    }
}

/**
 * These helpers forward to the extension functions and build the observer and watcher objects; a
 * null forum id is passed on as an empty string.
 */
private fun ambilDataForumRealtimeMain(activity: AnakForumActivity, idForum: String?) = activity.ambilDataForumRealtime(idForum ?: "")
private fun ambilDataAkunPenggunaMain(snapshot: QuerySnapshot?, activity: AnakForumActivity) = activity.ambilDataAkunPengguna(snapshot)
private fun bukaPeraturanMain(activity: AnakForumActivity, peraturan: PeraturanForum?) = activity.bukaPeraturan(peraturan)
/**
 * Each observer object holds the views it updates and is passed to LiveData.observe in
 * inisiasiDariViewModel.
 */
private fun inisiasiIsiAnakForum(et: EditText) = AnakForumActivityIsiAnakForumObserver(et)
private fun inisiasiHapusLaporan(ivHapus: ImageView, ivLapor: ImageView) = AnakForumActivityHapusLaporkanObserver(ivHapus, ivLapor)
private fun inisiasiBalasan(tv: TextView, iv: ImageView) = AnakForumActivityBalasVisibilityObserver(tv, iv)
private fun inisiasiFotoBalasan(iv: ImageView, ivClear: ImageView) = AnakForumActivityGambarVisibilityObserver(iv, ivClear)
private fun inisiasiKomentar(kolom: ConstraintLayout) = AnakForumActivityKolomKomentarObserver(kolom)
private fun inisiasiBalasanDari(tv: TextView) = AnakForumActivityBalasTextObserver(tv)
private fun perubahanTextWatcher(et: EditText, activity: AnakForumActivity) = AnakForumActivityPerubahanEditText(et, activity)
