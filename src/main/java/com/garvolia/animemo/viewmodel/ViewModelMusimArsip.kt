/*
 * Holds archive filter selections as LiveData, plus a list of year strings in descending order;
 * seluruhTahunLD stays empty until inisiasiArrayTahun is called, and modeLD stays null until
 * modeTerpilih is called.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.Calendar

class ViewModelMusimArsip: ViewModel() {

    val modeLD = MutableLiveData<Int?>(null)
    fun modeTerpilih(mode: Int) { modeLD.value = mode }

    val seluruhTahunLD = MutableLiveData<Array<String>>(arrayOf())
    val tahunTerpilihLD = MutableLiveData(0)
    fun tahunTerpilih(tahun: Int) { tahunTerpilihLD.value = tahun }

    val musimTerpilihLD = MutableLiveData(0)
    fun musimTerpilih(musim: Int) { musimTerpilihLD.value = musim }

    val jenisTerpilihLD = MutableLiveData(0)
    fun jenisTerpilih(jenis: Int) { jenisTerpilihLD.value = jenis }

    val genreTerpilihLD = MutableLiveData(0)
    fun genreTerpilih(genre: Int) { genreTerpilihLD.value = genre }

    val urutanTerpilihLD = MutableLiveData(0)
    fun urutanTerpilih(urutan: Int) { urutanTerpilihLD.value = urutan }

    // Fills the list with years from next year down to 1970
    fun inisiasiArrayTahun() {
        // Clearing first makes a repeated call rebuild the list instead of appending a second run
        // of years.
        seluruhTahunLD.value = arrayOf()
        val tanggalSekarang = Calendar.getInstance()
        var tahun = tanggalSekarang.get(Calendar.YEAR)
        tahun += 1
        while (tahun >= 1970) {
            // Each pass copies the array and sets it again, so observers may receive partial lists
            // along the way; with current year Y the final array is Y+1, Y, ..., 1970, with Y+1 at
            // index 0 and Y−1968 entries in all.
            seluruhTahunLD.value = (seluruhTahunLD.value ?: arrayOf()).tambahkanArray(tahun.toString())
            tahun -= 1
        }
    }

    private fun Array<String>.tambahkanArray(element: String): Array<String> {
        val modifiedArrayList: MutableList<String> = this.toMutableList()
        modifiedArrayList.add(element)
        return modifiedArrayList.toTypedArray()
    }
}
