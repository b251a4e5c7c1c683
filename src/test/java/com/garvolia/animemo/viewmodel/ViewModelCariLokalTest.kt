package com.garvolia.animemo.viewmodel

import com.garvolia.animemo.data.DataIndeksSatuan
import com.garvolia.animemo.data.DataIndeksSatuanKomik
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelCariLokalTest {
    @Test
    fun hasilPencarianUrutJumlahReviewLaluMemberTerbanyak() {
        val vm = ViewModelCariLokal()
        vm.hasilPencarianLD.value = mutableListOf(
            DataIndeksSatuan("a", memberMal = 900, jumlahReview = 1),
            DataIndeksSatuan("b", memberMal = 100, jumlahReview = 5),
            DataIndeksSatuan("c", memberMal = 500, jumlahReview = 1))
        vm.sortHasilPencarian()
        assertEquals(listOf("b", "a", "c"), vm.hasilPencarianLD.value?.map { it.idAnimeCari })

        vm.hasilPencarianKomikLD.value = mutableListOf(
            DataIndeksSatuanKomik("x", memberMal = 10, jumlahReview = 0),
            DataIndeksSatuanKomik("y", memberMal = 20, jumlahReview = 0))
        vm.sortHasilPencarianKomik()
        assertEquals(listOf("y", "x"), vm.hasilPencarianKomikLD.value?.map { it.idKomikCari })
    }
}
