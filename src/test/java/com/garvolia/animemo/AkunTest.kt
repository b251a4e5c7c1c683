package com.garvolia.animemo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.canhub.cropper.CropImage
import com.firebase.ui.auth.StandInSignInActivity
import com.garvolia.animemo.data.JenisPengguna
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PeraturanPengguna
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AkunTest {
    private val db = FirebaseFirestore.getInstance()

    @Before
    fun siapkan() {
        db.clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    private fun masuk(email: String): String = FirebaseAuth.getInstance().signInWithEmailStandIn(email).uid

    private fun simpanPengguna(uid: String, nama: String, jenis: JenisPengguna = JenisPengguna()) =
        db.collection("pengguna").document(uid).set(Pengguna(uid = uid, namaPengguna = nama, jenisPengguna = jenis,
            tentangPengguna = "suka anime", genderPengguna = 1, lokasiAsal = 2, genreFavorit = mutableListOf("Aksi")))

    private fun baca(path: String): DocumentSnapshot {
        val t = db.document(path).get()
        tungguSampai { t.isComplete }
        return t.result
    }

    private fun bukaAkun(id: String) = Robolectric.buildActivity(AkunActivity::class.java,
        Intent().putExtra("idPengguna", id).putExtra("apakahAdaIklan", true)).setup().get()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun okDialog() = dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun tungguToast(teks: String) = tungguSampai { ShadowToast.getTextOfLatestToast()?.contains(teks) == true }

    /** A picked photo: a content Uri whose stream is a 300x200 PNG. */
    private fun fotoPng(): Uri {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://com.garvolia.animemo.uji/foto/" + System.nanoTime())
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png.toByteArray()) }
        return uri
    }

    /** Picks [uri] through the gallery intent and the crop screen that follows it. */
    private fun pilihFoto(activity: Activity, iv: View, uri: Uri) {
        iv.performClick()
        val galeri = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, galeri.intent.action)
        shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(galeri.intent, Activity.RESULT_OK, Intent().setData(uri))
        val potong = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(potong.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(uri, uri, null, floatArrayOf(), null, 0, null, 1)))
    }

    private fun <T : View> cari(v: View, kelas: Class<T>): T? {
        if (kelas.isInstance(v)) return kelas.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) cari(v.getChildAt(i), kelas)?.let { return it }
        return null
    }

    @Test
    fun temaDipilihDiProfilkuDisimpanDanDipakaiSaatMulai() {
        val uid = masuk("tema@contoh.id")
        simpanPengguna(uid, "Tema")
        val akun = bukaAkun(uid)
        assertEquals(View.VISIBLE, akun.findViewById<View>(R.id.rg_mode_sistem).visibility)
        akun.findViewById<View>(R.id.rb_mode_gelap).performClick()
        val app = RuntimeEnvironment.getApplication() as AniMemo
        assertEquals("MODEGELAP", app.openFileInput("modeGelap").reader().readText())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        akun.findViewById<View>(R.id.rb_mode_ikut_sistem).performClick()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    /** Signs in [email] on the AuthUI stand-in screen that [activity] opened, and hands its result back. */
    private fun masukLewatLayar(activity: Activity, email: String) {
        val diminta = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        val layar = Robolectric.buildActivity(StandInSignInActivity::class.java, Intent(diminta.intent)).setup().get()
        cari(layar.window.decorView, EditText::class.java)!!.setText(email)
        cari(layar.window.decorView, Button::class.java)!!.performClick()
        shadowOf(activity).receiveResult(diminta.intent, shadowOf(layar).resultCode, shadowOf(layar).resultIntent)
    }

    @Test
    fun masukDariBerandaPenggunaBaruKeAkunBaruLamaKeBerandaLaluKeluar() {
        db.collection("nilaiServer").document("peraturanPengguna").set(PeraturanPengguna())
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        shadowOf(beranda).clickMenuItem(R.id.ikon_akun_pengguna)
        masukLewatLayar(beranda, "baru@contoh.id")
        tungguSampai { shadowOf(beranda).peekNextStartedActivity() != null }
        assertEquals(AkunPenggunaBaruActivity::class.java.name, shadowOf(beranda).nextStartedActivity.component!!.className)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        simpanPengguna(uid, "Baru")

        val akun = bukaAkun(uid)
        akun.findViewById<View>(R.id.tombol_logout).performClick()
        tungguSampai { shadowOf(akun).peekNextStartedActivity() != null }
        assertEquals(Beranda::class.java.name, shadowOf(akun).nextStartedActivity.component!!.className)
        assertNull(FirebaseAuth.getInstance().currentUser)

        val beranda2 = Robolectric.buildActivity(Beranda::class.java).setup().get()
        shadowOf(beranda2).clickMenuItem(R.id.ikon_pemberitahuan)
        masukLewatLayar(beranda2, "baru@contoh.id")
        tungguSampai { shadowOf(beranda2).peekNextStartedActivity() != null }
        assertEquals(Beranda::class.java.name, shadowOf(beranda2).nextStartedActivity.component!!.className)
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
    }

    /** Fills the new-user form: 20 years old, first gender, first genre, first province, privacy ticked. */
    private fun isiAkunBaru(a: AkunPenggunaBaruActivity, nama: String, umur: Int = 20, setuju: Boolean = true) {
        a.findViewById<EditText>(R.id.input_nama_pengguna).setText(nama)
        a.findViewById<EditText>(R.id.input_tentang_pengguna).setText("suka anime")
        a.findViewById<View>(R.id.pilih_tanggal_lahir).performClick()
        val tanggal = ShadowDialog.getLatestDialog() as DatePickerDialog
        val lahir = Calendar.getInstance().apply { add(Calendar.YEAR, -umur) }
        tanggal.updateDate(lahir.get(Calendar.YEAR), lahir.get(Calendar.MONTH), lahir.get(Calendar.DAY_OF_MONTH))
        tanggal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        a.findViewById<View>(R.id.pilih_gender).performClick()
        okDialog()
        a.findViewById<View>(R.id.pilih_genre_favorit).performClick()
        dialog().listView.performItemClick(null, 0, 0)
        okDialog()
        a.findViewById<View>(R.id.pilih_lokasi_asal).performClick()
        okDialog()
        a.findViewById<CheckBox>(R.id.cb_kebijakan_privasi).isChecked = setuju
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun penggunaBaruMengisiProfilDenganFotoLaluKeBeranda() {
        val uid = masuk("profilbaru@contoh.id")
        val a = Robolectric.buildActivity(AkunPenggunaBaruActivity::class.java).setup().get()
        pilihFoto(a, a.findViewById<ImageView>(R.id.foto_profil_pengguna_baru), fotoPng())
        isiAkunBaru(a, "Rina")
        assertEquals("Aksi", a.findViewById<TextView>(R.id.pilih_genre_favorit).text.toString())
        a.findViewById<View>(R.id.tombol_buat_akun).performClick()
        tungguSampai { a.isFinishing }
        assertEquals(Beranda::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        tungguSampai { baca("pengguna/$uid").exists() }
        val p = baca("pengguna/$uid").toObject(Pengguna::class.java)!!
        assertEquals("Rina", p.namaPengguna)
        assertEquals(listOf("Aksi"), p.genreFavorit)
        assertEquals(0, p.genderPengguna)
        assertEquals(0, p.lokasiAsal)
        for ((url, ukuran) in listOf(p.urlFotoProfilBesarPengguna to "Besar", p.urlFotoProfilPengguna to "Sedang",
                p.urlFotoProfilKecilPengguna to "Kecil")) {
            assertTrue(url!!.endsWith("fotoProfil/fp${uid}$ukuran"))
        }
        tungguSampai { FirebaseAuth.getInstance().currentUser!!.displayName == "Rina" }
        assertEquals(p.urlFotoProfilKecilPengguna, FirebaseAuth.getInstance().currentUser!!.photoUrl.toString())
    }

    @Test
    fun profilBaruDitolakKarenaUmurPrivasiKosongAtauKataKasar() {
        val uid = masuk("ditolak@contoh.id")
        val a = Robolectric.buildActivity(AkunPenggunaBaruActivity::class.java).setup().get()
        val tombol = a.findViewById<View>(R.id.tombol_buat_akun)
        for ((isi, pesan) in listOf(
            { isiAkunBaru(a, "Rina", umur = 12) } to "umur anda minimal 13 tahun",
            { isiAkunBaru(a, "Rina", setuju = false) } to "kebijakan privasi",
            { isiAkunBaru(a, "") } to "Isi namamu",
            { isiAkunBaru(a, "Si Bangsat") } to "mengandung kata kasar: b*ngs*t",
        )) {
            isi()
            tombol.performClick()
            tungguToast(pesan)
        }
        isiAkunBaru(a, "Rina", umur = 14)
        tombol.performClick()
        tungguSampai { baca("pengguna/$uid").exists() }
    }
}
