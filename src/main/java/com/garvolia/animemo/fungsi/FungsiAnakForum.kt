/*
 * Posts a reply to a forum, with an optional photo, and lets a user report a forum post.
 * uploadSeluruhData center-crops the photo, scales it and compresses it to WEBP, uploads it to
 * Firebase Storage and then calls tambahAnakForum. tambahAnakForum stamps the reply with a time
 * taken from the nilaiServer document and writes it to Firestore through
 * uploadAnakForumKeFirestore. The reply data and the UI state after posting live in the shared
 * ViewModelAnakForum. laporkanPos loads the report reasons, shows a single-choice dialog and hands
 * the chosen reason to uploadLaporan.
 */
package com.garvolia.animemo.fungsi

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garvolia.animemo.AkunPenggunaBaruActivity
import com.garvolia.animemo.R
import com.garvolia.animemo.data.DataAnakForum
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.DataServer
import com.garvolia.animemo.data.JenisPelaporan
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.viewmodel.ViewModelAnakForum
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.storage.ktx.storage
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Holds no state of its own beyond Firestore and Storage references, so one instance can serve any
 * number of posts; each public method starts its own IO coroutine and switches to Main for dialogs
 * and toasts.
 */
class FungsiAnakForum {


    /**
     * The nilaiServer collection supplies the waktuPerMenit document used for timestamps and the
     * laporkanPos document holding the report reasons.
     */
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    /**
     * Replies are stored here keyed by the id passed as namafile, which also names the uploaded
     * photo, so a photo and its reply share one id.
     */
    private val ambilDataAnakForum = Firebase.firestore.collection("koleksiAnakForum")
    private val ambilForumPengguna = Firebase.firestore.collection("forumPengguna")
    private val laporanCollectionRef = Firebase.firestore.collection("laporanDariPengguna")

    // Storage Firebase
    private val refGambar = Firebase.storage.reference


    /**
     * Posting order matters: the photo URL must exist before tambahAnakForum builds the reply, and
     * tambahAnakForum reads the view-model fields before they are cleared below.
     */
    fun uploadSeluruhData(
        activity: AppCompatActivity,
        fileFoto: Uri?, vm: ViewModelAnakForum, uID: String,
        namafile: String, bitmapDidapat: Bitmap?,
        progressDialog: ProgressDialog?,
        idForum: String, apakahAnakForum: Boolean
    ) = CoroutineScope(Dispatchers.IO).launch {

        val bitmap: Bitmap?
        var fotoAnakForum: String? = null

        try {

            // With no fileFoto the whole image step is skipped and the reply is saved with a null
            // gambarAnakForum.
            if (fileFoto != null) {

                // The coroutine runs on IO, so the dialog must be configured and shown on the main
                // thread; setCanceledOnTouchOutside(false) keeps it up until the upload finishes.
                withContext(Dispatchers.Main) {
                    progressDialog?.setTitle("Mengirim foto")
                    progressDialog?.setMessage("Sedang upload foto kamu")
                    progressDialog?.setCanceledOnTouchOutside(false)
                    progressDialog?.show()
                }

                bitmap = bitmapDidapat

                // A null bitmapDidapat throws here while fileFoto is set, and the catch below
                // turns that into a toast.
                bitmap!!.let {
                    // Takes the largest centered square: for a 1200x900 bitmap the side is 900 and
                    // x starts at 600 - 450 = 150.
                    val bitmapKonversi = if (bitmap.width >= bitmap.height) {
                        Bitmap.createBitmap(
                            bitmap,
                            bitmap.width / 2 - bitmap.height / 2,
                            0,
                            bitmap.height,
                            bitmap.height
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            bitmap.height / 2 - bitmap.width / 2,
                            bitmap.width,
                            bitmap.width
                        )
                    }

                    // The factor is picked from the square's side but applied to the full bitmap;
                    // for 1200x900 the side 900 falls in 701..1000, so factor 0.8 gives 960x720.
                    val bitmapSkala = when {
                        bitmapKonversi.height <= 700 -> {
                            Bitmap.createScaledBitmap(
                                bitmap,
                                (bitmap.width * 0.9).toInt(),
                                (bitmap.height * 0.9).toInt(),
                                false
                            )
                        }
                        bitmapKonversi.height in (701..1000) -> {
                            Bitmap.createScaledBitmap(
                                bitmap,
                                (bitmap.width * 0.8).toInt(),
                                (bitmap.height * 0.8).toInt(),
                                false
                            )
                        }
                        bitmapKonversi.height in (1001..1500) -> {
                            Bitmap.createScaledBitmap(
                                bitmap,
                                (bitmap.width * 0.7).toInt(),
                                (bitmap.height * 0.7).toInt(),
                                false
                            )
                        }
                        bitmapKonversi.height in (1501..2500) -> {
                            Bitmap.createScaledBitmap(
                                bitmap,
                                (bitmap.width * 0.55).toInt(),
                                (bitmap.height * 0.55).toInt(),
                                false
                            )
                        }

                        else -> {
                            Bitmap.createScaledBitmap(
                                bitmap,
                                (bitmap.width * 0.4).toInt(),
                                (bitmap.height * 0.4).toInt(),
                                false
                            )
                        }

                    }

                    // Quality is on the 0 to 100 scale WEBP compression takes, so 7 trades much
                    // detail for a small upload.
                    val kualitasFoto = 7
                    val compress = ByteArrayOutputStream()
                    bitmapSkala.compress(Bitmap.CompressFormat.WEBP, kualitasFoto, compress)
                    val compressByte = compress.toByteArray()

                    // Upload foto Sedang; URL-nya ditunggu sebelum balasan disimpan
                    val fotoTerupload = refGambar.child("fotoForum/ForumAnak${namafile}Sedang")
                        .putBytes(compressByte).await()
                    // Stays null if the upload result has no metadata or reference, and the reply
                    // is then saved without a photo link.
                    fotoAnakForum = fotoTerupload.metadata?.reference?.downloadUrl?.await()?.toString()

                }
            }
            // tambahAnakForum captures the reply text, name and reply target before the view model
            // is reset on the next lines, so it must be called first.
            withContext(Dispatchers.Main) {
                // Mengambil nilai komentar dari et
                val et = activity.findViewById<EditText>(R.id.input_isi_anak_forum)

                // Menambahkan data
                tambahAnakForum(
                    fotoAnakForum, namafile, idForum, uID,
                    activity, vm, apakahAnakForum
                )

                // membersihkan nilai komentar dari EditText
                et?.text?.clear()

                // mengosongkan nilai foto
                vm.fileFotoUrl(null)
                vm.fileFoto(null)

                // Merubah Status Balasan
                vm.statusTerlihatBalasan(false)

                // Merubah Status Foto Balasan
                vm.statusTerlihatFotoBalasan(false)

                // Menghapus nilai balasan
                vm.balasanDari(null)

                // Only the dialog is closed here; the Firestore write started by tambahAnakForum
                // may still be running when the toast appears.
                if (progressDialog != null) {
                    progressDialog.dismiss()
                }

                Toast.makeText(activity, "Balasan ditambahkan", Toast.LENGTH_LONG).show()
            }
        } catch (e: java.lang.Exception) {
            // Any failure in cropping, compressing or uploading lands here, so no reply is written
            // and the dialog is closed.
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Builds the reply from view-model values and a server-based timestamp, then writes it.
     * Nothing is written if the time document cannot be read (a toast then shows the error) or
     * has no waktuPerDuaMenit.
     */
    fun tambahAnakForum(
        fotoAnakDidapat: String?,
        idAnakForumDidapat: String, idForum: String,
        uID: String, activity: AppCompatActivity,
        vm: ViewModelAnakForum, apakahAnakForum: Boolean
    ) {

        // Nilai Values
        val isi = vm.isiAnakForumLiveData.value
        // These three values are read at call time, before the caller clears the reply target,
        // while anakForumDibuatLiveData is read later inside the listener.
        val nama = vm.namaPenggunaLiveData.value
        val balasan = vm.balasanDariLiveData.value

        // Inisialisasi Tanggal Server
        val docRef = nilaiServerCollection.document("waktuPerMenit")
        // Firestore task listeners run on the main thread, so the toast in the failure listener
        // needs no dispatcher switch.
        docRef.get().addOnSuccessListener { document ->

            // Mengambil nilai waktuPerDuaMenit dari Firestore
            val ambilWaktuServer = document.toObject<DataServer>() ?: return@addOnSuccessListener

            // The gap is waktuPerDuaMenit minus the phone time in seconds: with server 10:00:00
            // and phone 10:01:30 it is -90, inside 0..-180, so the phone time is used; with phone
            // 10:05:00 it is -300 and the stored server value is used.
            val selisihWaktuServerDanHP =
                ambilWaktuServer.waktuPerDuaMenit?.seconds?.minus(Timestamp.now().seconds) ?: return@addOnSuccessListener

            // Kalau selisih waktuPerDuaMenit dengan waktu HP berada di luar rentang 0 sampai
            // -180 detik, nilai waktu dianggap sudah lewat
            val waktuPerDuaMenitBukanServerOVerTime =
                if (selisihWaktuServerDanHP <= 0L && selisihWaktuServerDanHP >= -180L) {
                    false
                } else {
                    true
                }

            // Data hanya ditambahkan kalau waktu server tersedia
            val waktuServerTelahdiInisialisasi = ambilWaktuServer.waktuPerDuaMenit

            // When this field is missing, the earlier elvis return has already left the listener,
            // so the reply is written only when a server time exists.
            if (waktuServerTelahdiInisialisasi != null) {

                // Mengambil nilai waktu server: waktu HP kalau selisihnya masih wajar,
                // selain itu nilai 'waktuPerDuaMenit' dari Firebase
                val waktuServer =
                    if (waktuServerTelahdiInisialisasi != null && !waktuPerDuaMenitBukanServerOVerTime) {
                        Timestamp.now()
                    } else {
                        ambilWaktuServer.waktuPerDuaMenit ?: Timestamp.now()
                    }


                // Mengambil nilai waktu klien, kalau kosong waktu klien akan di ganti dengan
                // waktu server
                val waktuKlien = if (vm.anakForumDibuatLiveData.value == null) {
                    if (waktuServerTelahdiInisialisasi != null && !waktuPerDuaMenitBukanServerOVerTime) {
                        Timestamp.now()
                    } else {
                        ambilWaktuServer.waktuPerDuaMenit ?: Timestamp.now()
                    }
                } else {
                    // An existing creation time is kept as tanggalBuatAnakForum, while
                    // tanggalEditAnakForum always gets the freshly chosen time.
                    vm.anakForumDibuatLiveData.value as Timestamp
                }

                // Menginisialisasiasi AnakForum Final
                val anakForum = DataAnakForum(
                    idForum = idForum, idAnakForum = idAnakForumDidapat,
                    idPengguna = uID, namaPengguna = nama, isiAnakForum = isi,
                    balasanAnakForum = balasan, gambarAnakForum = fotoAnakDidapat,
                    tanggalBuatAnakForum = waktuKlien, tanggalEditAnakForum = waktuServer,
                    apakahBalasan = apakahAnakForum
                )

                // The write uses set on a fixed document id, so posting again with the same id
                // replaces the earlier reply instead of adding a second one.
                uploadAnakForumKeFirestore(
                    idForum, idAnakForumDidapat, anakForum, activity,
                    apakahAnakForum, vm
                )

            }
        }.addOnFailureListener {
            Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
        }

    }


    /**
     * Writes the finished reply and, for replies only, tells the view model to reorder and reload
     * the list.
     */
    private fun uploadAnakForumKeFirestore(
        idForum: String, idAnakForumDidapat: String,
        anakForum: DataAnakForum, activity: AppCompatActivity,
        apakahAnakForum: Boolean, vm: ViewModelAnakForum
    ) =
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The try covers only starting the write; the write itself finishes later through
                // its listener.
                ambilDataAnakForum.document(idAnakForumDidapat).set(anakForum)
                    .addOnSuccessListener {

                        // The reordering and reload are only requested when apakahAnakForum is
                        // true.
                        if (apakahAnakForum) {
                            vm.urutanAnakForum(1)

                            vm.loadAnakForum(true)
                        }
                    }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()

                    e.message?.let {
                        Log.d(
                            AkunPenggunaBaruActivity::class.java.name,
                            it
                        )
                    }
                }
            }
        }

    /**
     * Shows a dialog of report reasons and files a report for the chosen one; nothing is sent
     * until the positive button is pressed with a reason picked.
     */
    fun laporkanPos(
        telahLogin: Boolean, activity: AppCompatActivity, idPengguna: String,
        idPelapor: String?, idOrtuForum: String?, idForum: String?,
        isiForum: String?, namaPengguna: String?
    ) = CoroutineScope(Dispatchers.IO).launch {

        // The coroutine outlives the activity, so a destroyed activity ends it early, and a failed
        // read of the reasons also ends it without showing a dialog.
        if (activity.isDestroyed) return@launch

        // Bacaan yang gagal (mis. offline) berhenti di sini, tanpa dialog
        val dokumenSebabPelaporan = try { nilaiServerCollection.document("laporkanPos").get().await() } catch (e: Exception) { return@launch }

        // Mengambil sebab pelaporan
        val sebabPelaporan = dokumenSebabPelaporan.toObject<SebabPelaporan>()?.forum?.toList()
            ?.toTypedArray()

        // -1 means no reason is picked; the single-choice callback sets it to the picked index,
        // which becomes sebabLapor.
        var dataPilihan = -1

        // Without a forum list in the reasons document, sebabPelaporan is null and no dialog
        // appears.
        withContext(Dispatchers.Main) {
            sebabPelaporan?.let {
                MaterialAlertDialogBuilder(
                    activity,
                    R.style.Checked_ThemeOverlay_Widget_MaterialComponents_CheckedTextView,
                )
                    .setTitle("Laporkan Forum")
                    .setNeutralButton("Batal") { dialog, which ->
                    }
                    .setPositiveButton("Laporkan Pos") { _, _ ->

                        if (dataPilihan >= 0) {

                            // Users who are not logged in all report as Anonim, which also goes
                            // into the report document id.
                            val uidPelapor = if (!telahLogin) "Anonim" else idPelapor.toString()

                            // Upload laporan ke Firestore
                            uploadLaporan(
                                uidPelapor, idForum,
                                DataPelaporan(

                                    jenisLaporan = JenisPelaporan.FORUM,
                                    sebabLapor = dataPilihan,
                                    idForum = idForum,
                                    idOrtuForum = idOrtuForum,
                                    idPelapor = uidPelapor,
                                    namaPengguna = namaPengguna,
                                    idPengguna = idPengguna,
                                    isiForum = isiForum,
                                    tanggalLapor = Timestamp.now()
                                )
                            )

                            // The thank-you toast appears as soon as the upload is started,
                            // without waiting for it to finish.
                            Toast.makeText(
                                activity,
                                "Terimakasih telah melaporkan, laporan anda akan kami tinjau",
                                Toast.LENGTH_LONG
                            ).show()

                        } else {
                            Toast.makeText(
                                activity,
                                "Mohon pilih sebab melaporkan", Toast.LENGTH_LONG
                            ).show()
                        }

                    }
                    .setSingleChoiceItems(sebabPelaporan, -1) { dialog, which ->
                        dataPilihan = which
                    }
                    .show()
            }
        }


    }

    /**
     * Report writes that fail are caught and dropped, so the user sees no error.
     */
    private fun uploadLaporan(
        idPelapor: String?,
        idForum: String?,
        dataPelaporan: DataPelaporan
    ) = CoroutineScope(Dispatchers.IO).launch {

        try {
            // The id joins the reporter and forum ids, so a repeat report by the same reporter on
            // the same forum overwrites the earlier one.
            laporanCollectionRef.document("Lapor$idPelapor$idForum")
                .set(dataPelaporan).await()
        } catch (_: Exception) {

        }

    }
}
