package com.garvolia.animemo.viewmodel

import android.os.Looper
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class ViewModelTambahkanKomikTest {
    @Before
    fun kosongkan() = FirebaseFirestore.getInstance().clearAll()

    private fun simpanReview(statusBaca: Int, review: String?) {
        val tanggal = SimpleDateFormat("dd/MM/yyyy")
        Firebase.firestore.collection("koleksiKomikkuPengguna").document("u1k9").set(
            KoleksiPenggunaKomik(idReview = "u1k9", idKomik = "k9", idPengguna = "u1", chapterProgress = 12,
                skorPengguna = 8, mulaiBaca = Timestamp(tanggal.parse("17/08/2023")!!), statusBaca = statusBaca,
                reviewPengguna = review, terdapatReview = review != null))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun reviewDimuatKeLiveDataDanStatusJadiSatuPenanda() {
        val vm = ViewModelTambahkanKomik()
        simpanReview(1, "seru")
        vm.inisialisasiReview("u1", "k9")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("u1k9", vm.reviewPenggunaLiveData.value?.idReview)
        assertEquals("17/08/2023", vm.tanggalMulaiLiveData.value)
        assertEquals(null, vm.tanggalSelesaiLiveData.value)
        assertEquals(12, vm.chapterPenggunaLD.value)
        assertEquals(8, vm.skorPenggunaLiveData.value)
        assertEquals("seru", vm.reviewLiveData.value)
        assertEquals(listOf(false, true, false, false), status(vm))
        assertEquals(true, vm.terdapatReviewPenggunaLiveData.value)

        // the listener stays: a later change arrives; a missing review text keeps the earlier one
        simpanReview(3, null)
        assertEquals(listOf(false, false, false, true), status(vm))
        assertEquals("seru", vm.reviewLiveData.value)
        assertEquals(false, vm.terdapatReviewPenggunaLiveData.value)
    }

    /** dibaca, selesai, rencana, tak jadi */
    private fun status(vm: ViewModelTambahkanKomik) =
        listOf(vm.statusCekDibaca.value, vm.statusCekSelesai.value, vm.statusCekRencana.value, vm.statusCekTakJadi.value)
}
