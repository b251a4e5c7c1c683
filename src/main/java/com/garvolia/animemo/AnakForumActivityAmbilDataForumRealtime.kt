package com.garvolia.animemo

import android.widget.Toast
import androidx.lifecycle.Observer
import com.garvolia.animemo.data.DataForum
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.toObject
import java.text.SimpleDateFormat

/**
 * Fungsi ambilDataForumRealtime() digunakan untuk mengambil data Forum secara realtime dari Firebase
 */
fun AnakForumActivity.ambilDataForumRealtime(idForum: String): ListenerRegistration {
    // Keep the returned registration and call remove() on it to stop these updates.
    return ambilForumPengguna
        .whereEqualTo("idForum", idForum)
        .addSnapshotListener { snapshot, error ->
            if (error != null) {
                // On error, show the message and skip this update entirely.
                Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
                return@addSnapshotListener
            }

            // If several forums share this idForum, the last document's values are the ones left
            // in the fields.
            if (snapshot != null) {
                // fungsi for untuk mengambil data dari Firestore
                for (berkasForum in snapshot) {
                    val forum = berkasForum.toObject<DataForum>()
                    // Mengatur data forum dari Firestore ke variabel dataForum
                    dataForum = forum
                    forum.isiForum
                    // This is set before the observer below compares it with UID.
                    idPenggunaForum = forum.idPengguna
                    // Mengubah Timestamp menjadi Tanggal
                    val tanggalBuatForum = forum.tanggalBuatForum.toDate()
                    val formatterTanggal = SimpleDateFormat("dd MMMM yyyy, HH:ss")
                    formatterTanggal.format(tanggalBuatForum)
                    // Mengambil nama Pengguna
                    ambilDataAkunPengguna(idPenggunaForum ?: "")
                    // jumlah balasan forum
                    vm.jumlahDibalas(forum.jumlahBalasan)
                    // hapus forum milik sendiri dan forum reguler (selain milik sendiri)
                    vm.jenisPenggunaLiveData.observe(this, Observer { admin ->
                        if (idPenggunaForum == uID || admin)
                            // Only true is ever pushed here, so ownership is never cleared by this
                            // listener.
                            vm.statusPemilikForum(true)
                    })
                }
            }
        }
}
