package com.garvolia.animemo.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ViewModelMusimArsipTest {
    @Test
    fun daftarTahunDariTahunDepanSampai1970TanpaDobel() {
        val vm = ViewModelMusimArsip()
        val tahunIni = Calendar.getInstance().get(Calendar.YEAR)
        vm.inisiasiArrayTahun()
        vm.inisiasiArrayTahun()
        val tahun = vm.seluruhTahunLD.value!!.toList()
        assertEquals((tahunIni + 1 downTo 1970).map { it.toString() }, tahun)
    }
}
