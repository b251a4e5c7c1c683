/*
 * Keeps the state of one forum entry as LiveData values that a screen observes: its text, a picked
 * photo Uri or its URL, author data, reply counts and times, visibility flags, ad and premium
 * flags, and a block list. Each setter replaces one value through setValue, so it must be called
 * on the main thread. No setter reads or changes another field, so they can be called in any
 * order.
 */
package com.garvolia.animemo.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolia.animemo.data.IsiBlokirPengguna
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class ViewModelAnakForum : ViewModel() {

    private val koleksiAnakForum: CollectionReference = Firebase.firestore.collection("koleksiAnakForum")

    /**
     * These are var properties, so the LiveData object itself can be reassigned, which would leave
     * existing observers attached to the old object; the setters below change only the held value.
     */
    var statusTerlihatBalasanLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var jumlahDibalasLiveData: MutableLiveData<Long> = MutableLiveData(0)
    var statusTerlihatFotoBalasanLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var statusPemilikForumLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Starts with an explicit null value, so an observer is called with null at once. Fields built
     * with no argument stay unset and notify no one until their setter runs.
     */
    var balasanDariLiveData: MutableLiveData<String> = MutableLiveData(null)
    var namaPenggunaLiveData: MutableLiveData<String> = MutableLiveData()
    var isiAnakForumLiveData: MutableLiveData<String> = MutableLiveData()
    var fileFotoAnakForumLiveData: MutableLiveData<Uri> = MutableLiveData()
    var gambarSedangAnakForumLiveData: MutableLiveData<String> = MutableLiveData()
    var anakForumDibuatLiveData: MutableLiveData<Timestamp> = MutableLiveData()
    var jenisPenggunaLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var urutanAnakForumLiveData: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Holds the moment this ViewModel was created until terakhirDibalas is called.
     */
    var terakhirDibalasLiveData: MutableLiveData<Timestamp> = MutableLiveData(
        Timestamp.now()
    )

    var statusTerlihatKomentarLiveData: MutableLiveData<Boolean> = MutableLiveData(
        false
    )
    var loadAnakForumLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    var penggunaPremiumLD: MutableLiveData<Boolean> = MutableLiveData(false)
    var apakahAdaIklanLD: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Starts as an empty list; arBlokir replaces the whole list rather than adding to it.
     */
    var arBlokirLD: MutableLiveData<List<IsiBlokirPengguna>> =
        MutableLiveData(mutableListOf<IsiBlokirPengguna>())



    /**
     * The text, photo and name setters accept null and pass it to observers unchanged.
     */
    fun isiAnakForum(isiAnakForum: String?) {
        isiAnakForumLiveData.value = isiAnakForum
    }

    fun fileFoto(fileFoto: Uri?) {
        fileFotoAnakForumLiveData.value = fileFoto
    }

    fun fileFotoUrl(fotoUrl: String?) {
        gambarSedangAnakForumLiveData.value = fotoUrl
    }

    fun namaPengguna(nama: String?) {
        namaPenggunaLiveData.value = nama
    }

    fun jenisPengguna(jenis: Boolean) {
        jenisPenggunaLiveData.value = jenis
    }

    fun urutanAnakForum(urutan: Int) {
        urutanAnakForumLiveData.value = urutan
    }

    fun balasanDari(balasanDari: String?) {
        balasanDariLiveData.value = balasanDari
    }

    fun statusTerlihatBalasan(statusTerlihat: Boolean) {
        statusTerlihatBalasanLiveData.value = statusTerlihat
    }

    fun statusPemilikForum(statusPemilikForum: Boolean) {
        statusPemilikForumLiveData.value = statusPemilikForum
    }

    fun statusTerlihatFotoBalasan(statusTerlihat: Boolean) {
        statusTerlihatFotoBalasanLiveData.value = statusTerlihat
    }

    fun terakhirDibalas(terakhirDibalas: Timestamp) {
        terakhirDibalasLiveData.value = terakhirDibalas
    }

    fun jumlahDibalas(jumlahDibalas: Long) {
        jumlahDibalasLiveData.value = jumlahDibalas
    }

    fun statusTerlihatKomentar(status: Boolean) {
        statusTerlihatKomentarLiveData.value = status
    }

    fun loadAnakForum(status: Boolean) {
        loadAnakForumLiveData.value = status
    }

    fun penggunaPremium(premium: Boolean) {
        penggunaPremiumLD.value = premium
    }

    fun apakahAdaIklan(adaIklan: Boolean) {
        apakahAdaIklanLD.value = adaIklan
    }

    fun arBlokir(blokir: List<IsiBlokirPengguna>) {
        arBlokirLD.value = blokir
    }
}
