/*
 * Robolectric tests for the forum through the app's Firestore and Auth instances. They cover the
 * forum tab with categories and feeds, creating, editing and deleting categories and threads,
 * thread and reply lists with their two orders and blocked authors, replies with quotes and
 * photos, reports, ads between replies, and the recent-threads list on the home tab. Private
 * helpers wrap each Firestore Task in hasil, which waits with tungguSampai until the task
 * completes and then returns its result, so seeding with simpan and reading with baca finish
 * before the test goes on. masuk signs in and stores a Pengguna with the chosen admin, premium and
 * blocked flags. siapkan runs before each test.
 */
package com.garvolia.animemo

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garvolia.animemo.data.BlokirPengguna
import com.garvolia.animemo.data.DataAnakForum
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.DataServer
import com.garvolia.animemo.data.IsiBlokirPengguna
import com.garvolia.animemo.data.JenisPengguna
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.OrtuForum
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PeraturanForum
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class ForumTest {
    /**
     * One Firestore instance used by all helpers and tests in this class.
     */
    private val db = FirebaseFirestore.getInstance()

    @Before
    fun siapkan() {
        // Emptying the database and signing out keep documents and users from leaking between
        // tests.
        db.clearAll()
        FirebaseAuth.getInstance().signOut()
        // Stores the current time as the waktuPerMenit server value.
        simpan("nilaiServer/waktuPerMenit", DataServer(Timestamp.now()))
        // Default rules; the rules dialogs are compared with PeraturanForum().peraturanForum.
        simpan("nilaiServer/peraturanForum", PeraturanForum())
        // Position 0 is "Spam" for both threads and replies, which pilihDanKirimLaporan picks, so
        // reports store sebabLapor 0.
        simpan("nilaiServer/laporkanPos", SebabPelaporan(forum = listOf("Spam", "Kasar"), anakForum = listOf("Spam", "Kasar")))
    }

    // ---- bantuan kecil

    private fun <T> Task<T>.hasil(): T { tungguSampai { isComplete }; return result }
    /**
     * Writes data to the document at jalur and waits for the write; a failed write throws when
     * hasil reads the result.
     */
    private fun simpan(jalur: String, data: Any) { db.document(jalur).set(data).hasil() }
    /**
     * Returns null when the document does not exist, which tests use to confirm deletions.
     */
    private fun <T> baca(jalur: String, kelas: Class<T>): T? = db.document(jalur).get().hasil().toObject(kelas)
    private fun masuk(email: String, admin: Boolean = false, premium: Boolean = false, blokir: Boolean = false): String {
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn(email).uid
        simpan("pengguna/$uid", Pengguna(uid = uid, namaPengguna = email.substringBefore('@'),
            jenisPengguna = JenisPengguna(admin = admin, statusBlokir = blokir, premium = premium)))
        return uid
    }
    /**
     * Whole seconds as a Timestamp; tests use small values to set the order of threads and
     * replies.
     */
    private fun detik(s: Long) = Timestamp(s, 0)
    /**
     * Stores a thread in category ortu (default o1), with the author in both author fields and
     * "isi " plus the title as content. dibuat sets the creation and edit times, and dibalas sets
     * the last reply time.
     */
    private fun forum(id: String, oleh: String, judul: String, dibuat: Long = 100, dibalas: Long = 100, ortu: String = "o1") =
        simpan("forumPengguna/$id", DataForum(ortu, id, oleh, judul, "isi $judul", oleh, tanggalBuatForum = detik(dibuat),
            tanggalEditForum = detik(dibuat), terakhirDibalas = detik(dibalas)))
    /**
     * Stores a reply in thread idForum (default f1), with the author name "nama " plus the author
     * id and waktu as its creation time.
     */
    private fun balasan(id: String, oleh: String, isi: String, waktu: Long, idForum: String = "f1") =
        simpan("koleksiAnakForum/$id", DataAnakForum(idForum, id, oleh, "nama $oleh", isi, tanggalBuatAnakForum = detik(waktu)))

    /**
     * Collects this view and all views under it that have the given id, children in order before
     * their parent, with an unchecked cast to T.
     */
    private fun <T : View> View.semua(id: Int): List<T> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).semua<T>(id) } + listOfNotNull(if (this.id == id) this as T else null)
        else listOfNotNull(if (this.id == id) this as T else null)
    /** The texts (view id [idTeks]) of the rows of a list whose card (view id [idKartu]) is shown. */
    private fun barisTampil(rv: RecyclerView, idKartu: Int, idTeks: Int): List<String> =
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .filter { it.findViewById<View>(idKartu).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(idTeks).text.toString() }
    /**
     * First laid-out row whose text view idTeks equals teks; first throws NoSuchElementException
     * if none matches.
     */
    private fun baris(rv: RecyclerView, idTeks: Int, teks: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(idTeks).text == teks }
    private fun dialogTerakhir(): Dialog? = ShadowDialog.getLatestDialog()
    /**
     * Waits for the report dialog to show, picks reason 0 and sends it.
     */
    private fun pilihDanKirimLaporan() {
        tungguSampai { (dialogTerakhir() as? AlertDialog)?.isShowing == true }
        val dialog = dialogTerakhir() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    /**
     * The confirmation is cast to the framework android.app.AlertDialog, unlike the appcompat
     * report dialog.
     */
    private fun konfirmasiYa() {
        tungguSampai { dialogTerakhir()?.isShowing == true }
        (dialogTerakhir() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    /**
     * Registers 64 bytes for this uri so the screen can open the picked photo.
     */
    private fun tokoFoto(activity: Activity): Uri {
        val uri = Uri.parse("content://galeri/foto1")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(64)))
        return uri
    }
    /**
     * klikPemilih must start a picker for result; that request is answered with RESULT_OK and the
     * registered uri.
     */
    private fun pilihFoto(activity: Activity, klikPemilih: () -> Unit) {
        klikPemilih()
        val diminta = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(diminta.intent, Activity.RESULT_OK, Intent().setData(tokoFoto(activity)))
    }
    /** What a pull on the list does: the refresh listener the screen gave the layout is called. */
    private fun tarik(activity: Activity, id: Int) {
        // Reads the layout's private mListener field by reflection and calls it; a renamed field
        // in the library would make this throw.
        val srl = activity.findViewById<SwipeRefreshLayout>(id)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
    /**
     * Builds the home screen and selects the tab with the given menu id, without waiting for its
     * fragment.
     */
    private fun berandaDiTab(ikon: Int): Beranda {
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        beranda.findViewById<BottomNavigationView>(R.id.navigasi_bawah).selectedItemId = ikon
        return beranda
    }

    // ---- 1. tab forum

    @Test
    @Config(qualifiers = "h3000dp")
    fun tabForumMenampilkanKategoriDenganFeedsDanMemintaLoginUntukMempos() {
        // The h3000dp screen keeps every row laid out: the assertions read two category titles and
        // three feed texts.
        simpan("ortuForumPengguna/o1", OrtuForum("o1", "Kategori Satu", prioritasOrtuForum = 1))
        simpan("ortuForumPengguna/o2", OrtuForum("o2", "Kategori Dua", prioritasOrtuForum = 2))
        for (i in 1..3) simpan("feeds/fd$i", DataFeeds("fd$i", "u9", "nama", "Feed $i", tanggalUpload = detik(100L + i)))

        val beranda = berandaDiTab(R.id.ikon_forum)
        // Waits for five rows in the list: two categories and three feeds.
        tungguSampai { beranda.findViewById<RecyclerView>(R.id.list_ortu_forum_di_animeku)?.childCount == 5 }
        val rv = beranda.findViewById<RecyclerView>(R.id.list_ortu_forum_di_animeku)
        val judul = rv.semua<TextView>(R.id.list_judul_ortu_forum).map { it.text.toString() }
        assertEquals(listOf("Kategori Satu", "Kategori Dua"), judul)
        val feeds = rv.semua<TextView>(R.id.tv_isi_pos).map { it.text.toString() }
        // Feeds come newest first: fd3 at 103 before fd2 and fd1.
        assertEquals(listOf(true, true, true), listOf("Feed 3", "Feed 2", "Feed 1").mapIndexed { i, f -> feeds[i].contains(f) })
        // Signed out, the add-category button is not shown.
        assertTrue(beranda.findViewById<View>(R.id.fab_tambah_forum).visibility != View.VISIBLE)

        // Drops the intents started while the tab loaded, so the next read is the one the button
        // started.
        shadowOf(beranda).clearNextStartedActivities()
        beranda.findViewById<View>(R.id.fab_tambah_feeds).performClick()
        assertEquals(LoginPengguna::class.java.name, shadowOf(beranda).nextStartedActivity.component?.className)
    }

    @Test
    fun kategoriBaruHanyaUntukAdminAtauModerator() {
        // An admin sees the add-category button, and it opens TambahkanOrtuActivity; on a fresh
        // screen a plain user does not see it.
        masuk("admin@x.id", admin = true)
        val beranda = berandaDiTab(R.id.ikon_forum)
        tungguSampai { beranda.findViewById<View>(R.id.fab_tambah_forum)?.visibility == View.VISIBLE }
        shadowOf(beranda).clearNextStartedActivities()
        beranda.findViewById<View>(R.id.fab_tambah_forum).performClick()
        assertEquals(TambahkanOrtuActivity::class.java.name, shadowOf(beranda).nextStartedActivity.component?.className)

        masuk("biasa@x.id")
        val beranda2 = berandaDiTab(R.id.ikon_forum)
        tungguSampai { beranda2.findViewById<RecyclerView>(R.id.list_ortu_forum_di_animeku)?.isShown == true }
        assertTrue(beranda2.findViewById<View>(R.id.fab_tambah_forum).visibility != View.VISIBLE)
    }

    // ---- 2. kategori: buat, ubah, hapus

    @Test
    fun kategoriDibuatDenganFotoDiubahDanDihapus() {
        // Creates a category with a photo, edits its description on a second screen, and deletes
        // it from a third.
        masuk("admin@x.id", admin = true)
        val buat = Robolectric.buildActivity(TambahkanOrtuActivity::class.java).setup().get()
        buat.findViewById<EditText>(R.id.input_judul_ortu_forum).setText("Diskusi Anime")
        buat.findViewById<EditText>(R.id.input_deskripsi_ortu_forum).setText("Bahas anime")
        // Priority is typed as text.
        buat.findViewById<EditText>(R.id.input_prioritas_ortu_forum).setText("3")
        // The chip becomes statusEditPengguna on the stored category.
        buat.findViewById<Chip>(R.id.chip_diedit_pengguna).isChecked = true
        pilihFoto(buat) { buat.findViewById<View>(R.id.foto_nampak_ortu_forum).performClick() }
        buat.findViewById<View>(R.id.tombol_tambahkan_ortu_forum).performClick()
        tungguSampai { buat.isFinishing }
        // The upload dialog must be closed once the screen finishes.
        assertFalse("dialog upload tertutup", dialogTerakhir()!!.isShowing)
        // Waits for exactly one category and returns it, read again on each call.
        val dok = { tungguSampai { db.collection("ortuForumPengguna").get().hasil().documents.size == 1 }
            db.collection("ortuForumPengguna").get().hasil().documents[0].toObject(OrtuForum::class.java)!! }
        // Waits until the small photo field is filled before the other fields are checked.
        tungguSampai { dok().fotoKecilOrtuForum != null }
        val id = dok().idOrtuForum!!
        // The generated id starts with the title without its space.
        assertTrue(id.startsWith("DiskusiAnime"))
        assertTrue(dok().statusEditPengguna)
        assertNotNull(dok().fotoOrtuForum)

        // Opening with idOrtuForum loads that category for editing.
        val ubah = Robolectric.buildActivity(TambahkanOrtuActivity::class.java,
            Intent().putExtra("idOrtuForum", id)).setup().get()
        val deskripsi = ubah.findViewById<EditText>(R.id.input_deskripsi_ortu_forum)
        // The form is filled from the stored category before it is changed.
        tungguSampai { deskripsi.text.toString() == "Bahas anime" }
        assertTrue(ubah.findViewById<Chip>(R.id.chip_diedit_pengguna).isChecked)
        deskripsi.setText("Bahas anime musim ini")
        ubah.findViewById<View>(R.id.tombol_tambahkan_ortu_forum).performClick()
        tungguSampai { dok().deskripsiOrtuForum == "Bahas anime musim ini" }
        // Editing the description keeps the chip setting and the photo.
        assertTrue(dok().statusEditPengguna)
        assertNotNull(dok().fotoOrtuForum)

        val hapus = Robolectric.buildActivity(TambahkanOrtuActivity::class.java,
            Intent().putExtra("idOrtuForum", id)).setup().get()
        // Deleting asks for confirmation first; the category is removed and the screen finishes.
        hapus.findViewById<View>(R.id.tombol_hapus_ortu_forum).performClick()
        konfirmasiYa()
        tungguSampai { db.collection("ortuForumPengguna").get().hasil().isEmpty }
        assertTrue(hapus.isFinishing)
    }

    // ---- 3. daftar thread sebuah kategori

    @Test
    @Config(qualifiers = "h2000dp")
    fun threadKategoriDuaUrutanTanpaPenggunaDiblokir() {
        // The default order is by last reply, newest first: A (300) then B (200). C's author is in
        // saya's block list, and fX belongs to category o2.
        val saya = masuk("saya@x.id")
        simpan("blokirPengguna/$saya", BlokirPengguna(saya, mutableListOf(IsiBlokirPengguna("diblokir"))))
        forum("fA", "u2", "Thread A", dibuat = 100, dibalas = 300)
        forum("fB", "u2", "Thread B", dibuat = 200, dibalas = 200)
        forum("fC", "diblokir", "Thread C", dibuat = 300, dibalas = 400)
        forum("fX", "u2", "Kategori lain", ortu = "o2")

        val layar = Robolectric.buildActivity(ForumActivity::class.java, Intent()
            .putExtra("idOrtuForum", "o1").putExtra("judulOrtuForum", "Kategori Satu")
            .putExtra("statusEditPengguna", true)).setup().get()
        val rv = layar.findViewById<RecyclerView>(R.id.list_forum)
        // Three rows are laid out although two are shown, since the blocked author's row keeps its
        // card hidden.
        tungguSampai { rv.childCount == 3 }
        assertEquals(listOf("Thread A", "Thread B"), barisTampil(rv, R.id.card_view_list_forum, R.id.list_judul_forum))

        // The newest option sorts by creation time: B (200) before A (100).
        layar.findViewById<View>(R.id.tv_pilih_forum_terbaru).performClick()
        tungguSampai { rv.childCount == 3 && barisTampil(rv, R.id.card_view_list_forum, R.id.list_judul_forum) == listOf("Thread B", "Thread A") }
        // D is added after the list was read; the pull reloads the list, and with creation time
        // 500 D comes first.
        forum("fD", "u2", "Thread D", dibuat = 500, dibalas = 500)
        tarik(layar, R.id.swipe_refresh)
        tungguSampai { barisTampil(rv, R.id.card_view_list_forum, R.id.list_judul_forum) == listOf("Thread D", "Thread B", "Thread A") }

        // With statusEditPengguna true a plain user gets the add-thread button, and it passes the
        // category id on.
        val fab = layar.findViewById<View>(R.id.fab_tambah_forum_pengguna)
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        val dibuka = shadowOf(layar).nextStartedActivity
        assertEquals(TambahForumPenggunaActivity::class.java.name, dibuka.component?.className)
        assertEquals("o1", dibuka.getStringExtra("idOrtuForum"))
    }

    @Test
    fun threadBaruHanyaUntukAdminModeratorAtauKategoriTerbuka() {
        // Builds the o1 category screen with statusEditPengguna false and reports whether the
        // add-thread button shows once the list has an adapter.
        fun fabTerlihat(): Boolean {
            val layar = Robolectric.buildActivity(ForumActivity::class.java, Intent()
                .putExtra("idOrtuForum", "o1").putExtra("statusEditPengguna", false)).setup().get()
            tungguSampai { layar.findViewById<RecyclerView>(R.id.list_forum).adapter != null }
            return layar.findViewById<View>(R.id.fab_tambah_forum_pengguna).visibility == View.VISIBLE
        }
        // Hidden when signed out and for a plain user; shown for an admin.
        assertFalse(fabTerlihat())
        masuk("biasa@x.id")
        assertFalse(fabTerlihat())
        masuk("admin@x.id", admin = true)
        assertTrue(fabTerlihat())
    }

    // ---- 4. thread: buat, ubah, hapus

    @Test
    fun threadDibuatDenganFotoDiubahAdminDanDihapus() {
        // Creates a thread with a photo, has an admin edit it, and deletes it, checking the
        // opening post stored with it.
        val saya = masuk("saya@x.id")
        val buat = Robolectric.buildActivity(TambahForumPenggunaActivity::class.java, Intent()
            .putExtra("idOrtuForum", "o1").putExtra("statusEditPengguna", true)).setup().get()
        // The rules link shows the default rules stored by siapkan.
        buat.findViewById<View>(R.id.tv_melihat_peraturan).performClick()
        tungguSampai { (dialogTerakhir() as? AlertDialog)?.isShowing == true }
        assertEquals(PeraturanForum().peraturanForum,
            dialogTerakhir()!!.findViewById<TextView>(android.R.id.message).text.toString())
        dialogTerakhir()!!.dismiss()
        buat.findViewById<EditText>(R.id.input_judul_forum).setText("Judul baru")
        buat.findViewById<EditText>(R.id.input_isi_forum).setText("Isi baru")
        pilihFoto(buat) { buat.findViewById<View>(R.id.input_gambar_post_forum).performClick() }
        buat.findViewById<View>(R.id.tombol_tambah_forum_pengguna).performClick()
        // Reads every thread on each call.
        val semuaForum = { db.collection("forumPengguna").get().hasil().toObjects(DataForum::class.java) }
        tungguSampai { semuaForum().size == 1 }
        // The latest dialog is no longer showing once the thread is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val baru = semuaForum()[0]
        assertEquals(listOf("o1", saya, "Judul baru", "Isi baru"), listOf(baru.idOrtuForum, baru.idPengguna, baru.judulForum, baru.isiForum))
        assertNotNull(baru.gambarForum)
        assertNotNull(baru.gambarKecilForum)
        // The thread's opening post is a reply stored under the thread's own id.
        val pembukaKini = { baca("koleksiAnakForum/${baru.idForum}", DataAnakForum::class.java) }
        tungguSampai { pembukaKini()?.gambarAnakForum != null }
        val pembuka = pembukaKini()!!
        // Its text is the title, a blank line, then the content.
        assertEquals("Judul baru\n\nIsi baru", pembuka.isiAnakForum)

        // Admin edit: jenisPengguna true and forumBaru false open the existing thread idForum,
        // whose author is saya.
        masuk("admin@x.id", admin = true)
        val ubah = Robolectric.buildActivity(TambahForumPenggunaActivity::class.java, Intent()
            .putExtra("jenisPengguna", true).putExtra("forumBaru", false).putExtra("idForum", baru.idForum)
            .putExtra("idPenggunaForum", saya).putExtra("statusEditPengguna", true)).setup().get()
        val isi = ubah.findViewById<EditText>(R.id.input_isi_forum)
        tungguSampai { isi.text.toString() == "Isi baru" }
        isi.setText("Isi diubah admin")
        ubah.findViewById<View>(R.id.tombol_tambah_forum_pengguna).performClick()
        tungguSampai { semuaForum()[0].isiForum == "Isi diubah admin" }
        val diubah = semuaForum()
        assertEquals(1, diubah.size)
        // Author and picture stay those of the original thread; only one thread exists.
        assertEquals(saya, diubah[0].idPengguna)
        assertEquals(baru.gambarForum, diubah[0].gambarForum)
        // the opening post changes its text only: author, time and photo stay
        tungguSampai { pembukaKini()!!.isiAnakForum == "Judul baru\n\nIsi diubah admin" }
        // Every other field of the opening post equals the copy read before the edit.
        assertEquals(pembuka.copy(isiAnakForum = "Judul baru\n\nIsi diubah admin"), pembukaKini())

        // Opened without statusEditPengguna, the admin still sees the delete button.
        val hapus = Robolectric.buildActivity(TambahForumPenggunaActivity::class.java, Intent()
            .putExtra("jenisPengguna", true).putExtra("forumBaru", false).putExtra("idForum", baru.idForum)
            .putExtra("idPenggunaForum", saya)).setup().get()
        val tombolHapus = hapus.findViewById<View>(R.id.tombol_hapus_forum)
        assertEquals(View.VISIBLE, tombolHapus.visibility)
        tombolHapus.performClick()
        konfirmasiYa()
        tungguSampai { semuaForum().isEmpty() }
        assertTrue(hapus.isFinishing)
    }

    @Test
    fun threadDitolakDenganPesanYangTepat() {
        // Opens a fresh screen, fills title and content, taps post and returns the latest toast.
        // Toasts are reset first, so an older toast cannot be returned.
        fun coba(judul: String, isi: String): String? {
            ShadowToast.reset()
            val layar = Robolectric.buildActivity(TambahForumPenggunaActivity::class.java, Intent()
                .putExtra("idOrtuForum", "o1")).setup().get()
            layar.findViewById<EditText>(R.id.input_judul_forum).setText(judul)
            layar.findViewById<EditText>(R.id.input_isi_forum).setText(isi)
            layar.findViewById<View>(R.id.tombol_tambah_forum_pengguna).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Signed out, the login message comes back even though both fields are filled.
        assertEquals(app.getString(R.string.mohon_login_buat_akun_terlebih_dahulu), coba("Judul", "Isi"))
        masuk("saya@x.id")
        // Each empty field has its own message.
        assertEquals(app.getString(R.string.isi_masih_kosong), coba("Judul", ""))
        assertEquals(app.getString(R.string.judul_masih_kosong), coba("", "Isi"))
        // A rude word in the title or in the content is refused with a message naming that field.
        assertTrue(coba("Judul bangsat", "Isi")!!.startsWith("mohon maaf judul anda mengandung kata kasar"))
        assertTrue(coba("Judul", "Isi sh1t")!!.startsWith("mohon maaf isi forum anda mengandung kata kasar"))
        // For a blocked user the looper is idled before the tap so the screen's pending work
        // finishes, and idled again after it so any write would land before the empty check.
        masuk("blokir@x.id", blokir = true)
        val layar = Robolectric.buildActivity(TambahForumPenggunaActivity::class.java, Intent().putExtra("idOrtuForum", "o1")).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        layar.findViewById<EditText>(R.id.input_judul_forum).setText("Judul")
        layar.findViewById<EditText>(R.id.input_isi_forum).setText("Isi")
        layar.findViewById<View>(R.id.tombol_tambah_forum_pengguna).performClick()
        assertEquals(app.getString(R.string.Maaf_anda_diblokir_sementara_untuk_membuat_forum), ShadowToast.getTextOfLatestToast())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // None of the refused attempts stored a thread.
        assertTrue(db.collection("forumPengguna").get().hasil().isEmpty)
    }

    // ---- 5. satu thread dengan balasannya

    private fun bukaThread(statusEdit: Boolean = true): AnakForumActivity =
        Robolectric.buildActivity(AnakForumActivity::class.java, Intent().putExtra("idForum", "f1")
            .putExtra("judulForum", "Thread").putExtra("statusEditPengguna", statusEdit)).setup().get()

    /**
     * Reads a thread's replies in both orders without the blocked author, shows the rules, opens a
     * profile, then replies with a quote and a photo.
     */
    @Test
    fun threadDibacaDuaUrutanDanDibalasDenganKutipan() {
        val saya = masuk("saya@x.id")
        simpan("blokirPengguna/$saya", BlokirPengguna(saya, mutableListOf(IsiBlokirPengguna("diblokir"))))
        // r1 and r3 are shown; r2 is by a blocked author, and rx belongs to thread f2.
        forum("f1", "u2", "Thread")
        balasan("r1", "u2", "Balasan satu", 100)
        balasan("r2", "diblokir", "Balasan terblokir", 200)
        balasan("r3", "u3", "Balasan tiga", 300)
        balasan("rx", "u2", "Thread lain", 400, idForum = "f2")

        val layar = bukaThread()
        val rv = layar.findViewById<RecyclerView>(R.id.list_anak_forum)
        val isi = { barisTampil(rv, R.id.card_view_list_anak_forum, R.id.tv_isi_anak_forum) }
        // The default order is oldest first: "Balasan satu" (100) then "Balasan tiga" (300).
        tungguSampai { rv.childCount == 3 && isi() == listOf("Balasan satu", "Balasan tiga") }
        layar.findViewById<View>(R.id.tv_pilih_dari_baru_anak_forum).performClick()
        // newest first, drawn bottom-up (reverseLayout): child 0 is the newest
        tungguSampai { rv.childCount == 3 && isi() == listOf("Balasan tiga", "Balasan satu") }
        // A pull returns the list to the default oldest-first order.
        tarik(layar, R.id.swipe_refresh_anak_forum)
        tungguSampai { rv.childCount == 3 && isi() == listOf("Balasan satu", "Balasan tiga") }

        layar.findViewById<View>(R.id.tv_aturan_anak_forum).performClick()
        tungguSampai { (dialogTerakhir() as? AlertDialog)?.isShowing == true }
        assertEquals(PeraturanForum().peraturanForum, dialogTerakhir()!!.findViewById<TextView>(android.R.id.message).text.toString())
        dialogTerakhir()!!.dismiss()

        // A reply's profile photo opens AkunActivity with the reply author's id.
        baris(rv, R.id.tv_isi_anak_forum, "Balasan satu").findViewById<View>(R.id.list_foto_profil_akun).performClick()
        val profil = shadowOf(layar).nextStartedActivity
        assertEquals(AkunActivity::class.java.name, profil.component?.className)
        assertEquals("u2", profil.getStringExtra("idPengguna"))

        // Tapping a reply's text quotes it: the quote bar shows "Mengutip" with the author name,
        // and the comment box is visible.
        baris(rv, R.id.tv_isi_anak_forum, "Balasan tiga").findViewById<View>(R.id.tv_isi_anak_forum).performClick()
        val kutipan = layar.findViewById<TextView>(R.id.tv_balasan_anak_forum)
        assertEquals(View.VISIBLE, kutipan.visibility)
        assertTrue(kutipan.text.startsWith("Mengutip nama u3:"))
        assertEquals(View.VISIBLE, layar.findViewById<View>(R.id.constraint_komentar).visibility)
        layar.findViewById<EditText>(R.id.input_isi_anak_forum).apply { requestFocus(); setText("Setuju") }
        pilihFoto(layar) { layar.findViewById<View>(R.id.tombol_foto_kirim_anak_forum).performClick() }
        assertEquals(View.VISIBLE, layar.findViewById<View>(R.id.gambar_anak_forum_akan_dikirim).visibility)
        layar.findViewById<View>(R.id.tombol_kirim_anak_forum).performClick()
        // Replies by this user only, so the seeded replies are left out.
        val kiriman = { db.collection("koleksiAnakForum").whereEqualTo("idPengguna", saya).get().hasil()
            .toObjects(DataAnakForum::class.java) }
        tungguSampai { kiriman().size == 1 }
        val r = kiriman()[0]
        // namaPengguna is "saya", taken from masuk's name before '@'.
        assertEquals(listOf("f1", "Setuju", "saya"), listOf(r.idForum, r.isiAnakForum, r.namaPengguna))
        assertTrue(r.balasanAnakForum!!.startsWith("Mengutip nama u3:"))
        // The photo path ends with fotoForum/ForumAnak plus the reply id plus "Sedang".
        assertTrue(r.gambarAnakForum!!.endsWith("fotoForum/ForumAnak${r.idAnakForum}Sedang"))
        // The new reply also shows in the list.
        tungguSampai { isi().contains("Setuju") }
    }

    @Test
    fun balasanTersimpanPadaDataAwalStart() {
        // Replaces the data with the seed file, read from a path relative to the working
        // directory, then replies in its thread forum1.
        db.clearAll()
        db.loadSeedJson(java.io.File("stubs/data/seed.json").readText())
        val saya = masuk("saya@x.id")
        val layar = Robolectric.buildActivity(AnakForumActivity::class.java, Intent().putExtra("idForum", "forum1")
            .putExtra("statusEditPengguna", true)).setup().get()
        // Idles the looper so the screen's reads finish before typing.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        layar.findViewById<EditText>(R.id.input_isi_anak_forum).apply { requestFocus(); setText("Aku juga") }
        layar.findViewById<View>(R.id.tombol_kirim_anak_forum).performClick()
        tungguSampai { !db.collection("koleksiAnakForum").whereEqualTo("idPengguna", saya).get().hasil().isEmpty }
        val rv = layar.findViewById<RecyclerView>(R.id.list_anak_forum)
        tungguSampai { barisTampil(rv, R.id.card_view_list_anak_forum, R.id.tv_isi_anak_forum).contains("Aku juga") }
    }

    @Test
    fun balasanHanyaUntukPenggunaMasukYangTidakDiblokir() {
        // Sending a reply: signed out gives the login message, blocked gives the blocked message,
        // and a rude word is refused; none of these stores a reply.
        forum("f1", "u2", "Thread")
        fun kirim(teks: String = "Halo"): String? {
            ShadowToast.reset()
            val layar = bukaThread()
            // Idles the looper so the screen's pending reads finish before the tap.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            layar.findViewById<EditText>(R.id.input_isi_anak_forum).apply { requestFocus(); setText(teks) }
            layar.findViewById<View>(R.id.tombol_kirim_anak_forum).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.mohon_login_buat_akun_terlebih_dahulu), kirim())
        masuk("blokir@x.id", blokir = true)
        assertEquals(app.getString(R.string.maaf_anda_diblokir_sementara_untuk_balasan), kirim())
        masuk("saya@x.id")
        assertTrue(kirim("Halo bangsat")!!.startsWith("mohon maaf balasan anda mengandung kata kasar"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Idling first lets any write land before the collection is checked empty.
        assertTrue(db.collection("koleksiAnakForum").get().hasil().isEmpty)
        // the comment box shows only where the category allows it, or for admins/moderators
        val tertutup = bukaThread(statusEdit = false)
        // Idles the looper so the comment box visibility has been decided before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, tertutup.findViewById<View>(R.id.constraint_komentar).visibility)
        masuk("admin@x.id", admin = true)
        val admin = bukaThread(statusEdit = false)
        // For the admin, the box shows even when the category does not allow it.
        tungguSampai { admin.findViewById<View>(R.id.constraint_komentar).visibility == View.VISIBLE }
    }

    @Test
    fun pemilikAtauAdminMenghapusThreadYangLainMelaporkan() {
        // On someone else's thread the user reports the thread and a reply; an admin then deletes
        // the thread.
        val saya = masuk("saya@x.id")
        forum("f1", "u2", "Thread")
        balasan("r1", "u2", "Balasan satu", 100)
        val lain = bukaThread()
        // For someone else's thread the report icon shows and the delete icon is hidden.
        tungguSampai { lain.findViewById<View>(R.id.iv_laporkan_forum).visibility == View.VISIBLE }
        assertEquals(View.GONE, lain.findViewById<View>(R.id.iv_hapus_forum).visibility)
        lain.findViewById<View>(R.id.iv_laporkan_forum).performClick()
        pilihDanKirimLaporan()
        tungguSampai { baca("laporanDariPengguna/Lapor${saya}f1", DataPelaporan::class.java) != null }
        val lapor = baca("laporanDariPengguna/Lapor${saya}f1", DataPelaporan::class.java)!!
        // The thread report has jenisLaporan 1 and reason 0, with the thread's author, the
        // reporter, the category and the content.
        assertEquals(listOf(1, 0, "u2", saya, "o1", "isi Thread"),
            listOf(lapor.jenisLaporan, lapor.sebabLapor, lapor.idPengguna, lapor.idPelapor, lapor.idOrtuForum, lapor.isiForum))

        // a reply of someone else: report; the thread of an admin view: delete
        val rv = lain.findViewById<RecyclerView>(R.id.list_anak_forum)
        // f1 has only the reply r1.
        tungguSampai { rv.childCount == 1 }
        val baris = rv.getChildAt(0)
        assertEquals(View.GONE, baris.findViewById<View>(R.id.iv_hapus_anak_forum).visibility)
        baris.findViewById<View>(R.id.iv_laporkan_anak_forum).performClick()
        pilihDanKirimLaporan()
        tungguSampai { baca("laporanDariPengguna/Lapor${saya}r1", DataPelaporan::class.java) != null }
        // A reply report has jenisLaporan 0.
        assertEquals(0, baca("laporanDariPengguna/Lapor${saya}r1", DataPelaporan::class.java)!!.jenisLaporan)

        // The admin sees delete on the same thread; confirming removes the thread and closes the
        // screen.
        masuk("admin@x.id", admin = true)
        val admin = bukaThread()
        tungguSampai { admin.findViewById<View>(R.id.iv_hapus_forum).visibility == View.VISIBLE }
        admin.findViewById<View>(R.id.iv_hapus_forum).performClick()
        konfirmasiYa()
        tungguSampai { baca("forumPengguna/f1", DataForum::class.java) == null }
        assertTrue(admin.isFinishing)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun iklanDiBalasanHanyaBilaIklanAktifDanBukanPremium() {
        // The server flag stored here and the user's premium flag together decide whether the ad
        // view in the fourth reply's row shows.
        simpan("nilaiServer/nilaiServer", NilaiServer(true))
        forum("f1", "u2", "Thread")
        for (i in 1..5) balasan("r$i", "u2", "Balasan $i", 100L + i)
        // Opens the thread, waits for five replies, idles the looper and returns the visibility of
        // the ad view in the "Balasan 4" row.
        fun iklanKeempat(): Int {
            val layar = bukaThread()
            val rv = layar.findViewById<RecyclerView>(R.id.list_anak_forum)
            tungguSampai { rv.childCount == 5 }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return baris(rv, R.id.tv_isi_anak_forum, "Balasan 4").findViewById<View>(R.id.av_iklan_anak_forum).visibility
        }
        masuk("biasa@x.id")
        // A plain user sees the ad; a premium user does not.
        assertEquals(View.VISIBLE, iklanKeempat())
        masuk("premium@x.id", premium = true)
        assertEquals(View.GONE, iklanKeempat())
    }

    // ---- 6. thread terbaru di tab beranda

    @Test
    fun berandaMembukaMengubahDanMenghapusThreadSendiriTanpaMenutupBeranda() {
        // Home tab recent-thread list: tapping opens any thread, and a long press opens the editor
        // only for the user's own thread. Deleting there hides the card without closing the home
        // screen.
        val saya = masuk("saya@x.id")
        forum("fSaya", saya, "Thread saya", dibalas = 300)
        forum("fLain", "u2", "Thread lain", dibalas = 200)
        val beranda = berandaDiTab(R.id.ikon_beranda)
        val rv = beranda.findViewById<RecyclerView>(R.id.rv_forum_beranda)
        // Both threads are listed.
        tungguSampai { rv.childCount == 2 }
        shadowOf(beranda).clearNextStartedActivities()

        // A tap opens AnakForumActivity with that thread's id.
        baris(rv, R.id.list_judul_forum, "Thread lain").findViewById<View>(R.id.card_view_list_forum).performClick()
        val buka = shadowOf(beranda).nextStartedActivity
        assertEquals(AnakForumActivity::class.java.name, buka.component?.className)
        assertEquals("fLain", buka.getStringExtra("idForum"))

        val milikSaya = baris(rv, R.id.list_judul_forum, "Thread saya")
        // A long press on the user's own thread opens the editor with forumBaru false.
        milikSaya.findViewById<View>(R.id.card_view_list_forum).performLongClick()
        val ubah = shadowOf(beranda).nextStartedActivity
        assertEquals(TambahForumPenggunaActivity::class.java.name, ubah.component?.className)
        assertEquals(false, ubah.getBooleanExtra("forumBaru", true))
        assertEquals("fSaya", ubah.getStringExtra("idForum"))
        // A long press on someone else's thread starts nothing.
        baris(rv, R.id.list_judul_forum, "Thread lain").findViewById<View>(R.id.card_view_list_forum).performLongClick()
        assertNull(shadowOf(beranda).nextStartedActivity)

        // After the confirmation the thread is deleted, the card is hidden and the home screen
        // stays open.
        milikSaya.findViewById<View>(R.id.iv_hapus_forum).performClick()
        konfirmasiYa()
        tungguSampai { baca("forumPengguna/fSaya", DataForum::class.java) == null }
        assertFalse(beranda.isFinishing)
        assertEquals(View.GONE, milikSaya.findViewById<View>(R.id.card_view_list_forum).visibility)
    }

    @Test
    fun laporanTanpaLoginDariBerandaTercatatSebagaiAnonim() {
        // Signed out, a report is stored under "LaporAnonim" plus the thread id, with reporter
        // "Anonim".
        forum("fLain", "u2", "Thread lain")
        val beranda = berandaDiTab(R.id.ikon_beranda)
        val rv = beranda.findViewById<RecyclerView>(R.id.rv_forum_beranda)
        tungguSampai { rv.childCount == 1 }
        rv.getChildAt(0).findViewById<View>(R.id.iv_laporkan_forum).performClick()
        pilihDanKirimLaporan()
        tungguSampai { baca("laporanDariPengguna/LaporAnonimfLain", DataPelaporan::class.java) != null }
        val lapor = baca("laporanDariPengguna/LaporAnonimfLain", DataPelaporan::class.java)!!
        assertEquals(listOf("Anonim", "u2", "fLain"), listOf(lapor.idPelapor, lapor.idPengguna, lapor.idForum))
    }

    @Test
    fun kartuPenggunaDiblokirDipakaiUlangTampilLagi() {
        // A row hidden for a blocked author must show again when it is bound to another author's
        // item, for both the category list and the reply list.
        val saya = masuk("saya@x.id")
        simpan("blokirPengguna/$saya", BlokirPengguna(saya, mutableListOf(IsiBlokirPengguna("diblokir"))))
        forum("f1", "u2", "Thread")
        forum("fC", "diblokir", "Thread C")
        balasan("r1", "u2", "Balasan satu", 100)
        balasan("r2", "diblokir", "Balasan terblokir", 200)
        // the hidden card of a blocked author, bound again to another author's item, is shown
        fun periksa(rv: RecyclerView, idKartu: Int, idTeks: Int, terblokir: String, biasa: String) {
            // At first only the normal author's card is shown.
            tungguSampai { rv.childCount == 2 && barisTampil(rv, idKartu, idTeks) == listOf(biasa) }
            // The holder of the blocked author's row, whose card is hidden.
            val kartu = rv.getChildViewHolder(baris(rv, idTeks, terblokir))
            // Rebinds that holder to the adapter position of the normal author's row.
            rv.adapter!!.bindViewHolder(kartu, rv.getChildAdapterPosition(baris(rv, idTeks, biasa)))
            assertEquals(View.VISIBLE, kartu.itemView.findViewById<View>(idKartu).visibility)
        }
        // Category o1 holds f1 and fC, so its list has one row of each kind.
        val kategori = Robolectric.buildActivity(ForumActivity::class.java, Intent().putExtra("idOrtuForum", "o1")).setup().get()
        periksa(kategori.findViewById(R.id.list_forum), R.id.card_view_list_forum, R.id.list_judul_forum, "Thread C", "Thread")
        periksa(bukaThread().findViewById(R.id.list_anak_forum), R.id.card_view_list_anak_forum, R.id.tv_isi_anak_forum,
            "Balasan terblokir", "Balasan satu")
    }
}
