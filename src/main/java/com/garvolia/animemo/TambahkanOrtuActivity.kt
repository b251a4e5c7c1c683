/*
 * Creates or edits one document in the ortuForumPengguna Firestore collection, optionally with a
 * picture stored in Firebase Storage as a main and a small WEBP copy. An idOrtuForum extra selects
 * edit mode. In that mode, inisiasiField fills the form, the upload time and the picture URL
 * fields from the stored document. Saving flows through cekKekosongan, then uploadData, which
 * derives the document id, then uploadSeluruhData, which uploads a newly picked picture before
 * tambahkanOrtuForum writes the document. Deleting removes the document and both picture files
 * after a confirmation dialog.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.garvolia.animemo.data.OrtuForum
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.Timestamp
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
 * Links the picker launched in ubahFotoOrtuForum to the result checked in onActivityResult.
 */
private const val REQUEST_CODE_IMAGE_PICK = 487

class TambahkanOrtuActivity : AppCompatActivity() {
    val refGambar = Firebase.storage.reference;
    private val koleksiOrtuForum = Firebase.firestore.collection("ortuForumPengguna")
    /**
     * Null when the activity was opened without the idOrtuForum extra, which is treated as
     * creating a new entry.
     */
    var idOrtuForum: String?=null
    /**
     * Set only from the picker result; while it is null, saving keeps whatever picture URLs are
     * already held.
     */
    var fileFoto: Uri? = null
    /**
     * Filled from the loaded document so an edit keeps the original upload time; it stays null for
     * a new entry, which then uses the current time.
     */
    var tanggalUploadOrtuForum: Timestamp? = null
    /**
     * Picture URLs, either loaded from the stored document or replaced with the download URLs
     * after a new upload.
     */
    var fotoOrtuForum: String? = null
    var fotoOrtuForumKecil: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tambahkan_ortu)
        val tombolTambahkanOrtuForum= findViewById<Button>(R.id.tombol_tambahkan_ortu_forum)
        val fotoNampak = findViewById<ImageView>(R.id.foto_nampak_ortu_forum)
        val tombolHapusForum = findViewById<Button>(R.id.tombol_hapus_ortu_forum)
        idOrtuForum = intent.getStringExtra("idOrtuForum")
        inisiasiField(idOrtuForum)
        tombolHapusForum.setOnClickListener {
            konfirmasiHapusOrtuForum()
        }
        fotoNampak.setOnClickListener {
            ubahFotoOrtuForum()
        }
        tombolTambahkanOrtuForum.setOnClickListener {
            // cekKekosongan returns true when a field is missing, so saving only proceeds when it
            // returns false.
            if (!cekKekosongan()) {
                uploadData()
            }
        }
    }

    /**
     * Chooses the document id and hands it to uploadSeluruhData, which also names the picture
     * files after it.
     */
    private fun uploadData() {
        var tanggalUpload=tanggalUploadOrtuForum
        if (tanggalUpload==null){
            tanggalUpload= Timestamp.now()
        }
        var uploadWaktuOrtuForum=tanggalUpload.seconds.toString()
        val judulOrtuForum=findViewById<EditText>(R.id.input_judul_ortu_forum)
        val idOrtuForumTerlihat=findViewById<TextView>(R.id.id_ortu_forum)
        var idDidapat: String
        // In edit mode the id is read from the id view that inisiasiField fills, so it relies on
        // the snapshot having arrived.
        if (idOrtuForum!=null){
            idDidapat=idOrtuForumTerlihat.text.toString()
        }
        else {
            // A new id is the title with all whitespace removed plus the upload time in seconds,
            // e.g. "Hari Baru" at 1234 s gives "HariBaru1234".
            var judulDicek= judulOrtuForum.editableText.toString().replace("\\s".toRegex(),"")
            judulDicek=judulDicek.replace("\\n".toRegex(),"")
            idDidapat=judulDicek+uploadWaktuOrtuForum
        }
        uploadSeluruhData(idDidapat)
    }

    /**
     * Shows a toast for the first problem only, checking title, then description, then priority.
     * Text made only of spaces counts as filled, while a priority that is not a whole number, such
     * as "1.5", counts as empty.
     */
    private fun cekKekosongan(): Boolean{
        val judulOrtuForum=findViewById<EditText>(R.id.input_judul_ortu_forum)
        val deskripsiOrtuForum=findViewById<EditText>(R.id.input_deskripsi_ortu_forum)
        val prioritasOrtuForum=findViewById<EditText>(R.id.input_prioritas_ortu_forum)
        val kosongInputJudulOrtuForum=judulOrtuForum.editableText.toString()==""
        var kosongInputDeskripsiOrtuForum=deskripsiOrtuForum.editableText.toString()==""
        val kosongInputPrioritasOrtuForum=prioritasOrtuForum.editableText.toString().toIntOrNull()==null
        if (kosongInputJudulOrtuForum==true){
            Toast.makeText(this,"judul ortu kosong",Toast.LENGTH_SHORT).show()
            return true
        }
        else if (kosongInputDeskripsiOrtuForum==true){
            Toast.makeText(this,"deskripsi ortu kosong",Toast.LENGTH_SHORT).show()
            return true
        }
        else if (kosongInputPrioritasOrtuForum==true){
            Toast.makeText(this,"prioritas kosong",Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    /**
     * Reads the form, builds an OrtuForum and writes it under idDidapat. Because set replaces the
     * whole document, an edit overwrites every stored field. The call returns as soon as the
     * coroutine is launched.
     */
    fun tambahkanOrtuForum(idDidapat:String,fotoOrtuForum:String?,fotoOrtuForumKecil:String?)
    = CoroutineScope(Dispatchers.IO).launch {
        val judulOrtuForum=findViewById<EditText>(R.id.input_judul_ortu_forum)
        val deskripsiOrtuForum=findViewById<EditText>(R.id.input_deskripsi_ortu_forum)
        val prioritasOrtuForum=findViewById<EditText>(R.id.input_prioritas_ortu_forum)
        val idOrtuForumTerlihat=findViewById<TextView>(R.id.id_ortu_forum)
        val grupStatusOrtuForum=findViewById<ChipGroup>(R.id.chip_group_status_edit_pengguna)
        val statusOrtuForumDipilih=grupStatusOrtuForum.checkedChipId
        var judulOrtuForumString= judulOrtuForum.editableText.toString()
        var deskripsiOrtuForumString= deskripsiOrtuForum.editableText.toString()
        // Keeps the loaded upload time on edits, while the second Timestamp argument below is
        // always the current time.
        var tanggalUpload=tanggalUploadOrtuForum
        if (tanggalUpload==null){
            tanggalUpload= Timestamp.now()
        }
        var uploadWaktuOrtuForum=tanggalUpload.seconds.toString()
        var prioritasOrtuForumInt=prioritasOrtuForum.editableText.toString().toIntOrNull()
        // The flag is true only when chip_diedit_pengguna is the checked chip of the group; with
        // none checked, checkedChipId is View.NO_ID and the flag is false.
        val ortuForumBaru=OrtuForum(idDidapat,judulOrtuForumString,deskripsiOrtuForumString,tanggalUpload,Timestamp.now(),prioritasOrtuForumInt,(statusOrtuForumDipilih==R.id.chip_diedit_pengguna),fotoOrtuForum,fotoOrtuForumKecil)
        try {
            // await suspends on the Firestore task, so a failure lands in the catch and is shown
            // on the main thread.
            koleksiOrtuForum.document(idDidapat).set(ortuForumBaru).await()
        }catch (e:Exception){
            withContext(Dispatchers.Main){
                Toast.makeText(this@TambahkanOrtuActivity,e.message, Toast.LENGTH_LONG).show()
                e.message?.let { Log.d(AkunPenggunaBaruActivity::class.java.name, it) }
            }
        }
    }

    /**
     * Deletes the main and small picture files named after the id. If the first delete throws, for
     * instance because no picture was ever uploaded, the small one is not tried and the error is
     * shown as a toast.
     */
    private fun hapusGambar(namafile: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            refGambar.child("fotoForum/OrtuForum" + namafile).delete().await()
            refGambar.child("fotoForum/OrtuForum" + namafile + "Kecil").delete().await()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(this@TambahkanOrtuActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun konfirmasiHapusOrtuForum() {
        AlertDialog.Builder(this)
            .setTitle("Peringatan")
            .setMessage("Apakah yakin ingin hapus ortu forum?")
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton("Ya") { dialog, which ->
                if (idOrtuForum!=null){
                    // Only an existing entry has anything to delete. Neither the document delete
                    // nor hapusGambar is awaited, so finish runs while they are still in flight.
                    koleksiOrtuForum.document(idOrtuForum!!).delete()
                    hapusGambar(idOrtuForum!!)
                }
                Toast.makeText(this, "Ortu forum telah terhapus", Toast.LENGTH_SHORT).show()
                finish()
            }
            .setNegativeButton("Tidak",null)
            .show()
    }

    private fun uploadSeluruhData(namafile: String) = CoroutineScope(Dispatchers.IO).launch {
        // Without a new picture, the document is saved with the URLs already held (null for a new
        // entry) and the activity closes. finish does not wait for the write, which runs in its
        // own coroutine.
        if (fileFoto==null){
            try {
                withContext(Dispatchers.Main){
                    tambahkanOrtuForum(idDidapat = namafile,fotoOrtuForum,fotoOrtuForumKecil)
                    finish()
                }
            }catch (e:Exception){

            }
        }
        else {
            // Declared outside the try so the catch can dismiss the dialog created on the main
            // thread.
            var dialog: ProgressDialog? = null
            try {
                withContext(Dispatchers.Main){
                    dialog = ProgressDialog(this@TambahkanOrtuActivity)
                    dialog?.setTitle("Buat akun")
                    dialog?.setMessage("Sedang upload foto kamu")
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.show()
                }
                // The full picture is decoded here, on the IO dispatcher.
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, fileFoto)
                var sizeBitmap:Bitmap
                // Centre square crop: a 4000x3000 image starts at x = 2000 - 1500 = 500 and takes
                // 3000x3000, while a 3000x4000 one starts at y = 500.
                if (bitmap.width >= bitmap.height){
                    sizeBitmap= Bitmap.createBitmap(
                        bitmap,
                        bitmap.width /2 - bitmap.height/2,
                        0,
                        bitmap.height,
                        bitmap.height
                    )
                }
                else{
                    sizeBitmap= Bitmap.createBitmap(
                        bitmap,
                        0,
                        bitmap.height /2 - bitmap.width/2,
                        bitmap.width,
                        bitmap.width
                    )
                }
                var bitmapUtama:Bitmap
                var bitmapKecil:Bitmap
                // The crop's side only picks the scale tier, and the scaling itself uses the whole
                // decoded bitmap. So 4000x3000 (side 3000) gives a 1600x1200 main copy and an
                // 800x600 small one, and 600x800 (side 600) gives 540x720 and 420x560.
                if (sizeBitmap.height<=700){
                    bitmapUtama = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.9).toInt(), (bitmap.height*0.9).toInt(), false);
                    bitmapKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.7).toInt(), (bitmap.height*0.7).toInt(), false);
                }
                else if (sizeBitmap.height>700 && sizeBitmap.height<=1000){
                    bitmapUtama = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.8).toInt(), (bitmap.height*0.8).toInt(), false);
                    bitmapKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.6).toInt(), (bitmap.height*0.6).toInt(), false);
                }
                else if (sizeBitmap.height>1000 && sizeBitmap.height<=1500){
                    bitmapUtama = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.7).toInt(), (bitmap.height*0.7).toInt(), false);
                    bitmapKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.5).toInt(), (bitmap.height*0.5).toInt(), false);
                }
                else if (sizeBitmap.height>1500 && sizeBitmap.height<=2500){
                    bitmapUtama = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.55).toInt(), (bitmap.height*0.55).toInt(), false);
                    bitmapKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.4).toInt(), (bitmap.height*0.4).toInt(), false);
                }
                else{
                    bitmapUtama = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.4).toInt(), (bitmap.height*0.4).toInt(), false);
                    bitmapKecil = Bitmap.createScaledBitmap(bitmap, (bitmap.width*0.2).toInt(), (bitmap.height*0.2).toInt(), false);
                }
                val byteArr: ByteArray
                val byteArrKecil: ByteArray
                var bytes: ByteArrayOutputStream
                bytes = ByteArrayOutputStream()
                // The main copy is compressed at WEBP quality 40 and the small one at 20, each
                // into a fresh stream so the two byte arrays stay separate.
                bitmapUtama.compress(Bitmap.CompressFormat.WEBP, 40, bytes)
                byteArr = bytes.toByteArray()
                bytes = ByteArrayOutputStream()
                bitmapKecil.compress(Bitmap.CompressFormat.WEBP,20, bytes)
                byteArrKecil = bytes.toByteArray()
                // Each put is awaited, so the main file exists before the small one is written;
                // these are the same paths that hapusGambar deletes.
                refGambar.child("fotoForum/OrtuForum" + namafile).putBytes(byteArr).addOnSuccessListener {
                    it.metadata?.reference?.downloadUrl?.addOnSuccessListener {
                        fotoOrtuForum = it.toString()
                    }
                }.await()
                refGambar.child("fotoForum/OrtuForum" + namafile + "Kecil").putBytes(byteArrKecil).addOnSuccessListener {
                    it.metadata?.reference?.downloadUrl?.addOnSuccessListener {
                        fotoOrtuForumKecil = it.toString()
                    }
                }.await()
                refGambar.child("fotoForum/OrtuForum" + namafile + "Kecil").putBytes(byteArrKecil).addOnSuccessListener {
                    it.metadata?.reference?.downloadUrl?.addOnSuccessListener {
                        fotoOrtuForumKecil = it.toString()
                    }
                }.await()
                // The listeners above fetch the URLs without being waited for, so the save reads
                // them here.
                fotoOrtuForum = refGambar.child("fotoForum/OrtuForum" + namafile).downloadUrl.await().toString()
                fotoOrtuForumKecil = refGambar.child("fotoForum/OrtuForum" + namafile + "Kecil").downloadUrl.await().toString()

                // Saves with the fetched URLs, then closes the dialog and the activity.
                withContext(Dispatchers.Main){
                    tambahkanOrtuForum(namafile,fotoOrtuForum,fotoOrtuForumKecil)
                    dialog?.dismiss()
                    finish()
                }
            }
            catch (e: Exception){
                // Any failure in decoding, uploading or fetching URLs only closes the dialog; the
                // activity stays open and nothing is written to Firestore.
                withContext(Dispatchers.Main) { dialog?.dismiss() }
            }
        }
    }

    /**
     * Opens a content picker limited to image types; the chosen item comes back through
     * onActivityResult.
     */
    private fun ubahFotoOrtuForum(){
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK)
    }

    /**
     * Keeps and previews the picked URI only for an OK result with this request code; the picture
     * itself is uploaded later, on save.
     */
    @Deprecated("ActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fotoNampak = findViewById<ImageView>(R.id.foto_nampak_ortu_forum)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE_PICK) {
            if (data != null) {
                if (data.data != null) {
                    fileFoto = data.data!!
                    fotoNampak.setImageURI(fileFoto)
                }
            }
        }
    }

    /**
     * A live listener on documents whose idOrtuForum equals the given id. Each snapshot, including
     * later changes, refills the form and the upload time and URL fields, and with several matches
     * the last one wins.
     */
    private fun inisiasiField(idOrtuForum: String?){
        koleksiOrtuForum.whereEqualTo("idOrtuForum",idOrtuForum).addSnapshotListener { querySnapshot, firebaseFirestoreException ->
            if (firebaseFirestoreException!=null){
                Toast.makeText(this,firebaseFirestoreException.message, Toast.LENGTH_LONG).show()
                return@addSnapshotListener
            }
            if (querySnapshot!=null){

                for (anggota in querySnapshot){
                    val daftarOrtuForum= anggota.toObject(OrtuForum::class.java)
                    val idOrtuForumTerlihat=daftarOrtuForum.idOrtuForum
                    val judulOrtuForumTerlihat=daftarOrtuForum.judulOrtuForum
                    val deskripsiOrtuForumTerlihat=daftarOrtuForum.deskripsiOrtuForum
                    // A null priority becomes the text "null", which cekKekosongan then rejects as
                    // not a whole number.
                    val prioritasOrtuForumTerlihat=daftarOrtuForum.prioritasOrtuForum.toString()
                    val idOrtuForum = findViewById<TextView>(R.id.id_ortu_forum)
                    val judulOrtuForum = findViewById<EditText>(R.id.input_judul_ortu_forum)
                    val deskripsiOrtuForum = findViewById<EditText>(R.id.input_deskripsi_ortu_forum)
                    val prioritasOrtuForum = findViewById<EditText>(R.id.input_prioritas_ortu_forum)
                    tanggalUploadOrtuForum=daftarOrtuForum.tanggalUploadOrtuForum
                    fotoOrtuForum=daftarOrtuForum.fotoOrtuForum
                    fotoOrtuForumKecil=daftarOrtuForum.fotoKecilOrtuForum
                    idOrtuForum.text=idOrtuForumTerlihat
                    judulOrtuForum.setText(judulOrtuForumTerlihat)
                    deskripsiOrtuForum.setText(deskripsiOrtuForumTerlihat)
                    prioritasOrtuForum.setText(prioritasOrtuForumTerlihat)
                    // Restores the chip from statusEditPengguna, so a resave keeps the same flag
                    // unless the user changes it.
                    findViewById<Chip>(R.id.chip_diedit_pengguna).isChecked = daftarOrtuForum.statusEditPengguna


                }
            }

        }
    }
}
