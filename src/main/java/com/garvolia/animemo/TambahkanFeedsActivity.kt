/*
 * Lets a signed-in user write a feed post, optionally with one picture, and save it to the
 * Firestore feeds collection. Picking a picture starts its upload at once on an IO coroutine. The
 * view model holds the picked uri, the stored image name, the post text, the loaded profile and
 * two loading flags, all of which outlive a recreation. Sending runs local checks in kirimFeeds
 * and then uploadFeeds, which reads a server timestamp, writes the document and closes the
 * activity, while aturTombol combines both loading flags so nothing new starts during an upload.
 */
package com.garvolia.animemo

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PeraturanForum
import com.garvolia.animemo.databinding.ActivityTambahkanFeedsBinding
import com.garvolia.animemo.fungsi.CekKataKotor
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.fungsi.Gambar
import com.garvolia.animemo.viewmodel.ViewModelTambahkanFeeds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Membuat pos feeds berisi teks dan gambar pilihan. Gambar diunggah begitu dipilih ke
 * feeds/{idGbr}; idGbr itu juga menjadi idFeeds dan fotoFeeds, sehingga penghapusan lewat
 * idFeeds maupun fotoFeeds mengenai gambar yang sama.
 */
class TambahkanFeedsActivity : AppCompatActivity() {
    private lateinit var b: ActivityTambahkanFeedsBinding
    private lateinit var vm: ViewModelTambahkanFeeds

    /**
     * Read once when the activity object is created; with nobody signed in, uid is null and
     * toString makes uID the text "null", so user == null is checked before uID is trusted.
     */
    val user = Firebase.auth.currentUser
    val uID = user?.uid.toString()

    private val kolRefFeeds = Firebase.firestore.collection("feeds")
    private val kolRefPengguna = Firebase.firestore.collection("pengguna")
    private val kolRefNilaiServer = Firebase.firestore.collection("nilaiServer")

    // harus didaftarkan sebelum activity dimulai
    private val pilihGambar = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The preview is set before the upload starts so the picture shows while it uploads; a
            // null uri means the picker was cancelled and nothing changes.
            vm.gantiUriFoto(uri)
            uploadGambar(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityTambahkanFeedsBinding.inflate(layoutInflater)
        setContentView(b.root)

        vm = ViewModelProvider(this)[ViewModelTambahkanFeeds::class.java]

        vm.uriFotoLD.observe(this) { uri ->
            if (uri != null) Glide.with(this).load(uri).into(b.ivInputGbrFeeds)
        }
        // Both loading observers recompute the buttons from both flags, so the result reflects the
        // two together whichever changed last.
        vm.loadingUploadGbr.observe(this) { loading ->
            b.loadingGbr.visibility = if (loading) View.VISIBLE else View.GONE
            aturTombol()
        }
        vm.loadingUploadLD.observe(this) { loading ->
            b.pbUploadData.visibility = if (loading) View.VISIBLE else View.GONE
            aturTombol()
        }

        b.inputIsiFeeds.doAfterTextChanged { vm.gantiTeksFeeds(it?.toString()) }
        b.ivInputGbrFeeds.setOnClickListener { pilihGambar.launch("image/*") }
        b.tvMelihatPeraturan.setOnClickListener { bukaPeraturan() }
        b.btnTambahPosPengguna.setOnClickListener { kirimFeeds() }

        // After a rotation the view model still holds the profile for this uid, so it is fetched
        // only when absent or belonging to another account.
        if (vm.penggunaLD.value?.uid != uID) getPengguna()
    }

    // tombol kirim dan pilih gambar mati selama ada unggahan
    private fun aturTombol() {
        // A flag that was never set reads as null and counts as not busy.
        val sibuk = vm.loadingUploadGbr.value == true || vm.loadingUploadLD.value == true
        b.btnTambahPosPengguna.isEnabled = !sibuk
        b.ivInputGbrFeeds.isEnabled = !sibuk
    }

    private fun getPengguna() = CoroutineScope(Dispatchers.IO).launch {
        if (user == null) return@launch
        try {
            val pengguna = kolRefPengguna.document(uID).get().await().toObject(Pengguna::class.java)
            if (pengguna != null) withContext(Dispatchers.Main) { vm.gantiPengguna(pengguna) }
        } catch (e: Exception) {
            // A failed read is only logged, so no profile matching uID is stored and kirimFeeds
            // shows the login message.
            e.message?.let { Log.d(TambahkanFeedsActivity::class.java.name, it) }
        }
    }

    private fun uploadGambar(uri: Uri) = CoroutineScope(Dispatchers.IO).launch {
        // nama gambar dibuat sekali, gambar yang dipilih ulang menimpa nama yang sama
        val idGbr = vm.idGbrLD.value ?: "$uID${Timestamp.now().seconds}"
        withContext(Dispatchers.Main) {
            vm.gantiLoadingUploadGbr(true)
            b.tvErorUpload.visibility = View.GONE
        }
        val hasil = try {
            // Any failure while decoding the bitmap or uploading it becomes a null result rather
            // than an exception.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            Gambar().uploadGambar("feeds/$idGbr", this@TambahkanFeedsActivity, bitmap, false).await()
        } catch (e: Exception) {
            null
        }
        withContext(Dispatchers.Main) {
            vm.gantiGbrHasilUpload(hasil)
            // The name is kept only after a successful upload because uploadFeeds uses it as the
            // post id and picture; after a failure the post is sent without a picture.
            vm.gantiIdGbr(if (hasil != null) idGbr else null)
            vm.gantiLoadingUploadGbr(false)
            if (hasil == null) tampilkanEror("Gagal mengunggah gambar")
        }
    }

    private fun kirimFeeds() {
        val teks = vm.teksFeedsLD.value ?: ""
        val pengguna = vm.penggunaLD.value
        // When pengguna is null, pengguna?.uid is null and differs from uID, so this branch also
        // catches a profile that never loaded; past it pengguna is non-null.
        if (user == null || pengguna?.uid != uID) {
            Toast.makeText(this, getString(R.string.mohon_login_buat_akun_terlebih_dahulu), Toast.LENGTH_LONG).show()
        } else if (pengguna.jenisPengguna.statusBlokir) {
            Toast.makeText(this, "Anda sedang diblokir", Toast.LENGTH_SHORT).show()
        } else if (teks.isBlank()) {
            Toast.makeText(this, getString(R.string.isi_masih_kosong), Toast.LENGTH_SHORT).show()
        } else if (!CekKataKotor().cekKataKotor("feeds", teks, this)) {
            uploadFeeds(teks, pengguna)
        }
    }

    /**
     * Runs on the main dispatcher so views and the view model can be touched directly between the
     * awaits.
     */
    private fun uploadFeeds(teks: String, pengguna: Pengguna) = CoroutineScope(Dispatchers.Main).launch {
        vm.gantiLoadingUpload(true)
        b.tvErorUpload.visibility = View.GONE
        try {
            val sTimestamp = DapatkanNilaiServer().dapatkanWaktuAsync().await()
            val idGbr = vm.idGbrLD.value
            // Without a picture the id is the uid followed by the server time in seconds, e.g.
            // "abc" at 900 seconds gives "abc900".
            val idFeeds = idGbr ?: "$uID${sTimestamp.seconds}"
            val feeds = DataFeeds(
                idFeeds = idFeeds,
                idPengguna = uID,
                namaPengguna = pengguna.namaPengguna,
                isiFeeds = teks,
                fotoFeeds = idGbr,
                tanggalUpload = sTimestamp,
                tanggalEdit = sTimestamp
            )
            kolRefFeeds.document(idFeeds).set(feeds).await()
            Toast.makeText(this@TambahkanFeedsActivity, "Feeds terupload", Toast.LENGTH_SHORT).show()
            // The loading flag is not cleared on success, so the buttons stay disabled until the
            // activity closes.
            finish()
        } catch (e: Exception) {
            // Clearing the flag here re-enables the buttons so the user can try again.
            vm.gantiLoadingUpload(false)
            tampilkanEror("Kesalahan upload feeds")
            e.message?.let { Log.e(TambahkanFeedsActivity::class.java.name, it) }
        }
    }

    private fun tampilkanEror(pesan: String) {
        b.tvErorUpload.text = pesan
        b.tvErorUpload.visibility = View.VISIBLE
    }

    private fun bukaPeraturan() = CoroutineScope(Dispatchers.IO).launch {
        val peraturan = try {
            // A failed fetch and an absent document both fall back to a default PeraturanForum;
            // when its text is null the dialog shows an empty message.
            kolRefNilaiServer.document("peraturanForum").get().await().toObject(PeraturanForum::class.java)
        } catch (e: Exception) {
            null
        } ?: PeraturanForum()
        withContext(Dispatchers.Main) {
            // The fetch runs off the main thread, so the activity may have been destroyed
            // meanwhile, and the dialog is then skipped.
            if (isDestroyed) return@withContext
            MaterialAlertDialogBuilder(this@TambahkanFeedsActivity)
                .setTitle(getString(R.string.peraturan_forum_animemo))
                .setNeutralButton(getString(R.string.ok), null)
                // baris baru di peraturan tersimpan ditandai kata pengganti
                .setMessage(peraturan.peraturanForum?.replace("ENTERFIRESTOREANIMEMO", "\n") ?: "")
                .show()
        }
    }
}
