/*
 * Holds the state of a local search screen for two kinds of entries, DataIndeksSatuan and
 * DataIndeksSatuanKomik. For each kind it keeps a loaded index list and the current search
 * results, plus flags for loading, the last keystroke time, whether a search may run and the
 * search mode. Callers push values through the setter methods and observe the LiveData. The sort
 * methods replace the result lists, while the reset methods empty them in place.
 */
package com.garvolia.animemo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garvolia.animemo.data.DataIndeksSatuan
import com.garvolia.animemo.data.DataIndeksSatuanKomik
import com.google.firebase.Timestamp

class ViewModelCariLokal : ViewModel() {


    var statusLoadingLD: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)

    /**
     * These setters replace the whole list, so observers receive the new list object.
     */
    var sortirDataIndeksListLD: MutableLiveData<MutableList<DataIndeksSatuan>> = MutableLiveData<MutableList<DataIndeksSatuan>>(mutableListOf())
    var sortirDataIndeksListKomikLD: MutableLiveData<MutableList<DataIndeksSatuanKomik>> = MutableLiveData<MutableList<DataIndeksSatuanKomik>>(mutableListOf())

    fun aturSortirDataIndeks(list: MutableList<DataIndeksSatuan>) {
        sortirDataIndeksListLD.value = list
    }

    fun aturSortirDataIndeksKomik(list: MutableList<DataIndeksSatuanKomik>) {
        sortirDataIndeksListKomikLD.value = list
    }

    var hasilPencarianLD: MutableLiveData<MutableList<DataIndeksSatuan>?> = MutableLiveData<MutableList<DataIndeksSatuan>?>(mutableListOf())
    var hasilPencarianKomikLD: MutableLiveData<MutableList<DataIndeksSatuanKomik>?> = MutableLiveData<MutableList<DataIndeksSatuanKomik>?>(mutableListOf())

    fun sortHasilPencarian() {
        // Sorts ascending by jumlahReview then memberMal and then reverses, so the highest
        // jumlahReview comes first and ties go to the higher memberMal; e.g.
        // (5,100),(5,300),(9,10) becomes (9,10),(5,300),(5,100). A null value stays null.
        hasilPencarianLD.value?.sortedWith(compareBy({ it.jumlahReview }, { it.memberMal })).let {
            hasilPencarianLD.value = it?.reversed()?.toMutableList()
        }
    }

    fun sortHasilPencarianKomik() {
        // Same ordering as sortHasilPencarian, applied to the comic results.
        hasilPencarianKomikLD.value?.sortedWith(compareBy({ it.jumlahReview }, { it.memberMal })).let {
            hasilPencarianKomikLD.value = it?.reversed()?.toMutableList()
        }
    }

    fun resetHasilPencarian() {
        // Empties the list in place without assigning a new value, so observers get no fresh
        // notification. A null value is left as it is.
        hasilPencarianLD.value?.clear()
    }

    fun resetHasilPencarianKomik() {
        hasilPencarianKomikLD.value?.clear()
    }

    // mengatur waktu terakhir mengetik
    var statusKetikLD: MutableLiveData<Timestamp> = MutableLiveData(Timestamp.now())
    fun statusKetik(statusKetik: Timestamp) {
        statusKetikLD.value = statusKetik
    }

    // apakah indeks sudah diload belum
    var sudahLoadIndeksLD: MutableLiveData<Boolean> = MutableLiveData(false)

    // apakah sudah waktunya cari atau belum
    var bolehCariLD: MutableLiveData<Boolean> = MutableLiveData(true)
    fun bolehCari(status: Boolean) {
        bolehCariLD.value = status
    }

    // mode pencarian
    var modePencarianLD: MutableLiveData<Int> = MutableLiveData(0)


    fun aturModePencarian(mode: Int) {
        modePencarianLD.value = mode
    }

    fun sudahLoadIndeks(sudah: Boolean) {
        sudahLoadIndeksLD.value = sudah
    }
}
