/*
 * Keeps a new account's form fields as LiveData, each with a setter that replaces the whole value
 * and so must run on the main thread. Several fields start as null even though their type
 * arguments are non-null, so readers must handle missing values. Nothing here checks or stores the
 * data.
 */
package com.garvolia.animemo.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.Timestamp

class ViewModelAkunPenggunaBaru : ViewModel() {

    val namaLiveData = MutableLiveData<String>("")
    val tanggalLahirLiveData = MutableLiveData<Timestamp>(null)
    val jenisKelaminLiveData = MutableLiveData<Int>(null)
    val genreFavoritLiveData = MutableLiveData<MutableList<String>>(mutableListOf())
    val tentangLiveData = MutableLiveData<String>("")
    val lokasiAsalLiveData = MutableLiveData<Int>(null)
    val fotoProfilLiveData = MutableLiveData<Uri?>(null)
    val setujuPrivasiLD = MutableLiveData(false)

    fun setujuPrivasi(apakahSetuju: Boolean) {
        setujuPrivasiLD.value = apakahSetuju
    }

    fun isiNama(nama: String) {
        namaLiveData.value = nama
    }

    fun isiTentang(tentang: String) {
        tentangLiveData.value = tentang
    }

    fun tambahGenre(genre: String) {
        // Appends to the existing list in place. Because value is never reassigned, observers get
        // no new emission, and duplicate genres are kept. When the value is null, nothing is
        // added.
        genreFavoritLiveData.value?.add(genre)
    }

    fun jenisKelamin(jenis: Int?) {
        jenisKelaminLiveData.value = jenis
    }

    fun tanggalLahir(tanggal: Timestamp?) {
        tanggalLahirLiveData.value = tanggal
    }

    fun lokasiAsal(lokasi: Int?) {
        lokasiAsalLiveData.value = lokasi
    }

    fun uriFotoDidapat(foto: Uri?) {
        fotoProfilLiveData.value = foto
    }
}
