/*
 * Robolectric tests that drive the account screens (Beranda, AkunActivity,
 * AkunPenggunaBaruActivity, EditAkunActivity, the collection and activity screens) against the
 * Firestore, Auth and Storage instances of the test environment. Before every test, siapkan calls
 * clearAll on the Firestore instance and signs out. Most tests then sign a user in with masuk,
 * seed pengguna documents with simpanPengguna, open a screen and act on it through view clicks,
 * dialogs and activity results. Screens load their data asynchronously, so every check on loaded
 * data polls with tungguSampai instead of asserting at once. pilihFoto and masukLewatLayar replay
 * the activity-result round trips of the gallery, crop and sign-in screens.
 */
package com.garvolia.animemo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.content.ClipboardManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garvolia.animemo.data.BlokirPengguna
import com.garvolia.animemo.data.DataAktivitasPengguna
import com.garvolia.animemo.data.DataIkutDiikuti
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.DataProvinsi
import com.garvolia.animemo.data.NilaiServer
import com.google.firebase.provider.FirebaseInitProvider
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.data.SedangBlokir
import com.garvolia.animemo.fragment.aktivitas.AktivitasDiikutiFragment
import com.garvolia.animemo.fragment.aktivitas.AktivitasFragment
import com.garvolia.animemo.fragment.daftarku.DaftarkuFragment
import com.garvolia.animemo.fragment.daftarku.DaftarkuKomikFragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.canhub.cropper.CropImage
import com.firebase.ui.auth.StandInSignInActivity
import com.garvolia.animemo.data.JenisPengguna
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PeraturanPengguna
import com.garvolia.animemo.fungsi.hasil
import com.garvolia.animemo.fungsi.semuaView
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.time.Duration
import java.io.ByteArrayOutputStream
import java.util.Calendar

/**
 * Every test shares the singleton db and FirebaseAuth; siapkan runs before each one so no test
 * inherits a signed-in user from another.
 */
@RunWith(RobolectricTestRunner::class)
class AkunTest {
    /**
     * The same singleton the activities read, so documents written here are what the screens load.
     */
    private val db = FirebaseFirestore.getInstance()

    @Before
    fun siapkan() {
        db.clearAll()
        // Leaves no current user, so a test that calls no masuk runs as a guest.
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Returns the uid that later helpers use as the pengguna document id; the user signed in last
     * is the one the screens treat as their own, as the premium test relies on.
     */
    private fun masuk(email: String): String = FirebaseAuth.getInstance().signInWithEmailStandIn(email).uid

    /**
     * Writes a complete profile under pengguna/uid. The birth date is 20 years of 31,557,600
     * seconds (365.25 days) before now, 631,152,000 seconds in all, so age checks see 20.
     * genderPengguna 1 and lokasiAsal 2 are the values the profile-view test compares against.
     */
    private fun simpanPengguna(uid: String, nama: String, jenis: JenisPengguna = JenisPengguna()) =
        db.collection("pengguna").document(uid).set(Pengguna(uid = uid, namaPengguna = nama, jenisPengguna = jenis,
            tentangPengguna = "suka anime", genderPengguna = 1, tanggalLahirPengguna = Timestamp(Timestamp.now().seconds - 20 * 31_557_600L, 0), lokasiAsal = 2, genreFavorit = mutableListOf("Aksi")))

    /**
     * Takes a slash path such as pengguna/uid and hands the read Task to hasil to get the snapshot
     * for assertions.
     */
    private fun baca(path: String): DocumentSnapshot = hasil(db.document(path).get())

    /**
     * setup() runs the activity through create, start, resume and visible before it is returned,
     * so its views are ready to click.
     */
    private fun bukaAkun(id: String) = Robolectric.buildActivity(AkunActivity::class.java,
        Intent().putExtra("idPengguna", id).putExtra("apakahAdaIklan", true)).setup().get()

    /**
     * The cast fails if the newest dialog is not an AndroidX AlertDialog, for example while the
     * date picker is the latest dialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun okDialog() = dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Matches a substring, so teks can be just part of a longer toast message.
     */
    private fun tungguToast(teks: String) = tungguSampai { ShadowToast.getTextOfLatestToast()?.contains(teks) == true }

    /** A picked photo: a content Uri whose stream is a 300x200 PNG. */
    private fun fotoPng(): Uri {
        // The bytes are encoded once; the supplier wraps them in a fresh stream each time, so the
        // screen can open the Uri more than once.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // nanoTime gives each call its own Uri, so a test that picks twice registers two separate
        // streams.
        val uri = Uri.parse("content://com.garvolia.animemo.uji/foto/" + System.nanoTime())
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png.toByteArray()) }
        return uri
    }

    /** Picks [uri] through the gallery intent and the crop screen that follows it. */
    private fun pilihFoto(activity: Activity, iv: View, uri: Uri) {
        iv.performClick()
        // Clicking the photo view has to start the picker for a result; the assertion checks that
        // it is a GET_CONTENT request.
        val galeri = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, galeri.intent.action)
        // Robolectric also records a start-for-result in the plain started-activity queue; popping
        // it keeps later nextStartedActivity checks from seeing the gallery intent.
        shadowOf(activity).nextStartedActivity
        // Delivering the gallery result makes the screen start the crop screen, which is then the
        // next start-for-result.
        shadowOf(activity).receiveResult(galeri.intent, Activity.RESULT_OK, Intent().setData(uri))
        val potong = shadowOf(activity).nextStartedActivityForResult
        // The crop result gives the picked Uri as both the original and the cropped image, with no
        // error, so the screen goes on with the registered PNG.
        shadowOf(activity).receiveResult(potong.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(uri, uri, null, floatArrayOf(), null, 0, null, 1)))
    }

    /**
     * Picking a theme writes a marker to the private file modeGelap, and AniMemo.onCreate reads
     * that file back into the default night mode; this is checked from AkunActivity while signed
     * in and from the Beranda fragment while signed out.
     */
    @Test
    fun temaDipilihDiProfilkuDisimpanDanDipakaiSaatMulai() {
        // a mode change recreates every screen still open, also those earlier tests left: only this test's count
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        val uid = masuk("tema@contoh.id")
        simpanPengguna(uid, "Tema")
        val akun = bukaAkun(uid)
        assertEquals(View.VISIBLE, akun.findViewById<View>(R.id.rg_mode_sistem).visibility)
        akun.findViewById<View>(R.id.rb_mode_gelap).performClick()
        val app = RuntimeEnvironment.getApplication() as AniMemo
        // The radio click writes the file before returning, so it can be read right away.
        assertEquals("MODEGELAP", app.openFileInput("modeGelap").reader().readText())
        // Resetting to NO first proves that the next onCreate sets YES from the file, not from a
        // value left over.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        akun.findViewById<View>(R.id.rb_mode_ikut_sistem).performClick()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // Runs the main-looper work the mode changes posted before the next screen is built.
        shadowOf(Looper.getMainLooper()).idle()
        FirebaseAuth.getInstance().signOut()
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        // The fragment in fl_beranda is attached after setup returns, so its view is only used
        // once it is resumed.
        tungguSampai { beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda)?.isResumed == true }
        // While signed out, the theme buttons are found in the fragment shown in fl_beranda.
        beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda)!!.requireView().findViewById<View>(R.id.rb_mode_terang).performClick()
        assertEquals("MODETERANG", app.openFileInput("modeGelap").reader().readText())
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // The default night mode is process-wide; restoring UNSPECIFIED keeps later tests in the
        // same JVM from starting in light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs in [email] on the AuthUI stand-in screen that [activity] opened, and hands its result back. */
    private fun masukLewatLayar(activity: Activity, email: String) {
        // The sign-in screen is built from a copy of the requested intent, so it receives the
        // extras the caller set.
        val diminta = shadowOf(activity).nextStartedActivityForResult
        // Pops the same start from the plain queue so that a later nextStartedActivity returns the
        // screen that comes after sign-in.
        shadowOf(activity).nextStartedActivity
        val layar = Robolectric.buildActivity(StandInSignInActivity::class.java, Intent(diminta.intent)).setup().get()
        // Uses the first EditText and the first Button in the view tree, so the sign-in layout's
        // order decides which field gets the email.
        layar.window.decorView.semuaView().filterIsInstance<EditText>().first().setText(email)
        layar.window.decorView.semuaView().filterIsInstance<Button>().first().performClick()
        // Hands the sign-in screen's resultCode and data back to activity as if that screen had
        // finished, which sets off activity's own handling of the sign-in result.
        shadowOf(activity).receiveResult(diminta.intent, shadowOf(layar).resultCode, shadowOf(layar).resultIntent)
    }

    /**
     * A signed-in user with no pengguna document is sent to AkunPenggunaBaruActivity; once the
     * document exists, signing in again leads back to Beranda, and a new email signing in from
     * LoginPengguna is sent to the new-account screen.
     */
    @Test
    fun masukDariBerandaPenggunaBaruKeAkunBaruLamaKeBerandaLaluKeluar() {
        db.collection("nilaiServer").document("peraturanPengguna").set(PeraturanPengguna())
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        shadowOf(beranda).clickMenuItem(R.id.ikon_akun_pengguna)
        masukLewatLayar(beranda, "baru@contoh.id")
        // The next screen is started only after asynchronous lookups, so the test waits for it
        // before popping.
        tungguSampai { shadowOf(beranda).peekNextStartedActivity() != null }
        assertEquals(AkunPenggunaBaruActivity::class.java.name, shadowOf(beranda).nextStartedActivity.component!!.className)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Writing the profile directly makes the second sign-in that of a returning user.
        simpanPengguna(uid, "Baru")

        val akun = bukaAkun(uid)
        akun.findViewById<View>(R.id.tombol_logout).performClick()
        tungguSampai { shadowOf(akun).peekNextStartedActivity() != null }
        assertEquals(Beranda::class.java.name, shadowOf(akun).nextStartedActivity.component!!.className)
        // Logout both signs the user out and sends them to Beranda.
        assertNull(FirebaseAuth.getInstance().currentUser)

        val beranda2 = Robolectric.buildActivity(Beranda::class.java).setup().get()
        // The notifications icon also asks a guest to sign in, just as the account icon does.
        shadowOf(beranda2).clickMenuItem(R.id.ikon_pemberitahuan)
        masukLewatLayar(beranda2, "baru@contoh.id")
        tungguSampai { shadowOf(beranda2).peekNextStartedActivity() != null }
        assertEquals(Beranda::class.java.name, shadowOf(beranda2).nextStartedActivity.component!!.className)
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)

        FirebaseAuth.getInstance().signOut()
        val login = Robolectric.buildActivity(LoginPengguna::class.java).setup().get()
        masukLewatLayar(login, "lain@contoh.id")
        // LoginPengguna finishes itself after handing the new user on.
        tungguSampai { login.isFinishing }
        assertEquals(AkunPenggunaBaruActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** Fills the new-user form: 20 years old, first gender, first genre, first province, privacy ticked. */
    private fun isiAkunBaru(a: AkunPenggunaBaruActivity, nama: String, umur: Int = 20, setuju: Boolean = true) {
        a.findViewById<EditText>(R.id.input_nama_pengguna).setText(nama)
        a.findViewById<EditText>(R.id.input_tentang_pengguna).setText("suka anime")
        a.findViewById<View>(R.id.pilih_tanggal_lahir).performClick()
        val tanggal = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The birth date is today minus umur calendar years: umur 12 fails the 13-year minimum,
        // while 14 passes.
        val lahir = Calendar.getInstance().apply { add(Calendar.YEAR, -umur) }
        tanggal.updateDate(lahir.get(Calendar.YEAR), lahir.get(Calendar.MONTH), lahir.get(Calendar.DAY_OF_MONTH))
        tanggal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        a.findViewById<View>(R.id.pilih_gender).performClick()
        // Accepting without choosing keeps the first gender, which is why the saved profile has
        // genderPengguna 0.
        okDialog()
        a.findViewById<View>(R.id.pilih_genre_favorit).performClick()
        // Ticks the first genre in the multi-choice list; the saved profile shows that this is
        // Aksi.
        dialog().listView.performItemClick(null, 0, 0)
        okDialog()
        a.findViewById<View>(R.id.pilih_lokasi_asal).performClick()
        // The first province is accepted as it stands, which gives lokasiAsal 0.
        okDialog()
        a.findViewById<CheckBox>(R.id.cb_kebijakan_privasi).isChecked = setuju
        // Lets the UI updates posted by the dialogs finish before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun penggunaBaruMengisiProfilDenganFotoLaluKeBeranda() {
        val uid = masuk("profilbaru@contoh.id")
        val a = Robolectric.buildActivity(AkunPenggunaBaruActivity::class.java).setup().get()
        pilihFoto(a, a.findViewById<ImageView>(R.id.foto_profil_pengguna_baru), fotoPng())
        isiAkunBaru(a, "Rina")
        // Batal in the genre dialog keeps the chosen genres
        a.findViewById<View>(R.id.pilih_genre_favorit).performClick()
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertEquals("Aksi", a.findViewById<TextView>(R.id.pilih_genre_favorit).text.toString())
        a.findViewById<View>(R.id.tombol_buat_akun).performClick()
        // The screen finishes once saving is done, and its progress dialog is gone by then.
        tungguSampai { a.isFinishing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(Beranda::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        tungguSampai { baca("pengguna/$uid").exists() }
        val p = baca("pengguna/$uid").toObject(Pengguna::class.java)!!
        assertEquals("Rina", p.namaPengguna)
        assertEquals(listOf("Aksi"), p.genreFavorit)
        assertEquals(0, p.genderPengguna)
        assertEquals(0, p.lokasiAsal)
        // The picked photo is stored three times under fotoProfil, with the suffixes Besar, Sedang
        // and Kecil, and the profile keeps the URL of each.
        for ((url, ukuran) in listOf(p.urlFotoProfilBesarPengguna to "Besar", p.urlFotoProfilPengguna to "Sedang",
                p.urlFotoProfilKecilPengguna to "Kecil")) {
            assertTrue(url!!.endsWith("fotoProfil/fp${uid}$ukuran"))
        }
        // The Auth profile is updated after the screen closes, so the test polls for the name; its
        // photo is the small image URL.
        tungguSampai { FirebaseAuth.getInstance().currentUser!!.displayName == "Rina" }
        assertEquals(p.urlFotoProfilKecilPengguna, FirebaseAuth.getInstance().currentUser!!.photoUrl.toString())
    }

    @Test
    fun profilBaruDitolakKarenaUmurPrivasiKosongAtauKataKasar() {
        val uid = masuk("ditolak@contoh.id")
        val a = Robolectric.buildActivity(AkunPenggunaBaruActivity::class.java).setup().get()
        val tombol = a.findViewById<View>(R.id.tombol_buat_akun)
        // Each case refills the whole form, changes one input so that it breaks a rule, and waits
        // for the toast text listed with it.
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
        // Age 14 passes where 12 failed, and the pengguna document is written.
        isiAkunBaru(a, "Rina", umur = 14)
        tombol.performClick()
        tungguSampai { baca("pengguna/$uid").exists() }
    }

    @Test
    fun editProfilkuMenggantiLaluMenghapusFoto() {
        val uid = masuk("edit@contoh.id")
        simpanPengguna(uid, "Lama")
        // A lambda, so each phase opens a fresh EditAkunActivity that loads the profile again from
        // Firestore.
        val edit = { Robolectric.buildActivity(EditAkunActivity::class.java, Intent().putExtra("idPengguna", uid)).setup().get() }
        val a = edit()
        val nama = a.findViewById<EditText>(R.id.et_nama_edit_akun)
        // The form fills in asynchronously, and is only edited once the stored name has appeared.
        tungguSampai { nama.text.toString() == "Lama" }
        assertEquals("Aksi", a.findViewById<TextView>(R.id.tv_genre_favorit_edit_akun).text.toString())
        nama.requestFocus()
        nama.setText("Baru")
        pilihFoto(a, a.findViewById(R.id.iv_foto_profil_edit_akun), fotoPng())
        a.findViewById<View>(R.id.b_simpan_edit_akun).performClick()
        tungguSampai { a.isFinishing }
        val p = baca("pengguna/$uid").toObject(Pengguna::class.java)!!
        assertEquals("Baru", p.namaPengguna)
        // Fields that were not edited keep their stored values after the save.
        assertEquals("suka anime", p.tentangPengguna)
        assertTrue(p.urlFotoProfilBesarPengguna!!.endsWith("fotoProfil/fp${uid}Besar"))
        assertTrue(p.urlFotoProfilKecilPengguna!!.endsWith("fotoProfil/fp${uid}Kecil"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val b = edit()
        tungguSampai { b.findViewById<EditText>(R.id.et_nama_edit_akun).text.toString() == "Baru" }
        // Removing the photo and saving clears the profile's photo URLs.
        b.findViewById<View>(R.id.b_hapus_foto_edit_akun).performClick()
        b.findViewById<View>(R.id.b_simpan_edit_akun).performClick()
        tungguSampai { b.isFinishing }
        assertNull(baca("pengguna/$uid").toObject(Pengguna::class.java)!!.urlFotoProfilPengguna)
        // Reads at most 1 shl 20 = 1,048,576 bytes; the read failing shows that the medium image
        // is gone from Storage.
        val sisa = FirebaseStorage.getInstance().reference.child("fotoProfil/fp${uid}Sedang").getBytes(1L shl 20)
        tungguSampai { sisa.isComplete }
        assertFalse(sisa.isSuccessful)

        // a failed save keeps the form open, with its button usable again
        val c = edit()
        tungguSampai { c.findViewById<EditText>(R.id.et_nama_edit_akun).text.toString() == "Baru" }
        // With the document deleted, the save's update fails; the toast carries the Firestore
        // error text.
        db.collection("pengguna").document(uid).delete()
        val simpan = c.findViewById<View>(R.id.b_simpan_edit_akun)
        simpan.performClick()
        tungguToast("No document to update")
        assertFalse(c.isFinishing)
        assertTrue(simpan.isEnabled)
    }

    @Test
    fun lihatProfilOrangLainFotoAktivitasDanTautannya() {
        val uid = masuk("lihat@contoh.id")
        // 2160 minutes watched is shown as 1.50 days, since 2160 / 1440 = 1.5.
        db.collection("pengguna").document("B").set(Pengguna(uid = "B", namaPengguna = "Budi", genderPengguna = 1,
            lokasiAsal = 2, tentangPengguna = "penonton", jumlahNontonMenit = 2160L, pengikut = 3L, mengikuti = 4L))
        db.collection("aktivitasPengguna").document("x").set(DataAktivitasPengguna(jenisAktivitas = 0, idPengguna = "B",
            namaPengguna = "Budi", isiAktivitas = "menonton", waktuAktivitas = Timestamp.now()))
        val akun = bukaAkun("B")
        val nama = akun.findViewById<TextView>(R.id.tv_nama_pengguna)
        tungguSampai { nama.text.toString() == "Budi" }
        assertEquals("1.50", akun.findViewById<TextView>(R.id.tv_jumlah_nonton_hari).text.toString())
        // genderPengguna 1 is shown as the perempuan string, and lokasiAsal 2 is used as an index
        // into the province list.
        assertEquals(akun.getString(R.string.perempuan), akun.findViewById<TextView>(R.id.tv_gender).text.toString())
        assertEquals(DataProvinsi().beberapaItemProvinsi[2], akun.findViewById<TextView>(R.id.tv_asal_akun).text.toString())
        assertEquals("3", akun.findViewById<TextView>(R.id.tv_jumlah_pengikut).text.toString())
        // The edit button stays hidden because B is not the signed-in user.
        assertEquals(View.GONE, akun.findViewById<View>(R.id.tombol_edit_akun).visibility)
        val daftar = akun.findViewById<RecyclerView>(R.id.rv_aktivitas_pengguna)
        tungguSampai { (daftar.adapter?.itemCount ?: 0) == 1 }

        akun.findViewById<View>(R.id.foto_profil_akun).performClick()
        val foto = shadowOf(akun).nextStartedActivity
        assertEquals(FotoActivity::class.java.name, foto.component!!.className)
        assertEquals("B", foto.getStringExtra("idPengguna"))

        akun.findViewById<View>(R.id.b_sebarkan_profil).performClick()
        val papan = akun.getSystemService(ClipboardManager::class.java)
        // The clipboard text puts a label before ': '; the link is the part after it.
        val tautan = papan.primaryClip!!.getItemAt(0).text.toString().substringAfter(": ")
        assertEquals("https://profil.example/p/B", tautan)
        // Opening the link as an ACTION_VIEW intent loads the same profile, and the signed-in user
        // stays the same.
        val dariTautan = Robolectric.buildActivity(AkunActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(tautan))).setup().get()
        tungguSampai { dariTautan.findViewById<TextView>(R.id.tv_nama_pengguna).text.toString() == "Budi" }
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun ikutiLaluBerhentiMengikutiDanTamuDimintaMasuk() {
        // Nobody is signed in here, so following asks the guest to sign in.
        val tamu = bukaAkun("B")
        val bIkutiTamu = tamu.findViewById<Button>(R.id.b_ikuti)
        tungguSampai { bIkutiTamu.isEnabled }
        bIkutiTamu.performClick()
        tungguToast(tamu.getString(R.string.anda_perlu_login_untuk_menggunakan_fitur_itu))
        masukLewatLayar(tamu, "ikut@contoh.id")
        // Signing in from the guest prompt closes the profile screen; the new user has no pengguna
        // document, so the next screen is the new-account form.
        assertTrue(tamu.isFinishing)
        assertEquals(AkunPenggunaBaruActivity::class.java.name, shadowOf(tamu).nextStartedActivity.component!!.className)

        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        simpanPengguna("B", "Budi")
        val akun = bukaAkun("B")
        val bIkuti = akun.findViewById<Button>(R.id.b_ikuti)
        tungguSampai { bIkuti.isEnabled }
        assertEquals(akun.getString(R.string.ikuti), bIkuti.text.toString())
        bIkuti.performClick()
        tungguSampai { bIkuti.text.toString() == akun.getString(R.string.mengikuti) }
        // The follow document's id is the follower's uid followed directly by the followed uid.
        val ikut = baca("ikutDiikuti/${uid}B").toObject(DataIkutDiikuti::class.java)!!
        assertEquals(uid, ikut.idPengikut)
        assertEquals("B", ikut.idDiikuti)
        // The button is disabled right after a follow and enabled again within 2700 ms of
        // main-looper time.
        assertFalse(bIkuti.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700))
        assertTrue(bIkuti.isEnabled)
        bIkuti.performClick()
        tungguSampai { bIkuti.text.toString() == akun.getString(R.string.ikuti) }
        // Unfollowing deletes the follow document.
        assertFalse(baca("ikutDiikuti/${uid}B").exists())
    }

    @Test
    fun laporkanLaluBlokirLihatDanBatalkanBlokir() {
        val uid = masuk("lapor@contoh.id")
        simpanPengguna("B", "Budi")
        // Seeds the report reasons; choosing index 1 is stored below as sebabLapor 1.
        db.collection("nilaiServer").document("laporkanPos").set(SebabPelaporan(pengguna = listOf("Spam", "Kasar")))
        val akun = bukaAkun("B")
        akun.findViewById<View>(R.id.iv_laporkan_akun).performClick()
        tungguSampai { ShadowDialog.getLatestDialog() is AlertDialog }
        val lapor = dialog()
        lapor.listView.performItemClick(null, 1, 1)
        okDialog()
        tungguToast("Terimakasih telah melaporkan")
        // The report's id is Lapor, then the reporter uid, then the reported uid.
        tungguSampai { baca("laporanDariPengguna/Lapor${uid}B").exists() }
        val laporan = baca("laporanDariPengguna/Lapor${uid}B").toObject(DataPelaporan::class.java)!!
        assertEquals(2, laporan.jenisLaporan)
        assertEquals(1, laporan.sebabLapor)
        assertEquals(uid, laporan.idPelapor)

        // A block prompt follows the report dialog; the test waits until it has replaced the
        // report dialog before confirming.
        tungguSampai { ShadowDialog.getLatestDialog() !== lapor }
        okDialog()
        val profil = akun.findViewById<View>(R.id.sv_seluruh_activity_akun)
        val tertutup = akun.findViewById<View>(R.id.activity_akun_blokir)
        tungguSampai { tertutup.visibility == View.VISIBLE && profil.visibility == View.GONE }
        // The block list is kept under the blocker's uid, with one entry per blocked user.
        assertEquals(listOf("B"), baca("blokirPengguna/$uid").toObject(BlokirPengguna::class.java)!!.arTerblokir.map { it.idPengguna })
        // Viewing the profile shows it without removing the block.
        akun.findViewById<View>(R.id.b_lihat_profil).performClick()
        assertEquals(View.VISIBLE, profil.visibility)

        akun.findViewById<View>(R.id.b_batalkan_blokir).performClick()
        tungguSampai { baca("blokirPengguna/$uid").toObject(BlokirPengguna::class.java)!!.arTerblokir.isEmpty() }
        tungguSampai { tertutup.visibility == View.GONE }
    }

    @Test
    fun banHanyaOlehModeratorSelama28Hari() {
        val uid = masuk("moderator@contoh.id")
        simpanPengguna(uid, "Mod")
        simpanPengguna("B", "Budi")
        val akun = bukaAkun("B")
        val ban = akun.findViewById<View>(R.id.b_ban_pengguna)
        tungguSampai { akun.findViewById<TextView>(R.id.tv_nama_pengguna).text.toString() == "Budi" }
        // The ban button is hidden for an ordinary viewer and appears without reopening the screen
        // once the viewer's jenisPengguna turns moderator.
        assertEquals(View.GONE, ban.visibility)
        db.collection("pengguna").document(uid).update("jenisPengguna", JenisPengguna(moderator = true))
        tungguSampai { ban.visibility == View.VISIBLE }
        val sebelum = Timestamp.now().seconds
        ban.performClick()
        tungguToast("sukses banned")
        val p = baca("pengguna/B").toObject(Pengguna::class.java)!!
        assertTrue(p.jenisPengguna.statusBlokir)
        assertEquals("Diblokir oleh admin", p.alasanBlokir)
        val selesai = baca("sedangBlokir/B").toObject(SedangBlokir::class.java)!!.selesaiBlokir!!.seconds
        // The ban must end 28 days (2,419,200 s) after the click, with 5 seconds of slack for the
        // time the click takes.
        assertTrue(selesai - sebelum in 28L * 86400..28L * 86400 + 5)
        val pemberitahuan = akun.findViewById<TextView>(R.id.tv_banned)
        tungguSampai { pemberitahuan.visibility == View.VISIBLE && pemberitahuan.text.toString() == "Diblokir oleh admin" }
        // A freshly opened screen reads the ban's end from sedangBlokir and shows it after the
        // reason.
        val lagi = bukaAkun("B").findViewById<TextView>(R.id.tv_banned)
        tungguSampai { lagi.text.contains("Diblokir oleh admin sampai") }

        // a failed ban shows its error
        db.collection("pengguna").document("B").delete()
        ban.performClick()
        tungguToast("No document to update")
    }

    @Test
    fun koleksiAnimeDanKomikPenggunaLain() {
        simpanPengguna("B", "Budi")
        val akun = bukaAkun("B")
        tungguSampai { akun.findViewById<TextView>(R.id.tv_nama_pengguna).text.toString() == "Budi" }
        for ((kartu, kelas) in listOf(R.id.cv_lihat_koleksi_anime_pengguna to DaftarkuFragment::class.java,
                R.id.cv_lihat_koleksi_komik_pengguna to DaftarkuKomikFragment::class.java)) {
            akun.findViewById<View>(kartu).performClick()
            // The collection screen is built from the intent the card started, so it shows B's
            // name as its title, and the fragment that matches the card fills the container.
            val koleksi = Robolectric.buildActivity(KoleksiAnimeKomikActivity::class.java, shadowOf(akun).nextStartedActivity).setup().get()
            assertEquals("Budi", koleksi.title)
            tungguSampai { kelas.isInstance(koleksi.supportFragmentManager.findFragmentById(R.id.fl_koleksi_anime_komik)) }
        }
    }

    @Test
    fun aktivitasSayaDanYangDiikuti() {
        val uid = masuk("aktivitas@contoh.id")
        db.collection("aktivitasPengguna").document("a").set(DataAktivitasPengguna(jenisAktivitas = 0, idPengguna = uid,
            namaPengguna = "Saya", isiAktivitas = "menonton", waktuAktivitas = Timestamp.now()))
        // The entry lists the current uid in listPenggunaMengikuti, which is how it shows for this
        // user under Diikuti.
        db.collection("aktivitasPenggunaDiikuti").document("b").set(DataAktivitasPengguna(jenisAktivitas = 0, idPengguna = "B",
            namaPengguna = "Budi", isiAktivitas = "membaca", waktuAktivitas = Timestamp.now(), listPenggunaMengikuti = listOf(uid)))
        val a = Robolectric.buildActivity(AktivitasActivity::class.java, Intent().putExtra("apaAdaIklan", false)).setup().get()
        val tab = a.findViewById<TabLayout>(R.id.tab_layout_aktivitas)
        assertEquals(listOf("Saya", "Diikuti"), (0 until tab.tabCount).map { tab.getTabAt(it)!!.text.toString() })
        val halaman = a.findViewById<ViewPager>(R.id.view_pager_aktivitas)
        for (i in 0..1) {
            tab.getTabAt(i)!!.select()
            tungguSampai {
                // ViewPager keeps neighbouring pages alive, so the fragment is chosen by type,
                // resumed state, parent pager and current item, not just by being present.
                val f = a.supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view?.parent === halaman &&
                        halaman.currentItem == i && (if (i == 0) it is AktivitasFragment else it is AktivitasDiikutiFragment) }
                (f?.view?.findViewById<RecyclerView>(if (i == 0) R.id.rv_aktivitas_pengguna else R.id.rv_aktivitas_pengguna_diikuti)?.adapter?.itemCount ?: 0) == 1
            }
        }
    }

    @Test
    fun iklanHilangHanyaUntukPremiumDanPembelianUlangTakMembuatPremium() {
        // Creates the Firebase init provider as a device would at start-up.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.garvolia.animemo.firebaseinitprovider")
        db.collection("nilaiServer").document("nilaiServer").set(NilaiServer(true))
        val besok = Timestamp(Timestamp.now().seconds + 86400, 0)
        val kemarin = Timestamp(Timestamp.now().seconds - 86400, 0)
        // the lapsed premium starts the renewal through the billing client, which finds no store here
        for ((i, kasus) in listOf(Triple(false, besok, true), Triple(true, besok, false), Triple(true, kemarin, false)).withIndex()) {
            val (premium, kadaluarsa, adaIklan) = kasus
            val uid = masuk("premium$i@contoh.id")
            db.collection("pengguna").document(uid).set(Pengguna(uid = uid, jenisPengguna = JenisPengguna(premium = premium),
                premiumKadaluarsa = kadaluarsa))
            val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
            // Waits until the ad data has loaded, so the extra sent by the menu click reflects
            // this user.
            tungguSampai { beranda.vm.apaSudahLoadDataIklanLD.value == true }
            shadowOf(beranda).clickMenuItem(R.id.ikon_akun_pengguna)
            // The default given to getBooleanExtra is the opposite of the expected value, so a
            // missing extra fails the check.
            assertEquals(adaIklan, shadowOf(beranda).nextStartedActivity.getBooleanExtra("apakahAdaIklan", !adaIklan))
        }
        // After five seconds of looper time for the renewal attempts, no premium document exists
        // and the non-premium user has not been made premium.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(hasil(db.collection("premium").get()).isEmpty)
        assertFalse(baca("pengguna/" + masuk("premium0@contoh.id")).toObject(Pengguna::class.java)!!.jenisPengguna.premium)
    }

    @Test
    fun premiumDitawarkanDiProfilkuSendiriDanPembeliannyaTakMenemukanToko() {
        // The birth date text shows that the profile has loaded before the button's visibility is
        // read.
        fun tombolPremium(id: String): View = bukaAkun(id).let { akun ->
            tungguSampai { akun.findViewById<TextView>(R.id.tv_tanggal_lahir).text.isNotEmpty() }
            akun.findViewById(R.id.b_beli_premium)
        }
        val premium = masuk("premium@contoh.id")
        simpanPengguna(premium, "Premium", JenisPengguna(premium = true))
        assertEquals(View.GONE, tombolPremium(premium).visibility)
        val saya = masuk("saya@contoh.id")
        simpanPengguna(saya, "Saya")
        // Viewing a premium user's profile while signed in as someone else also hides the button;
        // only the signed-in user's own non-premium profile shows it.
        assertEquals(View.GONE, tombolPremium(premium).visibility)
        val tombol = tombolPremium(saya)
        assertEquals(View.VISIBLE, tombol.visibility)
        // the purchase starts through the billing client, which finds no store here
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE)
        tombol.performClick()
        tungguSampai { ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Billing service unavailable on device." } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // A failed purchase leaves no premium document and does not make the user premium.
        assertTrue(hasil(db.collection("premium").get()).isEmpty)
        assertFalse(baca("pengguna/$saya").toObject(Pengguna::class.java)!!.jenisPengguna.premium)
    }
}
