/*
 * Collects a new account's profile (name, about text, birth date, gender, province, favourite
 * genres, privacy consent and photo), then checks, uploads and saves it. Dialogs and text watchers
 * write each choice into vm, and LiveData observers push vm values back into the views, so vm
 * holds most of the form's state. The photo goes from the picker through onActivityResult to the
 * cropper and ends up in fileFoto. On the create button, cekFieldKosong must pass before
 * uploadSeluruhData resizes and uploads three photo sizes on an IO coroutine. It then hands the
 * download URLs to SimpanPenggunaSetelahUpload on the main thread, which updates the auth profile,
 * saves the Pengguna and opens Beranda.
 */
package com.garvolia.animemo

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvolia.animemo.data.DataProvinsi
import com.garvolia.animemo.data.JenisPengguna
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PenggunaAuth
import com.garvolia.animemo.data.PenggunaEditText
import com.garvolia.animemo.fungsi.CekKataKotor
import com.garvolia.animemo.viewmodel.ViewModelAkunPenggunaBaru
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.auth.ktx.userProfileChangeRequest
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Links the picker started in ubahFotoProfil to the check in onActivityResult; results that arrive
 * with any other request code are ignored there.
 */
private const val REQUEST_CODE_IMAGE_PICK = 487

class AkunPenggunaBaruActivity : AppCompatActivity() {
    /**
     * Read once, when the activity object is constructed. Later sign-in changes are not seen here,
     * unlike penggunaAuth and updateAuthPengguna, which read currentUser again on every call.
     */
    val user: FirebaseUser? = Firebase.auth.currentUser
    internal val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    lateinit var vm: ViewModelAkunPenggunaBaru
    val refGambar: StorageReference = Firebase.storage.reference
    /**
     * With no signed-in user this is the literal string "null", because toString on a null String?
     * returns that text. The value names the storage files through uploadSeluruhData("fp" +
     * uidPengguna).
     */
    val uidPengguna: String = user?.uid.toString()

    /**
     * Photo to upload: first the picked URI, which is replaced by the cropped URI when cropping
     * succeeds. While it is null, uploadSeluruhData skips the upload and saves the user without
     * photo URLs.
     */
    var fileFoto: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_akun_pengguna_baru)
        // Must run before the setup calls below, because all of them read, write or observe vm.
        vm = ViewModelProvider(this).get(ViewModelAkunPenggunaBaru::class.java)
        val btnBuatAkun = findViewById<Button>(R.id.tombol_buat_akun)
        val fotoProfil = findViewById<ImageView>(R.id.foto_profil_pengguna_baru)

        inisiasiDariViewModel()
        perubahanEditText()
        inisiasiTeks()

        penggunaAuth()

        pilihLokasiAsal()
        pilihGender()
        kebijakanPrivasi()
        ubahTanggalLahir()
        pilihGenreFavorit()

        fotoProfil.setOnClickListener {
            ubahFotoProfil()
        }
        btnBuatAkun.setOnClickListener {

            // Uploads only when every check in cekFieldKosong passes; each failing check shows its
            // own toast and stops the upload.
            if (cekFieldKosong() == true)
                uploadSeluruhData("fp" + uidPengguna)
        }


    }


    /**
     * Despite the name, returns true only when the form is complete and acceptable. The else-if
     * chain stops at the first failing check, shows that check's toast and returns false. Checks
     * run in this order: name, about, birth date, gender, genres, age, province, privacy, then the
     * word check. Both text fields go to CekKataKotor before the chain runs; the second call is
     * skipped once the first returns true. This method adds no toast of its own for that case.
     */
    private fun cekFieldKosong():Boolean{
        var kosong: Boolean = false
        val nama = findViewById<EditText>(R.id.input_nama_pengguna)
        val tentang = findViewById<EditText>(R.id.input_tentang_pengguna)
        val namaPenggunaL = nama.editableText.toString()
        val tentangPenggunaL = tentang.editableText.toString()

        // Builds a throwaway Pengguna only to read its birth date. fungsiPengguna falls back to
        // Timestamp.now() when no date is set, which gives an age of 0, but the null birth-date
        // check in the chain fires before the age check.
        val tanggalLahirPengguna = fungsiPengguna(fotoProfil = null, fotoProfilKecil = null, fotoProfilBesar = null).tanggalLahirPengguna.seconds
        val tanggalSekarang = Timestamp(Date()).seconds
        val usiaPengguna = tanggalSekarang - tanggalLahirPengguna
        var katakotor: Boolean = false

        if (CekKataKotor().cekKataKotor("nama pengguna",namaPenggunaL, this@AkunPenggunaBaruActivity )){
            katakotor = true
        }
        if (!katakotor && CekKataKotor().cekKataKotor("tentangmu", tentangPenggunaL, this@AkunPenggunaBaruActivity)){
            katakotor = true
        }
        if (namaPenggunaL == ""){
            Toast.makeText(this@AkunPenggunaBaruActivity,"Isi namamu", Toast.LENGTH_LONG).show()
        }else if (tentangPenggunaL == ""){
            Toast.makeText(this@AkunPenggunaBaruActivity,"Ceritakan sedikit tentang kamu", Toast.LENGTH_LONG).show()
        }else if (vm.tanggalLahirLiveData.value == null) {
            Toast.makeText(this@AkunPenggunaBaruActivity,"Tanggal lahir harus diisi", Toast.LENGTH_LONG).show()
        }else if  (vm.jenisKelaminLiveData.value == null) {
            Toast.makeText(this@AkunPenggunaBaruActivity,"Pilih gendermu", Toast.LENGTH_LONG).show()
        }else if (vm.genreFavoritLiveData.value.isNullOrEmpty()) {
            Toast.makeText(this@AkunPenggunaBaruActivity,"Pilih genre favorit", Toast.LENGTH_LONG).show()
        }else if (usiaPengguna < 410313600) {
            Toast.makeText(this@AkunPenggunaBaruActivity, "umur anda minimal 13 tahun", Toast.LENGTH_LONG).show()
        }else if (vm.lokasiAsalLiveData.value == null) {
            Toast.makeText(this@AkunPenggunaBaruActivity,"Pilih lokasi asal kamu", Toast.LENGTH_LONG).show()
        } else if (vm.setujuPrivasiLD.value == false) {
            Toast.makeText(this@AkunPenggunaBaruActivity,"Apakah kamu sudah menyetujui kebijakan privasi kami?", Toast.LENGTH_LONG).show()
        } else if (!katakotor) {
            kosong = true
        }
        return kosong
    }

    /**
     * Single-choice dialog over the province names. The tapped index is only held in itemTerpilih
     * until OK writes it to vm with vm.lokasiAsal; Batal drops it.
     */
    private fun pilihLokasiAsal(){
        val provinsi = DataProvinsi().beberapaItemProvinsi
        val pilihLokasi = findViewById<TextView>(R.id.pilih_lokasi_asal)
        // IntRef starts at 0, which matches the pre-checked first row, so OK without a tap selects
        // index 0. The holder outlives each dialog, so it keeps the last tapped index between
        // openings.
        val itemTerpilih = Ref.IntRef()

        pilihLokasi.setOnClickListener {

            MaterialAlertDialogBuilder(this)
                .setTitle(resources.getString(R.string.jenis_kelamin))
                .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->

                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which->
                    vm.lokasiAsal(itemTerpilih.element)
                }
                .setSingleChoiceItems(provinsi, 0) {dialog, which->
                    itemTerpilih.element = which
                }
                .show()
        }
    }

    /**
     * Same pattern as pilihLokasiAsal, with three fixed labels. vm receives the index 0–2, not the
     * label text.
     */
    private fun pilihGender(){
        val pilihGender = findViewById<TextView>(R.id.pilih_gender)
        val gender = arrayOf("Laki-laki", "Perempuan", "Lain")
        val itemTerpilih = Ref.IntRef()

        pilihGender.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle(resources.getString(R.string.jenis_kelamin))
                .setNeutralButton(resources.getString(R.string.batal)) { dialog, which ->

                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which->
                    vm.jenisKelamin(itemTerpilih.element)
                }
                .setSingleChoiceItems(gender, 0) {dialog, which->
                    when (which){
                        0 -> itemTerpilih.element = 0
                        1 -> itemTerpilih.element = 1
                        2 -> itemTerpilih.element = 2

                    }
                }
                .show()
        }


    }

    /**
     * Prefills the name from the signed-in account's display name through vm.isiNama, so the value
     * is kept in vm. The birth-date label and the about field are reset directly.
     */
    private fun inisiasiTeks(){
        val googleAuth = user
        val namaPenggunaAuth = googleAuth?.displayName
        val fotoPenggunaAuth = googleAuth?.photoUrl
        val nama = findViewById<EditText>(R.id.input_nama_pengguna)
        val tanggalLahir = findViewById<TextView>(R.id.pilih_tanggal_lahir)
        val tentang = findViewById<EditText>(R.id.input_tentang_pengguna)

        if (namaPenggunaAuth !=null) {
            vm.isiNama(namaPenggunaAuth)

        }
        tanggalLahir.text = resources.getString(R.string.tanggal_lahir_kosong)
        tentang.setText("")


    }

    /**
     * Reads currentUser again on every call; every field is null when no one is signed in.
     */
    private fun penggunaAuth(): PenggunaAuth{

        val auth = Firebase.auth.currentUser
        val uidPenggunaAuth = auth?.uid
        val emailPenggunaAuth = auth?.email
        val fotoPenggunaAuth = auth?.photoUrl

        return PenggunaAuth(uidPenggunaAuth, emailPenggunaAuth, fotoPenggunaAuth)

    }

    /**
     * The calendar is shared by the click handler and the listener, so each reopened picker starts
     * at the last chosen date, or at today the first time. onCreate ignores the returned calendar.
     */
    private fun ubahTanggalLahir(): Calendar {

        val kalender = Calendar.getInstance()
        val tanggalLahir = findViewById<TextView>(R.id.pilih_tanggal_lahir)

        val tanggalLahirListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                kalender.set(Calendar.YEAR, year)
                kalender.set(Calendar.MONTH, monthOfYear)
                kalender.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Only year, month and day are set on a calendar made from the current instant, so
                // the stored Timestamp carries the current time of day.
                vm.tanggalLahirLiveData.value = Timestamp(kalender.time)
            }
        }

        tanggalLahir.setOnClickListener{

            val dialogTanggalLahir = DatePickerDialog(this,
                android.R.style.Theme_Holo_Dialog,
                tanggalLahirListener,
                kalender.get(Calendar.YEAR),
                kalender.get(Calendar.MONTH),
                kalender.get(Calendar.DAY_OF_MONTH))

            dialogTanggalLahir.show()
        }
        return kalender
    }

    /**
     * The selection lives in pilihanGenreBerganda, which the multi-choice dialog updates in place
     * on every tap. genre and the flag array both hold 43 entries and must stay aligned by index.
     * The returned list is filled only later, when OK is pressed; onCreate ignores it.
     */
    private fun pilihGenreFavorit(): MutableList<String> {
        val genre = arrayOf("Aksi", "Drama", "Fantasi", "Komedi", "Mecha", "Romance", "Shoujo", "Shounen",
            "Slice of Life", "Anak-anak", "Bela diri", "Demensia", "Ecchi", "Game", "Harem", "Hentai", "Horor",
            "Iblis", "Josei", "Kekuatan Super", "Luar Angkasa", "Militer", "Misteri", "Mobil", "Musik",
            "Olahraga", "Parodi", "Petualangan", "Polisi", "Psikologis", "Samurai", "Sci-Fi", "Seinen", "Sejarah",
            "Sekolah", "Shoujo Ai", "Shounen Ai", "Sihir", "Supernatural", "Thriler", "Vampir", "Yaoi", "Yuri")
        val genreFavorit = findViewById<TextView>(R.id.pilih_genre_favorit)
        val pilihanGenreBerganda = booleanArrayOf(false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false)
        val genreTerpilih = mutableListOf<String>()
        // OK empties the selected list and the view-model list and rebuilds them from the checked
        // flags; Batal keeps the earlier choice. The flag array outlives the dialog, so earlier
        // choices appear checked again and are re-added.
        genreFavorit.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle(resources.getString(R.string.genre_favorit))
                .setNeutralButton(resources.getString(R.string.batal)){dialog, which->

                }
                .setPositiveButton(resources.getString(R.string.ok)) {dialog, which->
                    genreTerpilih.clear()
                    val genreTersimpan = vm.genreFavoritLiveData.value
                    genreTersimpan?.clear()
                    for (i in genre.indices){
                        if (pilihanGenreBerganda[i]){
                            genreTerpilih.add(genre[i])
                            vm.tambahGenre(genre[i])
                        }
                    }
                    // The label shows the checked names in dialog order, for example "Aksi,
                    // Drama". With nothing checked it becomes empty.
                    genreFavorit.text = genreTerpilih.joinToString(", ")

                }
                .setMultiChoiceItems(genre, pilihanGenreBerganda) {dialog, which, isChecked->
                    pilihanGenreBerganda[which] = isChecked
                }
                .show()
        }
        return genreTerpilih
    }

    /**
     * Opens the cropper on the picked image with guidelines shown and PNG output; the result
     * arrives in cropImage.
     */
    private fun cropGambar(foto: Uri){
        val optionsOri = CropImageOptions()
        optionsOri.apply {
            guidelines = CropImageView.Guidelines.ON
            outputCompressFormat = Bitmap.CompressFormat.PNG
        }

        cropImage.launch(
            CropImageContractOptions(
                foto,optionsOri
            )
        )
    }

    /**
     * Declared as a property so it is registered before the activity starts, as
     * registerForActivityResult requires. On success the cropped URI replaces the picked one in
     * the view, in fileFoto and in vm. On failure fileFoto keeps the uncropped pick and the error
     * text is shown.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            val uriHasilCrop = result.uriContent
            val fotoProfil = findViewById<ImageView>(R.id.foto_profil_pengguna_baru)

            fotoProfil.setImageURI(uriHasilCrop)
            fileFoto = uriHasilCrop
            vm.uriFotoDidapat(uriHasilCrop)
        } else {
            // An error occurred.
            val exception = result.error
            Toast.makeText(this, exception.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses the startActivityForResult path; the chosen image comes back in onActivityResult under
     * REQUEST_CODE_IMAGE_PICK.
     */
    private fun ubahFotoProfil() {
        val intentPilihFoto = Intent(Intent.ACTION_GET_CONTENT)
        intentPilihFoto.type = "image/*"
        startActivityForResult(intentPilihFoto, REQUEST_CODE_IMAGE_PICK)

    }

    @Deprecated("Activity Result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fotoProfil = findViewById<ImageView>(R.id.foto_profil_pengguna_baru)

        // Cancelled picks and other request codes are ignored, which leaves fileFoto unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_PICK){
            if (data != null) {

                val filePath = data.data
                if (filePath != null) {
                    fileFoto = filePath
                    fotoProfil.setImageURI(filePath)
                    // The uncropped image is stored and shown before the cropper opens, so it is
                    // what gets uploaded if the crop does not succeed.
                    cropGambar(filePath)
                    vm.uriFotoDidapat(filePath)
                }


            }
        }
    }

    /**
     * Runs on a new IO coroutine that is not tied to the activity's lifecycle; the caller ignores
     * the returned Job. View work switches to Main. Any exception during decoding, upload or the
     * hand-off lands in the catch, which dismisses the dialog, re-enables the button and shows the
     * error.
     */
    private fun uploadSeluruhData(namafile: String): Job {

        return CoroutineScope(Dispatchers.IO).launch{
            var dialogUpload: ProgressDialog? = null
            try {
                // Every holder starts with a null element. When fileFoto is null they stay null,
                // and the user is saved without photo URLs.
                val fotoProfilSedang = Ref.ObjectRef<String>()
                val fotoProfilBesar = Ref.ObjectRef<String>()
                val fotoProfilKecil = Ref.ObjectRef<String>()
                val uriFotoProfilKecil = Ref.ObjectRef<Uri>()

                val foto = fileFoto
                if (foto != null) {

                    // The button is disabled and the progress dialog shown only on the photo path,
                    // so an account without a photo is saved with no dialog.
                    withContext(Dispatchers.Main){
                        findViewById<Button>(R.id.tombol_buat_akun).isEnabled = false
                        dialogUpload = UploadDialogTampil(this@AkunPenggunaBaruActivity).tampil()
                    }
                    // Decodes the whole image at its original size; all three copies below are
                    // scaled from this bitmap.
                    val fotoPengguna = MediaStore.Images.Media.getBitmap(contentResolver, foto)

                    //mengambil gambar secara persegi
                    val bitmapPersegi = if (fotoPengguna.width >= fotoPengguna.height){
                        Bitmap.createBitmap(fotoPengguna, fotoPengguna.width/2-fotoPengguna.height/2, 0,
                            fotoPengguna.height, fotoPengguna.height)
                    }else{
                        Bitmap.createBitmap(fotoPengguna, 0,
                            fotoPengguna.height/2-fotoPengguna.width/2, fotoPengguna.width,
                            fotoPengguna.width)
                    }

                    // Only the square's side, which is the shorter side of the image, picks the
                    // tier. The factors are then applied to the full uncropped bitmap, not to
                    // bitmapPersegi.
                    val tinggi = bitmapPersegi.height
                    val ukuranBesar: Double
                    val ukuranSedang: Double
                    val ukuranKecil: Double

                    // For a 1200×800 image the side 800 falls in the ≤1000 tier, giving copies of
                    // 1080×720, 720×480 and 240×160.
                    when {
                        tinggi <= 700 -> {
                            ukuranBesar = 1.0
                            ukuranSedang = 0.7
                            ukuranKecil = 0.33
                        }
                        tinggi <=1000 -> {
                            ukuranBesar = 0.9
                            ukuranSedang = 0.6
                            ukuranKecil = 0.2
                        }
                        tinggi <=1500 -> {
                            ukuranBesar = 0.7
                            ukuranSedang = 0.5
                            ukuranKecil = 0.17
                        }
                        tinggi <= 2500 -> {
                            ukuranBesar = 0.65
                            ukuranSedang = 0.45
                            ukuranKecil = 0.1
                        }
                        else -> {
                            ukuranBesar = 0.6
                            ukuranSedang = 0.4
                            ukuranKecil = 0.05
                        }
                    }

                    val fpBesar = Bitmap.createScaledBitmap(fotoPengguna,
                        (fotoPengguna.width * ukuranBesar).toInt(), (fotoPengguna.height * ukuranBesar).toInt(), false)
                    val fpSedang = Bitmap.createScaledBitmap(fotoPengguna,
                        (fotoPengguna.width * ukuranSedang).toInt(), (fotoPengguna.height * ukuranSedang).toInt(), false)
                    val fpKecil = Bitmap.createScaledBitmap(fotoPengguna,
                        (fotoPengguna.width * ukuranKecil).toInt(), (fotoPengguna.height * ukuranKecil).toInt(), false)

                    // WEBP quality is 50 for the large copy and 20 for the medium and small
                    // copies.
                    val baosFpBesar = ByteArrayOutputStream()
                    fpBesar.compress(Bitmap.CompressFormat.WEBP, 50, baosFpBesar)
                    val dataFoto = baosFpBesar.toByteArray()

                    val baosFpSedang = ByteArrayOutputStream()
                    fpSedang.compress(Bitmap.CompressFormat.WEBP, 20, baosFpSedang)
                    val dataFotoSedang = baosFpSedang.toByteArray()

                    val baosFtKecil = ByteArrayOutputStream()
                    fpKecil.compress(Bitmap.CompressFormat.WEBP, 20, baosFtKecil)
                    val dataFotoKecil = baosFtKecil.toByteArray()

                    // Uploads run one after another. await makes a failed task throw into the
                    // catch, and the remaining steps are skipped.
                    refGambar.child("fotoProfil/"+namafile+"Besar")
                        .putBytes(dataFoto)
                        .addOnSuccessListener(UploadSnapshotListener { fotoProfilBesar.element = it }).await()

                    refGambar.child("fotoProfil/"+namafile+"Sedang")
                        .putBytes(dataFotoSedang)
                        .addOnSuccessListener(FotoProfilUploadHandler(fotoProfilSedang)).await()

                    refGambar.child("fotoProfil/"+namafile+"Kecil")
                        .putBytes(dataFotoKecil)
                        .addOnSuccessListener(FotoProfilKecilUploadHandler(fotoProfilKecil, uriFotoProfilKecil)).await()

                    // foto kecil diunggah sekali lagi untuk memperbarui alamatnya
                    refGambar.child("fotoProfil/"+namafile+"Kecil")
                        .putBytes(dataFotoKecil)
                        .addOnSuccessListener(FotoProfilKecilUrlUploadHandler(fotoProfilKecil)).await()

                    // The listeners above fill the holders only when their download-URL callbacks
                    // run, which may be after the save below: the URLs are awaited here.
                    fotoProfilBesar.element = refGambar.child("fotoProfil/"+namafile+"Besar").downloadUrl.await().toString()
                    fotoProfilSedang.element = refGambar.child("fotoProfil/"+namafile+"Sedang").downloadUrl.await().toString()
                    uriFotoProfilKecil.element = refGambar.child("fotoProfil/"+namafile+"Kecil").downloadUrl.await()
                    fotoProfilKecil.element = uriFotoProfilKecil.element.toString()
                }

                // Reached with or without a photo. The hand-off runs on Main because it reads
                // views and starts Beranda.
                withContext(Dispatchers.Main){
                    dialogUpload?.dismiss()
                    // fotoProfilSedang is passed in the fotoProfil slot, so the Pengguna's main
                    // photo URL is the medium copy.
                    SimpanPenggunaSetelahUpload(this@AkunPenggunaBaruActivity, uriFotoProfilKecil, fotoProfilSedang, fotoProfilKecil, fotoProfilBesar)()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    dialogUpload?.dismiss()
                    findViewById<Button>(R.id.tombol_buat_akun).isEnabled = true
                    TampilkanErrorUpload(this@AkunPenggunaBaruActivity, e)()
                }
            }

        }

    }

    /**
     * Sets the auth display name from the name field and the photo to the small copy's URL, which
     * may be null. The update completes asynchronously; the welcome toast appears only on success,
     * and a failure is not reported here.
     */
    fun updateAuthPengguna(uriFotoProfilKecil: Uri?){
        val penggunaAuth = Firebase.auth.currentUser
        val profileChangeRequest = userProfileChangeRequest {
            val penggunaBaru = findViewById<EditText>(R.id.input_nama_pengguna)
            val penggunaBaruL = penggunaBaru.editableText.toString()
            displayName = penggunaBaruL
            photoUri = uriFotoProfilKecil

        }
        val tag = AkunPenggunaBaruActivity::class.java.name
        penggunaAuth?.updateProfile(profileChangeRequest)
            ?.addOnCompleteListener{task->
                if (task.isSuccessful) {
                    val refreshPenggunaBaru = findViewById<EditText>(R.id.input_nama_pengguna)
                    val refreshPenggunaBaruL = refreshPenggunaBaru.editableText.toString()

                    Toast.makeText(this, "Selamat Datang $refreshPenggunaBaruL", Toast.LENGTH_LONG).show()
                    Log.d(tag, "User profile updated.")
                }

            }
    }


    /**
     * Starts the save on its own IO coroutine and returns at once; SimpanPenggunaSetelahUpload
     * finishes the activity without waiting for it.
     */
    internal fun simpanPengguna(pengguna: Pengguna): Job {

        return CoroutineScope(Dispatchers.IO).launch {
            SimpanPengguna(this@AkunPenggunaBaruActivity, pengguna).simpan()
        }
    }

    /**
     * Assembles a Pengguna from the auth user, the two text fields and vm. It reads views, so call
     * it on the main thread. A missing birth date falls back to now and missing genres to an empty
     * list, while gender and province pass through as null.
     */
    internal fun fungsiPengguna(fotoProfil: String?, fotoProfilKecil: String?, fotoProfilBesar: String?): Pengguna{
        val uidPenggunaAuth = penggunaAuth().uid
        val emailPengguna = penggunaAuth().email
        val namaPenggunaFP = penggunaBaru().namaPengguna
        val tglPengguna = vm.tanggalLahirLiveData.value ?: Timestamp.now()
        val genreFaPengguna = vm.genreFavoritLiveData.value ?: mutableListOf()
        val jklPengguna = vm.jenisKelaminLiveData.value
        val lokasiAsalPengguna = vm.lokasiAsalLiveData.value
        val tentangPengguna = penggunaBaru().tentangPengguna

        val penggunaBaruAnda = Pengguna(uidPenggunaAuth, emailPengguna, namaPenggunaFP, jklPengguna,
            tglPengguna, genreFaPengguna, lokasiAsalPengguna,tentangPengguna, fotoProfil,
            fotoProfilKecil, fotoProfilBesar, JenisPengguna(true, false, false, false, false, false))

        return penggunaBaruAnda

    }

    /**
     * Snapshot of the current field texts; genderPengguna is the text shown on the gender label.
     */
    private fun penggunaBaru(): PenggunaEditText {

        val penggunaBaru = findViewById<EditText>(R.id.input_nama_pengguna)
        val penggunaTentang = findViewById<EditText>(R.id.input_tentang_pengguna)
        val gender = findViewById<TextView>(R.id.pilih_gender)
        val penggunaBaruL = penggunaBaru.editableText.toString()
        val penggunaTentangL = penggunaTentang.editableText.toString()
        val genderL = gender.text.toString()

        return PenggunaEditText(namaPengguna = penggunaBaruL, tentangPengguna = penggunaTentangL, genderPengguna = genderL)
    }


    /**
     * Each LiveData is observed with this activity as owner, so updates reach the views only while
     * it is started and stop once it is destroyed. The top-level helpers at the end of the file do
     * the view work.
     */
    private fun inisiasiDariViewModel(){
        val nama = findViewById<EditText>(R.id.input_nama_pengguna)
        val tentang = findViewById<EditText>(R.id.input_tentang_pengguna)
        val genreFavorit = findViewById<TextView>(R.id.pilih_genre_favorit)
        val gender = findViewById<TextView>(R.id.pilih_gender)
        val tanggalLahir = findViewById<TextView>(R.id.pilih_tanggal_lahir)
        val lokasiAsal = findViewById<TextView>(R.id.pilih_lokasi_asal)
        val fotoProfil = findViewById<ImageView>(R.id.foto_profil_pengguna_baru)

        vm.fotoProfilLiveData.observe(this, {fotoProfilBerubah(fotoProfil, this@AkunPenggunaBaruActivity, it)})
        vm.tanggalLahirLiveData.observe(this, {tanggalLahirBerubah(tanggalLahir, this@AkunPenggunaBaruActivity, it)})
        vm.lokasiAsalLiveData.observe(this, {lokasiAsalBerubah(lokasiAsal, this@AkunPenggunaBaruActivity,it)})
        vm.jenisKelaminLiveData.observe(this, {jenisKelaminBerubah(gender, this@AkunPenggunaBaruActivity, it)})
        vm.genreFavoritLiveData.observe(this, {genreFavoritBerubah(genreFavorit, this@AkunPenggunaBaruActivity, it)})
        vm.namaLiveData.observe(this, {namaBerubah(nama, it)})
        vm.tentangLiveData.observe(this, {tentangBerubah(tentang, it)})

    }

    /**
     * Each watcher gets its field and the activity; what they write is decided in those classes.
     */
    private fun perubahanEditText(){
        val nama = findViewById<EditText>(R.id.input_nama_pengguna)
        val tentang = findViewById<EditText>(R.id.input_tentang_pengguna)

        nama.addTextChangedListener(PerubahanNamaWatcher(nama, this))
        tentang.addTextChangedListener(PerubahanTentangWatcher(tentang, this))
    }

    /**
     * Consent is kept in vm. The checkbox writes every change to vm, and the observer reflects vm
     * back onto the checkbox.
     */
    private fun kebijakanPrivasi(){
        val btnBacaPrivasi = findViewById<TextView>(R.id.tv_kebijakan_privasi)
        val cbSetujuPrivasi = findViewById<CheckBox>(R.id.cb_kebijakan_privasi)

        btnBacaPrivasi.setOnClickListener{
            val url = "https://app.example/kebijakan-privasi/"
            val i =Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        vm.setujuPrivasiLD.observe(this, {setujuPrivasiBerubah(cbSetujuPrivasi, it)})

        cbSetujuPrivasi.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.setujuPrivasi(isChecked)
        }

    }

    /**
     * The toast is shown first, then super still runs the default back behaviour.
     */
    @Deprecated("onBackPressed")
    override fun onBackPressed() {
        Toast.makeText(this@AkunPenggunaBaruActivity, "Mohon buat akun terlebih dahulu", Toast.LENGTH_SHORT).show()

        super.onBackPressed()
    }


}

/**
 * Each helper builds a fresh object on every change and invokes it with the new value.
 */
private fun fotoProfilBerubah(iv: ImageView, a: AkunPenggunaBaruActivity, uri: Uri?) = InisiasiFotoProfil(iv, a)(uri)
private fun tanggalLahirBerubah(tv: TextView, a: AkunPenggunaBaruActivity, t: Timestamp?) = InisiasiTanggalLahir(tv, a)(t)
private fun lokasiAsalBerubah(tv: TextView, a: AkunPenggunaBaruActivity, i: Int?) = InisiasiLokasiAsal(tv, a)(i)
private fun jenisKelaminBerubah(tv: TextView, a: AkunPenggunaBaruActivity, i: Int?) = InisiasiGender(tv, a)(i)
private fun genreFavoritBerubah(tv: TextView, a: AkunPenggunaBaruActivity, g: MutableList<String>?) = InisiasiGenreFavorit(tv, a)(g)
private fun namaBerubah(et: EditText, nama: String?) = InisiasiNamaPengguna(et)(nama)
private fun tentangBerubah(et: EditText, tentang: String?) = InisiasiTentangPengguna(et)(tentang)
private fun setujuPrivasiBerubah(cb: CheckBox, setuju: Boolean) = KebijakanPrivasiObserver(cb)(setuju)
