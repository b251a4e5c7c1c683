/*
 * Lets a user write a new forum post, or edit an existing one, with a title, a body and an
 * optional cropped photo, and lets the author or an account whose jenisPengguna extra is true
 * delete it. Launch extras set the mode, and ViewModelTambahForum's LiveData fills the form and
 * copies stored values back into this activity's fields. Saving passes cekKekosongan, then
 * uploadSeluruhData shrinks and uploads two image sizes. tambahkanForum builds a DataForum and
 * uploadForum writes it to Firestore before the opening child post is created or updated. Upload,
 * load and delete all use the same Storage paths "fotoForum/Forum<id>Sedang" and "...Kecil".
 */
package com.garvolia.animemo

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.DataServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PeraturanForum
import com.garvolia.animemo.databinding.ActivityTambahForumPenggunaBinding
import com.garvolia.animemo.fungsi.CekKataKotor
import com.garvolia.animemo.fungsi.FungsiAnakForum
import com.garvolia.animemo.viewmodel.ViewModelAnakForum
import com.garvolia.animemo.viewmodel.ViewModelTambahForum
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Used when the gallery picker is started, and checked again in onActivityResult to spot that
 * picker's result.
 */
private const val REQUEST_CODE_IMAGE_PICK = 487

class TambahForumPenggunaActivity : AppCompatActivity() {
    lateinit var b: ActivityTambahForumPenggunaBinding
    lateinit var vm : ViewModelTambahForum
    lateinit var vmAnakForum: ViewModelAnakForum
    /**
     * Holds the post documents, keyed by the forum id that is built when the post is saved.
     */
    private val ambilDataForum = Firebase.firestore.collection("forumPengguna")
    /**
     * Holds the child-post documents. Editing a post updates the one whose id equals the forum id.
     */
    private val ambilDataAnakForum = Firebase.firestore.collection("koleksiAnakForum")
    private val fungsiAnakForum = FungsiAnakForum()
    val refGambar = Firebase.storage.reference
    /**
     * Read once, when the activity is built. In the three lines below, a missing user gives the
     * text "null", because Kotlin's toString on null returns "null".
     */
    val user = Firebase.auth.currentUser
    val uID = user?.uid.toString()
    val namaPengguna = user?.displayName.toString()

    /**
     * Starts from the launch extra, then cekPengguna's live listener overwrites it. cekKekosongan
     * reads the latest value.
     */
    var statusBlokir = false
    var statusEdit = false
    var idForum : String? = null
    /**
     * These two hold the stored photo URLs from the view model, or the freshly uploaded ones after
     * uploadSeluruhData.
     */
    var fotoForum: String? = null
    var fotoForumKecil: String? = null
    /**
     * Set by the picker, then replaced by the cropped image if cropping succeeds. When it is null,
     * saving uploads no photo.
     */
    var fileFoto: Uri? = null
    var jenisAkun : Boolean = false
    /**
     * True unless the caller says otherwise. It hides the delete button and decides whether
     * uploadForum creates the child post or only updates its text.
     */
    var forumBaru : Boolean = true
    private var idOrtuForum: String? = null
    var idPembuatForum : String? = null


    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    // Removed in onDestroy, so statusBlokir stops updating once the screen is gone.
    private var pendengarPengguna: ListenerRegistration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityTambahForumPenggunaBinding.inflate(layoutInflater)
        setContentView(b.root)
        val inputGambarPostForum = findViewById<ImageView>(R.id.input_gambar_post_forum)
        val tombolTambahForumPengguna= findViewById<Button>(R.id.tombol_tambah_forum_pengguna)
        val tombolHapusForum = findViewById<Button>(R.id.tombol_hapus_forum)

        // The extras must be read before inisiasiDariViewModel runs, because its delete-button
        // rule uses idPembuatForum, jenisAkun and forumBaru.
        idForum = intent.getStringExtra("idForum")
        jenisAkun = intent.getBooleanExtra("jenisPengguna", false)
        forumBaru = intent.getBooleanExtra("forumBaru", true)
        statusBlokir = intent.getBooleanExtra("statusBlokir", false)
        idOrtuForum = intent.getStringExtra("idOrtuForum")
        idPembuatForum = intent.getStringExtra("idPenggunaForum")
        statusEdit = intent.getBooleanExtra("statusEditPengguna", false)


        vm = ViewModelProvider(this)[ViewModelTambahForum::class.java]
        vmAnakForum= ViewModelProvider(this)[ViewModelAnakForum::class.java]

        // A new post has no idForum, so an empty id is passed.
        vm.inisialisasiDataForum(idForum ?: "")
        inisiasiGambar(idForum)

        inisiasiDariViewModel()

        inputGambarPostForum.setOnClickListener {
            ubahFotoForum()
        }
        perubahanEditText()
        cekPengguna()

        b.tvMelihatPeraturan.setOnClickListener {
            bukaPeraturan()
        }

        // Nothing is sent when cekKekosongan returns true. It has already told the user why,
        // except in the bad-word case, where it shows no toast itself.
        tombolTambahForumPengguna.setOnClickListener {
            val kekosongan = cekKekosongan()
            if (!kekosongan){
                // Reads the whole picked image as a Bitmap on the main thread before the
                // background upload starts.
                val bitmapDidapat =
                    fileFoto?.let { uri -> MediaStore.Images.Media.getBitmap(contentResolver, uri) }
                // An existing post keeps its id. A new one gets uID followed by the current epoch
                // seconds, for example "abc1700000000".
                val forumDibuat = vm.forumDibuatLiveData.value ?: Timestamp.now().seconds.toString()
                val namafile = vm.idForumLiveData.value ?: "$uID$forumDibuat"
                // Stored so that a later delete on this screen targets the id that was just saved.
                idForum = namafile
                uploadSeluruhData(namafile, bitmapDidapat)
            }
        }

        tombolHapusForum.setOnClickListener {
            konfirmasiHapusForum(idForum)
        }
    }

    /**
     * Returns true to block saving. The checks run in a fixed order and only the first failure is
     * reported: empty title, bad word in title or body, no signed-in user, blocked user, empty
     * body. Both bad-word checks run every time, before any branch is chosen.
     */
    private fun cekKekosongan(): Boolean {
        val judulForum     = b.inputJudulForum
        val isiForum       = b.inputIsiForum

        val judul = judulForum.editableText.toString()
        val isi = isiForum.editableText.toString()

        val nullJudulForum = judul == ""
        val nullIsiForum   = isi == ""
        val userNull = user == null
        val kotayJudul = CekKataKotor().cekKataKotor("judul", judul, this)
        val kotayIsi = CekKataKotor().cekKataKotor("isi forum", isi, this)


        if (nullJudulForum) {
            Toast.makeText(this, getString(R.string.judul_masih_kosong), Toast.LENGTH_SHORT).show()
        } else if (
            kotayIsi || kotayJudul
            ) {
        } else if (userNull) {
            Toast.makeText(this, getString(R.string.mohon_login_buat_akun_terlebih_dahulu), Toast.LENGTH_LONG).show()
        } else if (statusBlokir){
            Toast.makeText(this, getString(R.string.Maaf_anda_diblokir_sementara_untuk_membuat_forum), Toast.LENGTH_LONG).show()
        } else if (
            nullIsiForum
            ) {
            Toast.makeText(this, getString(R.string.isi_masih_kosong), Toast.LENGTH_SHORT).show()
        } else {
            return false
        }
        return true
    }

    /**
     * Connects the view model's LiveData to the views and fields. Each observer fires again
     * whenever the view model publishes a new value.
     */
    private fun inisiasiDariViewModel(){
        val judulForum     = b.inputJudulForum
        val isiForum       = b.inputIsiForum
        val tombolHapusForum = b.tombolHapusForum
        val inputGambarPostForum = b.inputGambarPostForum

        vm.fotoDidapatLiveData.observe(this, FotoForumObserver(inputGambarPostForum, this))

        // && binds tighter than ||. The button is hidden for any new post, or when the viewer is
        // not the author and jenisAkun is false. An author editing their own post sees it.
        if (idPembuatForum != uID && !jenisAkun || forumBaru) {
            vm.statusTerlihatHapus(false)
        } else {
            vm.statusTerlihatHapus(true)
        }


        vm.statusTerlihatHapusLiveData.observe(this, TombolHapusVisibilityObserver(tombolHapusForum))

        vm.judulForumLiveData.observe(this, JudulForumObserver(judulForum))

        vm.isiForumLiveData.observe(this, IsiForumObserver(isiForum))

        // The observers below copy the stored post's values into fields, so a save without a new
        // photo keeps the old parent id, forum id and photo URLs.
        vm.idOrtuForumLiveData.observe(this) {
                value -> idOrtuForum = value
        }

        vm.idForumLiveData.observe(this) {
                value -> idForum = value
        }

        vm.gambarForumLiveData.observe(this) {
                value -> fotoForum = value
        }

        vm.gambarKecilForumLiveData.observe(this) {
                value -> fotoForumKecil = value
        }


    }

    /**
     * Asks before deleting. Nothing happens if the activity is already destroyed.
     */
    private fun konfirmasiHapusForum(idForum: String?) {
        if (!isDestroyed) {
            AlertDialog.Builder(this)
                .setTitle("Peringatan")
                .setMessage("Apakah yakin ingin menghapus forum ini?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Ya") { _, _ ->

                    if (idForum != null) {
                        // The delete isn't awaited. The toast, the image cleanup and finish all
                        // run at once, whatever the outcome.
                        ambilDataForum.document(idForum).delete()
                    }
                    Toast.makeText(baseContext, "Forum telah dihapus", Toast.LENGTH_SHORT).show()
                    hapusGambar(idForum)
                    finish()
                }.setNegativeButton("Tidak", null)
                .show()
        }

    }

    /**
     * Deletes both image sizes for the post. Any error, such as a post that had no photo, is
     * silently ignored.
     */
    private fun hapusGambar(namafile: String?) = CoroutineScope(Dispatchers.IO).launch{
        if (!isDestroyed) {
            try {
                refGambar.child("fotoForum/Forum${namafile}Kecil").delete().await()
                refGambar.child("fotoForum/Forum${namafile}Sedang").delete().await()
            } catch (e: Exception){
            }
        }
    }

    /**
     * Loads the stored medium-size image URL in the background, then shows it on the main thread.
     * A post with no stored image throws here, and the error is ignored, leaving the placeholder.
     */
    private fun inisiasiGambar(idForum: String?) = CoroutineScope(Dispatchers.IO).launch{
        try {
            val fotoForum = refGambar.child("fotoForum/Forum${idForum}Sedang").downloadUrl.await()
            val fotoKecil =
                refGambar.child("fotoForum/Forum${idForum}Sedang").downloadUrl.await()

            val urlGambar = fotoForum.toString()

            withContext(Dispatchers.Main){
                tampilkanGambarPost(urlGambar)
            }
        } catch (_: Exception){
        }
    }

    /**
     * Uses the older startActivityForResult picker. Its result comes back through
     * onActivityResult, which then starts the cropper.
     */
    private fun ubahFotoForum() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK)
    }

    /**
     * Opens the cropper with guidelines shown and PNG output. The result arrives in cropImage.
     */
    private fun cropGambar(foto: Uri){
        cropImage.launch(
            CropImageContractOptions(
                foto,
                CropImageOptions(
                    guidelines = CropImageView.Guidelines.ON,
                    outputCompressFormat = Bitmap.CompressFormat.PNG
                )
            )
        )
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts.
     * Registering later in the lifecycle is not allowed.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // On success, the cropped Uri replaces the picked one in the view, in fileFoto and in
            // both view models. On failure, the uncropped picked image stays selected.
            val hasilCrop = result.uriContent
            b.inputGambarPostForum.setImageURI(hasilCrop)
            fileFoto = hasilCrop
            vmAnakForum.fileFoto(hasilCrop)
            vm.uriFotoDidapat(hasilCrop)
        } else {
            val exception = result.error
            Toast.makeText(this, exception.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("ActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val ivPostForum = b.inputGambarPostForum
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE_PICK) {
            // The picked Uri is stored and shown right away, before cropping. If the crop fails,
            // this uncropped image is the one that gets uploaded.
            val uriDipilih = data?.data
            if (uriDipilih != null) {
                    fileFoto = uriDipilih
                    ivPostForum.setImageURI(uriDipilih)
                    cropGambar(uriDipilih)
                    vmAnakForum.fileFoto(uriDipilih)
                    vm.uriFotoDidapat(uriDipilih)
            }
        }
    }


    /**
     * Runs on the IO dispatcher. Every UI step, such as showing or dismissing the dialog or
     * showing a toast, switches to Main. Both the success path and the error path dismiss the
     * dialog.
     */
    private fun uploadSeluruhData(namafile: String, bitmapDidapat: Bitmap?) = CoroutineScope(Dispatchers.IO).launch {
        var dialogUpload: ProgressDialog? = null
        try {
            if (fileFoto != null) {
                withContext(Dispatchers.Main) {
                    dialogUpload = tampilkanDialogUpload()
                }
                //--------------- kompres gambar
                val bitmap = bitmapDidapat!!
                var newBitmapKecil : Bitmap? = null
                var newBitmap : Bitmap? = null
                // Takes a centred square whose side is the shorter edge. For 1200×800, the square
                // is 800×800, starting at x = 200. This crop is only used to choose a size tier
                // below.
                if (bitmap.width >= bitmap.height) {
                    newBitmapKecil = Bitmap.createBitmap(
                        bitmap,
                        bitmap.width / 2 - bitmap.height / 2,
                        0,
                        bitmap.height,
                        bitmap.height
                    )
                } else{
                    newBitmapKecil = Bitmap.createBitmap(
                        bitmap,
                        0,
                        bitmap.height / 2 - bitmap.width / 2,
                        bitmap.width,
                        bitmap.width
                    )
                }

                when {
                    // The tier depends on the square's side, but the whole uncropped bitmap is
                    // scaled. For 1200×800 (side 800, second tier), that gives a 960×640 medium
                    // image and a 540×360 small one. Larger sources get smaller factors.
                    newBitmapKecil.height in 0..700 -> {
                        newBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.9).toInt(),
                            (bitmap.height * 0.9).toInt(), false
                        )
                        newBitmapKecil = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.6).toInt(),
                            (bitmap.height * 0.6).toInt(), false
                        )
                    } 700 < newBitmapKecil.height && 1000 >= newBitmapKecil.height -> {
                        newBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.8).toInt(),
                            (bitmap.height * 0.8).toInt(), false
                        )
                        newBitmapKecil = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.45).toInt(),
                            (bitmap.height * 0.45).toInt(), false
                        )
                    } newBitmapKecil.height in 1001..1500 -> {
                        newBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.7).toInt(),
                            (bitmap.height * 0.7).toInt(), false
                        )
                        newBitmapKecil = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.3).toInt(),
                            (bitmap.height * 0.3).toInt(), false
                        )
                    } newBitmapKecil.height in 1501..2500 -> {
                        newBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.55).toInt(),
                            (bitmap.height * 0.55).toInt(), false
                        )
                        newBitmapKecil = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.15).toInt(),
                            (bitmap.height * 0.15).toInt(), false
                        )
                    }
                    else -> {
                        newBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.4).toInt(),
                            (bitmap.height * 0.4).toInt(), false
                        )
                        newBitmapKecil = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * 0.07).toInt(),
                            (bitmap.height * 0.07).toInt(), false
                        )
                    }
                }

                val baos = ByteArrayOutputStream()
                // WEBP quality 25 for the medium image and 9 for the small one. Both are encoded
                // in memory before upload.
                newBitmap.compress(Bitmap.CompressFormat.WEBP, 25, baos)
                val data = baos.toByteArray()
                val baosKecil = ByteArrayOutputStream()
                newBitmapKecil.compress(Bitmap.CompressFormat.WEBP, 9, baosKecil)
                val dataKecil = baosKecil.toByteArray()
                //--------------- kompres gambar

                refGambar.child("fotoForum/Forum${namafile}Sedang").putBytes(data)
                    .addOnSuccessListener(FotoForumUploadListener(this@TambahForumPenggunaActivity)).await()

                refGambar.child("fotoForum/Forum${namafile}Kecil").putBytes(dataKecil)
                    .addOnSuccessListener(FotoForumKecilUploadListener(this@TambahForumPenggunaActivity)).await()

                refGambar.child("fotoForum/Forum${namafile}Kecil").putBytes(dataKecil)
                    .addOnSuccessListener(FotoForumKecilUploadListener(this@TambahForumPenggunaActivity)).await()

                // The listeners above fetch the URLs without being waited for, so the post reads
                // them here.
                fotoForum = refGambar.child("fotoForum/Forum${namafile}Sedang").downloadUrl.await().toString()
                fotoForumKecil = refGambar.child("fotoForum/Forum${namafile}Kecil").downloadUrl.await().toString()
            }

            withContext(Dispatchers.Main){
                dialogUpload?.dismiss()
                // Runs even without a photo. In that case fotoForum and fotoForumKecil still hold
                // whatever the view model observers set.
                simpanForumSetelahUpload(namafile, bitmapDidapat)
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main){
                dialogUpload?.dismiss()
                Toast.makeText(this@TambahForumPenggunaActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Live listener on the signed-in user's document. If several documents match, the last one
     * sets statusBlokir. On error, a toast is shown and that snapshot is skipped. onDestroy
     * removes the listener.
     */
    private fun cekPengguna() {
        pendengarPengguna = penggunaCollectionRef.whereEqualTo("uid", uID)
            .addSnapshotListener{ snapshot, e ->
                if (e != null) {
                    Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                    return@addSnapshotListener
                }

                if (snapshot != null) {
                    for (document in snapshot) {
                        val dokumen = document.toObject(Pengguna::class.java)
                        statusBlokir = dokumen.jenisPengguna.statusBlokir
                    }
                }
            }
    }

    /**
     * Fetches the server time document first, so the timestamps can use server time when the
     * device clock disagrees.
     */
    fun tambahkanForum(fotoDidapat: String?, fotoForumKecil: String?, namafile: String, bitmapDidapat: Bitmap?) {

        nilaiServerCollection.document("waktuPerMenit").get()
            .addOnSuccessListener { value ->
                val nilaiServer = value.toObject(DataServer::class.java)
                // This is server time minus device time. For example, -100 means the server value
                // is 100 s behind, which is inside the window, so device time is used. +30 is
                // outside the window, so server time is used.
                val selisihWaktuServer = nilaiServer?.waktuPerDuaMenit?.seconds?.minus(Timestamp.now().seconds)
                // server time is used when its offset lies outside the last 180 seconds
                val pakaiWaktuServer: Boolean = if(selisihWaktuServer == null) {
                    false
                } else {
                    !(selisihWaktuServer <= 0 && selisihWaktuServer >= -180)
                }
                val judulForum     = b.inputJudulForum
                val isiForum       = b.inputIsiForum
                // An edited post keeps its creation time, last-reply time and reply count from the
                // view model. The edit time is always fresh.
                val forumDibuat    = vm.forumDibuatLiveData.value ?: if (pakaiWaktuServer) nilaiServer?.waktuPerDuaMenit ?: Timestamp.now() else Timestamp.now()
                val terakhirDibalas = vm.terakhirDibalasLiveData.value ?: if (pakaiWaktuServer) nilaiServer?.waktuPerDuaMenit ?: Timestamp.now() else Timestamp.now()
                val jumlahBalasan = vm.jumlahBalasanLiveData.value ?: 0L
                val terakhirDiupdate = if (pakaiWaktuServer) nilaiServer?.waktuPerDuaMenit ?: Timestamp.now() else Timestamp.now()
                val judul = judulForum.editableText.toString()
                val isi = isiForum.editableText.toString()
                // The title and body are joined with a blank line, and this becomes the opening
                // child post's text.
                vmAnakForum.isiAnakForum("$judul\n\n$isi")

                // idPengguna and namaPengguna keep the original author's values when editing, so
                // an account that edits someone else's post doesn't take it over.
                val forum = DataForum(
                    idOrtuForum = idOrtuForum,
                    idForum = namafile,
                    idPengguna = idPembuatForum ?: uID,
                    judulForum = judul,
                    isiForum = isi,
                    namaPengguna = vm.dataForum.value?.namaPengguna ?: namaPengguna,
                    gambarForum = fotoDidapat,
                    gambarKecilForum = fotoForumKecil,
                    tanggalBuatForum = forumDibuat,
                    tanggalEditForum = terakhirDiupdate,
                    terakhirDibalas = terakhirDibalas,
                    jumlahBalasan = jumlahBalasan,
                    statusEditPengguna = statusEdit
                )

                // The forum id is also passed as the file name, so the child post and its images
                // share the post's id.
                uploadForum(forum, namafile, namafile, bitmapDidapat)
            }
            .addOnFailureListener {
                Toast.makeText(this, it.message.toString(), Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Loads the rules document in the background and shows it in a dialog on Main. Any failure is
     * shown as a toast.
     */
    private fun bukaPeraturan() = CoroutineScope(Dispatchers.IO).launch{
        try {
            val dapatPeraturan = nilaiServerCollection.document("peraturanForum").get().await().toObject(
                PeraturanForum::class.java)
            withContext(Dispatchers.Main){
                bukaPeraturanDialog(dapatPeraturan)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main){
                Toast.makeText(this@TambahForumPenggunaActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun uploadForum(forum: DataForum, idForumDidapat: String, namaFile: String, bitmapDidapat: Bitmap?) {
        // set replaces the whole document, so every field comes from the DataForum built just
        // before this call.
        ambilDataForum.document(idForumDidapat).set(forum)
            .addOnSuccessListener {
                Toast.makeText(this, "Forum berhasil dibuat, silahkan refresh", Toast.LENGTH_SHORT).show()

                // Runs only after the post document was written successfully. An edit changes only
                // the opening post's text; its author, time and photo stay.
                if (forumBaru) fungsiAnakForum.uploadSeluruhData(this, fileFoto, vmAnakForum, uID, namaFile, bitmapDidapat, null, namaFile, false)
                else ambilDataAnakForum.document(namaFile).update("isiAnakForum", vmAnakForum.isiAnakForumLiveData.value)
            }
            .addOnFailureListener {
                Toast.makeText(this, it.message.toString(), Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Stops the user listener, so nothing updates this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendengarPengguna?.remove()
    }

    /**
     * Clears any error mark on a field as soon as its text changes, then adds the title and body
     * watchers.
     */
    private fun perubahanEditText(){
        val judulForum     = b.inputJudulForum
        val isiForum       = b.inputIsiForum
        judulForum.doAfterTextChanged { judulForum.error = null }
        isiForum.doAfterTextChanged { isiForum.error = null }
        judulForum.addTextChangedListener(JudulForumTextWatcher(judulForum, this))
        isiForum.addTextChangedListener(IsiForumTextWatcher(isiForum, this))
    }

}
