/*
 * Mirrors one forum document from the Firestore collection forumPengguna into LiveData fields,
 * next to form values the screen sets directly. inisialisasiDataForum replaces any earlier
 * snapshot listener with one filtered on idForum, and each delivered snapshot copies the matching
 * document's fields into the matching LiveData. onCleared removes the listener so no callbacks
 * reach a cleared ViewModel. The setters and the listener write the same title, body and image
 * fields, so a later snapshot overwrites values set through the setters.
 */
package com.garvolia.animemo.viewmodel

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garvolia.animemo.data.DataForum
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class ViewModelTambahForum : ViewModel() {

    private val forumKoleksi = Firebase.firestore.collection("forumPengguna")
    // Pendengar snapshot, dilepas saat inisialisasi ulang dan di onCleared
    private var pendengarForum: ListenerRegistration? = null

    var idForumLiveData = MutableLiveData<String>()
    /**
     * Keeps firing on each change to matching documents until the next call or onCleared; errors
     * are ignored, leaving earlier values.
     */
    fun inisialisasiDataForum(idForum: String) { pendengarForum?.remove(); pendengarForum = forumKoleksi.whereEqualTo("idForum", idForum).addSnapshotListener { snapshot, e ->
        if (e != null) { return@addSnapshotListener }
        // A null or empty snapshot leaves every field as it was; if several documents share the
        // idForum, they are applied in turn, so the values of the last one remain.
        if (snapshot != null) {
            for (dokumen in snapshot){
                val forum = dokumen.toObject(DataForum::class.java)
                dataForum.value = forum
                idOrtuForumLiveData.value = forum.idOrtuForum
                forumDibuatLiveData.value = forum.tanggalBuatForum
                idForumLiveData.value = forum.idForum
                judulForumLiveData.value = forum.judulForum
                isiForumLiveData.value = forum.isiForum
                gambarForumLiveData.value = forum.gambarForum
                gambarKecilForumLiveData.value = forum.gambarKecilForum
                terakhirDibalasLiveData.value = forum.terakhirDibalas
                jumlahBalasanLiveData.value = forum.jumlahBalasan
            }
        }
    } }
    var idOrtuForumLiveData = MutableLiveData<String>()

    var dataForum = MutableLiveData<DataForum>()

    var judulForumLiveData = MutableLiveData<String>()
    fun judulForum(judulForum: String?) { judulForumLiveData.value = judulForum }
    var isiForumLiveData = MutableLiveData<String>()
    fun isiForum(isiForum: String?) { isiForumLiveData.value = isiForum }
    var gambarForumLiveData = MutableLiveData<String>()
    fun fotoForum(gambarForum: String?) { gambarForumLiveData.value = gambarForum }
    var gambarKecilForumLiveData = MutableLiveData<String>()
    fun fotoForumKecil(gambarKecilForum: String?) { gambarKecilForumLiveData.value = gambarKecilForum }
    var forumDibuatLiveData = MutableLiveData<Timestamp>()

    /**
     * Starts null and changes only through uriFotoDidapat; the snapshot listener never touches it.
     */
    var fotoDidapatLiveData = MutableLiveData<Uri?>(null)
    fun uriFotoDidapat(uriFoto: Uri?) { fotoDidapatLiveData.value = uriFoto }

    var forumDieditLiveData = MutableLiveData<Timestamp>()
    var terakhirDibalasLiveData = MutableLiveData<Timestamp>()
    /**
     * Defaults to 0 so observers see a count before the first snapshot arrives.
     */
    var jumlahBalasanLiveData = MutableLiveData(0L)
    var statusTerlihatHapusLiveData = MutableLiveData(false)
    fun statusTerlihatHapus(terlihat: Boolean) {
        statusTerlihatHapusLiveData.value = terlihat
    }

    override fun onCleared() {
        pendengarForum?.remove()
        super.onCleared()
    }

}
