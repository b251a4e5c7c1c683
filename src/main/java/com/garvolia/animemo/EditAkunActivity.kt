/*
 * Loads one stored profile into an editing form and writes the changed profile back to Firestore.
 * The form covers name, about text, birth date, gender, home province, favourite genres and photo.
 * The form values live in ViewModelEditAkun's LiveData, which the view listeners, text watchers
 * and dialogs fill, so edits outlast a recreated screen. Saving runs cekField first, then
 * simpanAkun, which uploads or deletes the photo files in Storage on an IO coroutine and then
 * hands the resulting URLs to finishUpload on the main thread. fungsiPengguna builds the document
 * from the form, updatePengguna writes it, and updateAuthPengguna copies name and small photo into
 * the signed-in account.
 */
package com.garvolia.animemo

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.garvolia.animemo.data.DataProvinsi
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.fungsi.CekKataKotor
import com.garvolia.animemo.viewmodel.ViewModelEditAkun
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.auth.ktx.userProfileChangeRequest
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import java.io.ByteArrayOutputStream
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Private at file level, so it is visible only within this file.
 */
private const val REQUEST_CODE_IMAGE_PICK = 487

/**
 * Edit a profile: the fields of AkunPenggunaBaruActivity, loaded from pengguna/{idPengguna} by
 * ViewModelEditAkun and written back; a new photo replaces the three stored sizes, "Hapus foto" deletes
 * them on save.
 */
class EditAkunActivity : AppCompatActivity() {
    /**
     * Set first in onCreate, and every listener and dialog reads and writes the form through it,
     * so nothing that touches vm may run before onCreate assigns it.
     */
    lateinit var vm: ViewModelEditAkun
    /**
     * Each profile is the document in this collection named by its id, which is where
     * updatePengguna writes.
     */
    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")
    /**
     * Storage root; photo files sit under fotoProfil/, named fp plus the profile id plus a size
     * suffix.
     */
    val refGambar: StorageReference = Firebase.storage.reference
    /**
     * The picked photo that simpanAkun uploads; null means no new upload, and "Hapus foto" resets
     * it to null.
     */
    var fileFoto: Uri? = null
    /**
     * AkunActivity sends the shown profile's id; admins and moderators may edit another profile.
     */
    private lateinit var idPengguna: String
    /**
     * The order here is the order of the checkboxes in pilihGenreFavorit, but profiles store the
     * names, so an entry is shown as checked only when it matches the stored text exactly.
     */
    private val genre = arrayOf("Aksi", "Drama", "Fantasi", "Komedi", "Mecha", "Romance", "Shoujo", "Shounen",
        "Slice of Life", "Anak-anak", "Bela diri", "Demensia", "Ecchi", "Game", "Harem", "Hentai", "Horor",
        "Iblis", "Josei", "Kekuatan Super", "Luar Angkasa", "Militer", "Misteri", "Mobil", "Musik",
        "Olahraga", "Parodi", "Petualangan", "Polisi", "Psikologis", "Samurai", "Sci-Fi", "Seinen", "Sejarah",
        "Sekolah", "Shoujo Ai", "Shounen Ai", "Sihir", "Supernatural", "Thriler", "Vampir", "Yaoi", "Yuri")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_akun)
        // ViewModelProvider returns the same ViewModel after a configuration change, which lets
        // the load check below keep earlier edits.
        vm = ViewModelProvider(this)[ViewModelEditAkun::class.java]
        // Without an extra, the id comes from vm.uID.
        idPengguna = intent.getStringExtra("idPengguna") ?: vm.uID
        // Set before inisiasiPengguna so that the load below reads this profile.
        vm.idPengguna = idPengguna

        val fotoProfil = findViewById<ImageView>(R.id.iv_foto_profil_edit_akun)
        val nama = findViewById<EditText>(R.id.et_nama_edit_akun)
        val tentang = findViewById<EditText>(R.id.et_tentang_edit_akun)
        val tanggalLahir = findViewById<TextView>(R.id.tv_tanggal_lahir_edit_akun)
        val gender = findViewById<TextView>(R.id.tv_gender_edit_akun)
        val lokasiAsal = findViewById<TextView>(R.id.tv_lokasi_asal_edit_akun)
        val genreFavorit = findViewById<TextView>(R.id.tv_genre_favorit_edit_akun)
        val btnSimpan = findViewById<Button>(R.id.b_simpan_edit_akun)

        // The stored profile is read once; a recreated screen keeps the edits that vm holds.
        if (vm.dataPenggunaDidapatLD.value == null) {
            vm.inisiasiPengguna(this, fotoProfil)
        } else if (vm.fotoProfilLiveData.value == null && vm.urlFotoProfilLiveData.value != null) {
            // When vm holds a stored photo URL but no picked photo, the image is loaded again from
            // that URL into the newly created view.
            Glide.with(this).load(vm.urlFotoProfilLiveData.value).into(fotoProfil)
        }

        // Each listener gets its view and this activity, and it mirrors its LiveData into the form
        // whenever the value changes.
        vm.fotoProfilLiveData.observe(this, InisiasiFotoProfilListener(fotoProfil, this))
        vm.tanggalLahirLiveData.observe(this, InisiasiTanggalLahirListener(tanggalLahir, this))
        vm.lokasiAsalLiveData.observe(this, InisiasiLokasiAsalListener(lokasiAsal, this))
        vm.jenisKelaminLiveData.observe(this, InisiasiGenderListener(gender, this))
        vm.namaLiveData.observe(this, InisiasiNamaListener(nama))
        vm.tentangLiveData.observe(this, InisiasiTentangListener(tentang))
        // Shows the stored genres with blanks dropped, e.g. ["", "Drama", "Horor"] gives "Drama,
        // Horor". A missing profile, an empty list or a list of only blanks shows the prompt text.
        vm.dataPenggunaDidapatLD.observe(this) { pengguna ->
            val genreTersimpan = pengguna?.genreFavorit?.filter { it.isNotEmpty() }
            genreFavorit.text = if (genreTersimpan.isNullOrEmpty()) getString(R.string.pilih_genre_favorit_kamu)
            else genreTersimpan.joinToString(", ")
        }
        nama.addTextChangedListener(NamaPenggunaTextWatcher(nama, this))
        tentang.addTextChangedListener(TentangTextWatcher(tentang, this))

        val kalender = Calendar.getInstance()
        // Calendar months start at 0, as DatePickerDialog expects, so the values pass through
        // unchanged. Without a stored date, the dialog opens on whatever kalender already holds.
        tanggalLahir.setOnClickListener {
            vm.tanggalLahirLiveData.value?.let { kalender.time = it.toDate() }
            DatePickerDialog(this, android.R.style.Theme_Holo_Dialog,
                TanggalLahirDateSetListener(kalender, this, tanggalLahir),
                kalender.get(Calendar.YEAR), kalender.get(Calendar.MONTH), kalender.get(Calendar.DAY_OF_MONTH)).show()
        }
        // The stored value is the index into this array, so 0 is Laki-laki, 1 is Perempuan and 2
        // is Lain; reordering the array would change what stored numbers mean.
        pilihSatu(gender, getString(R.string.jenis_kelamin), arrayOf("Laki-laki", "Perempuan", "Lain"),
            { vm.jenisKelaminLiveData.value }, { vm.jenisKelamin(it) })
        // Uses the same index scheme for provinces, counted against DataProvinsi's list.
        pilihSatu(lokasiAsal, getString(R.string.pilih_lokasi_asal_kamu), DataProvinsi().beberapaItemProvinsi,
            { vm.lokasiAsalLiveData.value }, { vm.lokasiAsal(it) })
        genreFavorit.setOnClickListener { pilihGenreFavorit() }

        fotoProfil.setOnClickListener {
            val intentPilihFoto = Intent(Intent.ACTION_GET_CONTENT)
            intentPilihFoto.type = "image/*"
            // The result arrives in onActivityResult below, which then opens the cropper.
            startActivityForResult(intentPilihFoto, REQUEST_CODE_IMAGE_PICK)
        }
        // Clearing the URLs in vm is what later makes hapusFoto true in simpanAkun.
        findViewById<Button>(R.id.b_hapus_foto_edit_akun).setOnClickListener {
            // The stored files are deleted when the profile is saved.
            vm.uriFotoDidapat(null)
            fileFoto = null
            vm.urlFotoDidapat(null)
            vm.urlFotoKecilDidapat(null)
            vm.urlFotoBesarDidapat(null)
            fotoProfil.setImageResource(R.drawable.ic_baseline_account_circle_240)
        }
        btnSimpan.setOnClickListener {
            // When cekField fails it has already shown its message, so nothing is saved and the
            // button stays enabled.
            if (cekField()) simpanAkun(btnSimpan)
        }
    }

    /**
     * Builds a single-choice dialog for a field stored as an index: nilai reads the current index,
     * and simpan stores the chosen one only when OK is pressed.
     */
    private fun pilihSatu(tv: TextView, judul: String, pilihan: Array<String>, nilai: () -> Int?, simpan: (Int) -> Unit) {
        tv.setOnClickListener {
            // The dialog opens on the stored choice, or on the first item when there is none.
            var itemTerpilih = nilai() ?: 0
            // itemTerpilih is captured by both callbacks, so each tap updates it and OK saves the
            // latest tap; Batal leaves vm untouched.
            MaterialAlertDialogBuilder(this)
                .setTitle(judul)
                .setNeutralButton(resources.getString(R.string.batal)) { _, _ -> }
                .setPositiveButton(resources.getString(R.string.ok)) { _, _ -> simpan(itemTerpilih) }
                .setSingleChoiceItems(pilihan, itemTerpilih) { _, which -> itemTerpilih = which }
                .show()
        }
    }

    /**
     * On OK, the loaded profile's genre list is replaced by the checked entries in the order of
     * genre.
     */
    private fun pilihGenreFavorit() {
        // The genres live in the loaded profile, which is also the base of the saved one.
        val pengguna = vm.dataPenggunaDidapatLD.value ?: return
        // Holds the checked state for each entry of genre, e.g. a stored ["Horor", "Aksi"] checks
        // indexes 16 and 0 and is saved back as ["Aksi", "Horor"]. Stored names that are not in
        // genre are dropped on OK.
        val pilihanGenreBerganda = BooleanArray(genre.size) { genre[it] in pengguna.genreFavorit }
        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.genre_favorit))
            .setNeutralButton(resources.getString(R.string.batal)) { _, _ -> }
            .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                pengguna.genreFavorit = genre.filterIndexed { i, _ -> pilihanGenreBerganda[i] }.toMutableList()
                // Setting the same, now changed object again notifies the observer in onCreate,
                // which redraws the genre text.
                vm.dataPenggunaDidapatLD.value = pengguna
            }
            .setMultiChoiceItems(genre, pilihanGenreBerganda) { _, which, isChecked ->
                pilihanGenreBerganda[which] = isChecked
            }
            .show()
    }

    /**
     * The checks of AkunPenggunaBaruActivity: every field filled, at least 13 years old (410313600 s),
     * no flagged word; the first failing check shows its toast.
     */
    private fun cekField(): Boolean {
        // Reads from vm rather than from the views, so the checks see what the watchers and
        // dialogs stored.
        val nama = vm.namaLiveData.value.orEmpty()
        val tentang = vm.tentangLiveData.value.orEmpty()
        val tanggalLahir = vm.tanggalLahirLiveData.value
        // The branches are tested top to bottom and stop at the first match; tanggalLahir is
        // non-null in the age branch because an earlier branch already catches null.
        val pesan = when {
            vm.dataPenggunaDidapatLD.value == null -> getString(R.string.tunggu_dulu)
            nama.isEmpty() -> "Isi namamu"
            tentang.isEmpty() -> "Ceritakan sedikit tentang kamu"
            tanggalLahir == null -> "Tanggal lahir harus diisi"
            vm.jenisKelaminLiveData.value == null -> "Pilih gendermu"
            // Because of orEmpty and all, an empty list also fails this check, as does a list
            // containing only blanks.
            vm.dataPenggunaDidapatLD.value?.genreFavorit.orEmpty().all { it.isEmpty() } -> "Pilih genre favorit"
            // Someone born 12 years before now is about 378.7 million seconds old, which is below
            // the limit, so the save is refused.
            Timestamp.now().seconds - tanggalLahir.seconds < 410313600 -> "umur anda minimal 13 tahun"
            vm.lokasiAsalLiveData.value == null -> "Pilih lokasi asal kamu"
            else -> null
        }
        if (pesan != null) {
            Toast.makeText(this, pesan, Toast.LENGTH_LONG).show()
            return false
        }
        // CekKataKotor shows its own warning; the second text is checked only when the first is clean.
        return !CekKataKotor().cekKataKotor("nama pengguna", nama, this) &&
                !CekKataKotor().cekKataKotor("tentangmu", tentang, this)
    }

    /**
     * Runs on an IO coroutine and returns its Job; the save button stays disabled unless the catch
     * below enables it again.
     */
    private fun simpanAkun(btnSimpan: Button): Job {
        // Base of the three Storage names, e.g. the id abc gives fpabcBesar, fpabcSedang and
        // fpabcKecil.
        val namafile = "fp$idPengguna"
        // Read once here, so later changes to fileFoto do not affect this save.
        val foto = fileFoto
        // The stored URLs stay unless a new photo replaces them or "Hapus foto" cleared them.
        val fotoProfil = Ref.ObjectRef<String?>()
        // These are mutable holders, so the listener objects and the lambda below can write the
        // new URLs into them.
        fotoProfil.element = vm.urlFotoProfilLiveData.value
        val fotoProfilKecil = Ref.ObjectRef<String?>()
        fotoProfilKecil.element = vm.urlFotoProfilKecilLiveData.value
        val fotoProfilBesar = Ref.ObjectRef<String?>()
        fotoProfilBesar.element = vm.urlFotoProfilBesarLiveData.value
        // True only when the photo URL has been cleared and the loaded profile still has a stored
        // URL, e.g. after pressing "Hapus foto" on a profile with a photo; a profile that never
        // had a photo skips the deletes.
        val hapusFoto = fotoProfil.element == null && !vm.dataPenggunaDidapatLD.value?.urlFotoProfilPengguna.isNullOrEmpty()
        btnSimpan.isEnabled = false
        // The progress dialog appears only when a photo is uploaded; a delete or a plain save
        // shows none.
        val dialogUpload = if (foto != null) tampilProgressUpload() else null

        return CoroutineScope(Dispatchers.IO).launch {
            try {
                if (foto != null) {
                    // Decoding the picked URI can throw, and any exception from here or from the
                    // uploads lands in the catch below.
                    val fotoPengguna = MediaStore.Images.Media.getBitmap(contentResolver, foto)
                    // The size tiers of AkunPenggunaBaruActivity: picked from the shorter side, applied
                    // to the whole photo, for Besar, Sedang and Kecil.
                    val tinggi = minOf(fotoPengguna.width, fotoPengguna.height)
                    // For example, a 1200×900 photo has a shorter side of 900, so it takes 0.9,
                    // 0.6 and 0.2, giving 1080×810, 720×540 and 240×180.
                    val ukuran = when {
                        tinggi <= 700 -> doubleArrayOf(1.0, 0.7, 0.33)
                        tinggi <= 1000 -> doubleArrayOf(0.9, 0.6, 0.2)
                        tinggi <= 1500 -> doubleArrayOf(0.7, 0.5, 0.17)
                        tinggi <= 2500 -> doubleArrayOf(0.65, 0.45, 0.1)
                        else -> doubleArrayOf(0.6, 0.4, 0.05)
                    }
                    // WEBP quality for each size, in the same Besar, Sedang, Kecil order as
                    // ukuran.
                    val kualitas = intArrayOf(50, 20, 20)
                    val dataFoto = ukuran.indices.map { i ->
                        val baos = ByteArrayOutputStream()
                        // Passing false turns off bitmap filtering while scaling.
                        Bitmap.createScaledBitmap(fotoPengguna, (fotoPengguna.width * ukuran[i]).toInt(),
                            (fotoPengguna.height * ukuran[i]).toInt(), false)
                            .compress(Bitmap.CompressFormat.WEBP, kualitas[i], baos)
                        baos.toByteArray()
                    }
                    // Same paths as the new-user screen, so each upload replaces the old file.
                    unggahFoto(namafile + "Besar", dataFoto[0], SimpanUrlFotoBesarListener(fotoProfilBesar))
                    // The three uploads run one after another, each awaiting its URL. The Sedang
                    // URL goes into fotoProfil, which is the main photo URL.
                    unggahFoto(namafile + "Sedang", dataFoto[1], SimpanUrlFotoSedangListener(fotoProfil))
                    unggahFoto(namafile + "Kecil", dataFoto[2]) { fotoProfilKecil.element = it.toString() }
                } else if (hapusFoto) {
                    // The three deletes are started without being awaited; each success listener
                    // gets the class name as its tag and this activity.
                    val tag = EditAkunActivity::class.java.name
                    refGambar.child("fotoProfil/" + namafile + "Besar").delete()
                        .addOnSuccessListener(HapusFotoBesarListener(tag, this@EditAkunActivity))
                    refGambar.child("fotoProfil/" + namafile + "Sedang").delete()
                        .addOnSuccessListener(HapusFotoSedangListener(tag, this@EditAkunActivity))
                    refGambar.child("fotoProfil/" + namafile + "Kecil").delete()
                        .addOnSuccessListener(HapusFotoKecilListener(tag, this@EditAkunActivity))
                }
            } catch (e: Exception) {
                // UI work goes back to the main thread; dialogUpload is null when no upload was
                // started.
                withContext(Dispatchers.Main) {
                    dialogUpload?.dismiss()
                    btnSimpan.isEnabled = true
                    showUploadError(this@EditAkunActivity, e)
                }
                // Returning here means finishUpload is not called after a failure.
                return@launch
            }
            withContext(Dispatchers.Main) {
                dialogUpload?.dismiss()
                // The small photo URL is passed first, parsed to a Uri, followed by the three URL
                // strings; all of them are null after "Hapus foto".
                finishUpload(this@EditAkunActivity, fotoProfilKecil.element?.let { Uri.parse(it) },
                    fotoProfil.element, fotoProfilKecil.element, fotoProfilBesar.element)
            }
        }
    }

    /**
     * The download URL is awaited before it is handed on, so the save never runs ahead of it.
     */
    private suspend fun unggahFoto(namaFoto: String, data: ByteArray, simpanUrl: (Uri) -> Unit) {
        // Uses the same folder and names that simpanAkun deletes from.
        val refFoto = refGambar.child("fotoProfil/$namaFoto")
        // await throws if the upload fails, in which case the download URL is never requested.
        refFoto.putBytes(data).await()
        simpanUrl(refFoto.downloadUrl.await())
    }

    /**
     * The display name is taken from vm, not from a built Pengguna.
     */
    fun updateAuthPengguna(fotoProfilKecilUri: Uri?) {
        val penggunaAuth = Firebase.auth.currentUser
        // Only one's own sign-in profile changes; an admin editing another profile leaves it alone.
        if (penggunaAuth?.uid != idPengguna) return
        // penggunaAuth is non-null here, because a missing user has a null uid, which differs from
        // any id and returns above.
        penggunaAuth.updateProfile(userProfileChangeRequest {
            displayName = vm.namaLiveData.value
            photoUri = fotoProfilKecilUri
        })
    }

    /**
     * The loaded profile with this form's values; the fields the form doesn't show keep theirs.
     */
    fun fungsiPengguna(fotoProfil: String?, fotoProfilKecil: String?, fotoProfilBesar: String?): Pengguna =
        (vm.dataPenggunaDidapatLD.value ?: Pengguna(uid = idPengguna)).copy(
            namaPengguna = vm.namaLiveData.value.orEmpty(),
            tentangPengguna = vm.tentangLiveData.value,
            genderPengguna = vm.jenisKelaminLiveData.value,
            tanggalLahirPengguna = vm.tanggalLahirLiveData.value ?: Timestamp.now(),
            lokasiAsal = vm.lokasiAsalLiveData.value,
            urlFotoProfilPengguna = fotoProfil,
            urlFotoProfilKecilPengguna = fotoProfilKecil,
            urlFotoProfilBesarPengguna = fotoProfilBesar
        )

    /**
     * Writes only the edited fields, so counters, user type and premium dates stay as stored. False
     * when the write failed: the form stays open to try again.
     */
    suspend fun updatePengguna(pengguna: Pengguna): Boolean {
        // Firestore's update changes only the listed fields and fails when the document does not
        // exist, which also ends in the catch.
        try {
            // genreFavorit comes from the loaded profile as edited by pilihGenreFavorit, because
            // fungsiPengguna leaves that field as it is.
            penggunaCollectionRef.document(idPengguna).update(mapOf(
                "namaPengguna" to pengguna.namaPengguna,
                "tentangPengguna" to pengguna.tentangPengguna,
                "genderPengguna" to pengguna.genderPengguna,
                "tanggalLahirPengguna" to pengguna.tanggalLahirPengguna,
                "genreFavorit" to pengguna.genreFavorit,
                "lokasiAsal" to pengguna.lokasiAsal,
                "urlFotoProfilPengguna" to pengguna.urlFotoProfilPengguna,
                "urlFotoProfilKecilPengguna" to pengguna.urlFotoProfilKecilPengguna,
                "urlFotoProfilBesarPengguna" to pengguna.urlFotoProfilBesarPengguna
            )).await()
            return true
        } catch (e: Exception) {
            // The save button that simpanAkun disabled is enabled again here.
            tampilGagalUpdate(e)
            findViewById<Button>(R.id.b_simpan_edit_akun).isEnabled = true
            return false
        }
    }

    /**
     * Registered as a property so that it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // The cropped image URI replaces the raw pick that onActivityResult stored.
            vm.uriFotoDidapat(result.uriContent)
        } else {
            Toast.makeText(this, result.error.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Activity Result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_PICK) {
            val filePath = data?.data ?: return
            // The uncropped pick stands until a successful crop replaces it.
            vm.uriFotoDidapat(filePath)
            // PNG output keeps the crop lossless; the WEBP sizes are made later in simpanAkun.
            val options = CropImageOptions()
            options.guidelines = CropImageView.Guidelines.ON
            options.outputCompressFormat = Bitmap.CompressFormat.PNG
            cropImage.launch(CropImageContractOptions(filePath, options))
        }
    }
}
