/*
 * Robolectric tests that drive the feed screens through the app's Firestore, Auth and Storage
 * instances. They cover posting a feed from the forum tab, liking, reporting, deleting and opening
 * feeds on the home list, rebinding one feed row to different feeds and viewers, reading and
 * writing comments, paging the forum tab, and the login gate on the post button. Each test seeds
 * documents with simpan or the feeds helper, builds an activity and clicks its views. It then
 * waits with tungguSampai until the UI, or a document read with baca, reaches the expected state.
 * siapkan runs before each test, so every test starts with an empty database, no signed-in user
 * and the stored report reasons.
 */
package com.garvolia.animemo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.DataKomentarFeeds
import com.garvolia.animemo.data.PeraturanForum
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.data.SukaiFeeds
import com.garvolia.animemo.databinding.ActivityTambahkanFeedsBinding
import com.garvolia.animemo.fragment.OrtuForumFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garvolia.animemo.fungsi.tungguSampai
import com.garvolia.animemo.ui.main.KomentarFeedsViewHolder
import com.garvolia.animemo.ui.main.ortuForum.FeedsViewHolder
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

/**
 * Tests share only the fixed id of a second author; everything else is rebuilt before each test by
 * siapkan.
 */
@RunWith(RobolectricTestRunner::class)
class FeedsTest {
    /**
     * Author id for feeds and comments that the signed-in user does not own, so their rows show
     * the report flag and not the delete icon.
     */
    private val lain = "penggunaLain"

    @Before
    fun siapkan() {
        // Emptied first so documents from an earlier test cannot show up in later lists, counts or
        // single() checks.
        FirebaseFirestore.getInstance().clearAll()
        // Signing out keeps tests that expect the login page from inheriting a user from an
        // earlier test.
        FirebaseAuth.getInstance().signOut()
        // The feed report dialog lists these reasons in this order, so picking position 1 selects
        // "Kasar feeds" and is expected to store sebabLapor 1.
        simpan("nilaiServer/laporkanPos", SebabPelaporan(forum = listOf("Forum"), feeds = listOf("Spam feeds", "Kasar feeds")))
    }

    /**
     * Builds a DataFeeds with zero comments and the display name "Nama " plus the author id,
     * stores it under feeds/<id> and returns it so tests can pass or copy it. detik sets the
     * upload time, and newer feeds are listed first: A at 1_700_000_300 sits above B at
     * 1_700_000_200.
     */
    private fun feeds(id: String, oleh: String, isi: String, suka: Int = 0, foto: String? = null, detik: Long = 1_700_000_000) =
        DataFeeds(id, oleh, "Nama $oleh", isi, suka, 0, foto, Timestamp(detik, 0)).also { simpan("feeds/$id", it) }

    /**
     * Callers wait for the dialog to exist before calling this, since the cast fails if no
     * appcompat AlertDialog is the latest dialog.
     */
    private fun dialogTerakhir() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Picks the reason at posisi in the open report dialog, then presses the positive button, so a
     * reason is already selected when the report is sent.
     */
    private fun laporkanPilihan(posisi: Int) {
        // Waits because the dialog may open only after the click that asked for it has returned.
        tungguSampai { ShadowDialog.getLatestDialog() is AlertDialog }
        dialogTerakhir().listView.performItemClick(null, posisi, posisi.toLong())
        dialogTerakhir().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Follows the add button from the forum tab to the post screen, checks the empty and rude-word
     * refusals and the rules dialog, uploads a gallery picture, and posts. Finally it sees the new
     * feed on the forum tab when the home screen comes back.
     */
    @Test
    fun postingFeedsDitolakBilaKosongAtauKasarLaluTersimpanDenganGambar() {
        // The returned user is kept so the stored feed's idPengguna can be compared with its uid.
        val saya = masuk("penulis@contoh.id", "Penulis")
        // The marker between the two rules is expected to appear as a line break in the rules
        // dialog, as asserted below.
        simpan("nilaiServer/peraturanForum", PeraturanForum("Dilarang spoiler.ENTERFIRESTOREANIMEMOSaling menghormati."))
        // started from the forum tab, which shows the new feed when it comes back
        val kendaliBeranda = Robolectric.buildActivity(Beranda::class.java).setup()
        val beranda = kendaliBeranda.get()
        beranda.findViewById<BottomNavigationView>(R.id.navigasi_bawah).selectedItemId = R.id.ikon_forum
        // The add button is clicked only once the forum fragment in fl_beranda is resumed.
        tungguSampai { (beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda) as? OrtuForumFragment)?.isResumed == true }
        beranda.findViewById<View>(R.id.fab_tambah_feeds).performClick()
        // The intent the home screen started is reused to build the post screen, so the screen
        // gets the same extras.
        val keTambah = shadowOf(beranda).nextStartedActivity
        // Pausing and stopping the home screen here lets the restart at the end of the test run
        // the path that brings the new feed in on return.
        kendaliBeranda.pause().stop()
        val aktivitas = Robolectric.buildActivity(TambahkanFeedsActivity::class.java, keTambah).setup().get()
        // Binds the generated binding to the first child of the content view to reach the post
        // screen's views.
        val b = ActivityTambahkanFeedsBinding.bind((aktivitas.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))

        // The click sits inside the waited-on block so it is repeated until the empty-content
        // toast is the latest toast.
        tungguSampai {
            b.btnTambahPosPengguna.performClick()
            ShadowToast.getTextOfLatestToast() == aktivitas.getString(R.string.isi_masih_kosong)
        }
        // Content with a word the screen treats as rude gives a toast mentioning "kata kasar", and
        // nothing is posted.
        b.inputIsiFeeds.setText("dasar b4ngs4t")
        b.btnTambahPosPengguna.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("kata kasar"))

        b.tvMelihatPeraturan.performClick()
        tungguSampai { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Dilarang spoiler.\nSaling menghormati.",
            dialogTerakhir().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialogTerakhir().dismiss()

        // a picture chosen from the gallery is uploaded at once under feeds/
        b.ivInputGbrFeeds.performClick()
        // Registers 64 bytes for this uri so the screen can read the picked picture and upload it.
        val uri = Uri.parse("content://galeri/foto1")
        shadowOf(aktivitas.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(64)))
        // Answers the picker request started by the picture click with RESULT_OK and the uri.
        shadowOf(aktivitas).receiveResult(shadowOf(aktivitas).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The ViewModel of the post screen, read here to learn when the uploaded image id has been
        // set.
        val vm = androidx.lifecycle.ViewModelProvider(aktivitas)[com.garvolia.animemo.viewmodel.ViewModelTambahkanFeeds::class.java]
        // Posting waits until the image id is known and the post button is enabled again.
        tungguSampai { vm.idGbrLD.value != null && b.btnTambahPosPengguna.isEnabled }

        b.inputIsiFeeds.setText("Musim ini seru sekali")
        b.btnTambahPosPengguna.performClick()
        // The screen finishing after the post is the sign that the write has been done.
        tungguSampai { aktivitas.isFinishing }
        // single() also proves that exactly one feed was written, so the two refused attempts
        // stored nothing.
        val tersimpan = selesai(FirebaseFirestore.getInstance().collection("feeds").get()).result.toObjects(DataFeeds::class.java).single()
        assertEquals("Musim ini seru sekali", tersimpan.isiFeeds)
        assertEquals(saya.uid, tersimpan.idPengguna)
        assertEquals("Penulis", tersimpan.namaPengguna)
        // The picture lives under feeds/ plus fotoFeeds; getBytes with a 1 MiB limit succeeds only
        // if that object exists.
        assertTrue(selesai(FirebaseStorage.getInstance().reference.child("feeds/${tersimpan.fotoFeeds}").getBytes(1 shl 20)).isSuccessful)
        // Brings the paused home screen back to resumed, so the forum tab's list can show the new
        // feed.
        kendaliBeranda.restart().start().resume()
        // The forum tab list must contain the author name followed by the new content.
        tungguSampai { beranda.findViewById<View>(R.id.list_ortu_forum_di_animeku).semuaTeks().contains("Penulis Musim ini seru sekali") }
    }

    /**
     * Home feed list: like and unlike with the count and the stored documents, report with a
     * chosen reason, open the author's account and the comments page, then delete the user's own
     * feeds with and without a picture.
     */
    @Test
    fun daftarFeedsBerandaSukaBatalLaporHapusDanBukaAkun() {
        val saya = masuk("pembaca@contoh.id", "Pembaca")
        // A is the newest, so it is row 0; the user's own B and C follow by time.
        feeds("A", lain, "Feeds orang lain", suka = 2, detik = 1_700_000_300)
        // B's picture is stored first so that deleting B can be shown to remove it from storage.
        selesai(FirebaseStorage.getInstance().reference.child("feeds/gbrB").putBytes(ByteArray(8)))
        feeds("B", saya.uid!!, "Feeds saya bergambar", foto = "gbrB", detik = 1_700_000_200)
        feeds("C", saya.uid!!, "Feeds saya tanpa gambar", detik = 1_700_000_100)
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        // Returns null while position i is not laid out; callers wait on it.
        fun baris(i: Int) = beranda.findViewById<RecyclerView>(R.id.rv_feeds_beranda).findViewHolderForAdapterPosition(i) as FeedsViewHolder?
        // the rows are bound again once my account is read: my own feeds get the delete icon
        tungguSampai { baris(1)?.b?.ivLaporkanPos?.berikon(R.drawable.ic_baseline_clear_36) == true &&
            baris(0)!!.b.ivSukaiPos.berikon(R.drawable.ic_baseline_suka_border_24) }
        val a = baris(0)!!.b
        // Someone else's feed shows the outlined flag for reporting.
        assertTrue(a.ivLaporkanPos.berikon(R.drawable.ic_baseline_outlined_flag_36))

        // The count text changes at once on click, from 2 to 3. The feed's jmlSuka, the like
        // status document and the user's suka entry are then checked.
        a.ivSukaiPos.performClick()
        assertEquals("3 Suka, 0 Komentar", a.tvDisukaiBerapa.text.toString())
        tungguSampai { baca("feeds/A").getLong("jmlSuka") == 3L }
        // The like status document id is the user's uid directly followed by the feed id.
        assertTrue(baca("statusSukaiFeeds/${saya.uid}A").toObject(SukaiFeeds::class.java)!!.statusSukai)
        assertTrue(baca("pengguna/${saya.uid}/suka/A").exists())
        // A second click takes the like back: count 2 again, empty heart, status false and the
        // suka entry removed.
        a.ivSukaiPos.performClick()
        assertEquals("2 Suka, 0 Komentar", a.tvDisukaiBerapa.text.toString())
        assertTrue(a.ivSukaiPos.berikon(R.drawable.ic_baseline_suka_border_24))
        tungguSampai { baca("feeds/A").getLong("jmlSuka") == 2L }
        assertFalse(baca("statusSukaiFeeds/${saya.uid}A").toObject(SukaiFeeds::class.java)!!.statusSukai)
        assertFalse(baca("pengguna/${saya.uid}/suka/A").exists())

        // The second listed reason is "Kasar feeds", so picking position 1 stores sebabLapor 1
        // under "Lapor" + uid + feed id.
        a.ivLaporkanPos.performClick()
        tungguSampai { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Kasar feeds", dialogTerakhir().listView.adapter.getItem(1))
        laporkanPilihan(1)
        tungguSampai { baca("laporanDariPengguna/Lapor${saya.uid}A").exists() }
        assertEquals(1L, baca("laporanDariPengguna/Lapor${saya.uid}A").getLong("sebabLapor"))

        // The profile photo opens AkunActivity with the feed author's id, and the comment icon
        // opens KomentarFeedsActivity with the feed id.
        a.ivFotoProfilPos.performClick()
        val keAkun = shadowOf(beranda).nextStartedActivity
        assertEquals(AkunActivity::class.java.name, keAkun.component?.className)
        assertEquals(lain, keAkun.getStringExtra("idPengguna"))
        a.ivKomentar.performClick()
        val keKomentar = shadowOf(beranda).nextStartedActivity
        assertEquals(KomentarFeedsActivity::class.java.name, keKomentar.component?.className)
        assertEquals("A", keKomentar.getStringExtra("idFeeds"))

        // a deleted feed leaves the list, which is read again: the next one moves up
        for ((id, isi) in listOf("B" to "Feeds saya bergambar", "C" to "Feeds saya tanpa gambar")) {
            // Position 1 holds B first and then C, once B is gone and the list has been read
            // again.
            tungguSampai { baris(1)?.b?.tvIsiPos?.text?.contains(isi) == true }
            // On the user's own feeds this icon deletes after the confirmation button.
            baris(1)!!.b.ivLaporkanPos.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            tungguSampai { !baca("feeds/$id").exists() }
        }
        // The delete toast is checked after both deletions.
        tungguSampai { ShadowToast.getTextOfLatestToast() == "Feeds telah dihapus" }
        // Only A is left in the list.
        tungguSampai { beranda.findViewById<RecyclerView>(R.id.rv_feeds_beranda).adapter!!.itemCount == 1 }
        // Deleting B also removed its picture from storage, so reading it fails.
        assertFalse(selesai(FirebaseStorage.getInstance().reference.child("feeds/gbrB").getBytes(1 shl 20)).isSuccessful)
    }

    /**
     * One FeedsViewHolder is rebound with setFeeds to different feeds and viewers. Each bind must
     * reset the per-feed state: like count and heart, the read-more link, and whether the viewer
     * gets the delete icon.
     */
    @Test
    fun barisDipakaiUlangMenghitungSukaSendiriDanMenentukanSiapaBolehMenghapus() {
        val saya = masuk("saya@contoh.id", "Saya")
        // Signing in as admin stores the admin profile; the next line signs back in as saya, so
        // the screen runs as a plain user while admin can still be passed to setFeeds.
        val admin = masuk("admin@contoh.id", "Admin", admin = true)
        FirebaseAuth.getInstance().signInWithEmailStandIn("saya@contoh.id")
        // 200 characters make the read-more link show; "pendek" is short enough to hide it.
        val panjang = feeds("P", lain, "x".repeat(200), suka = 4)
        val pendek = feeds("Q", saya.uid!!, "pendek")
        // A stored like by saya on P, so binding P shows the filled heart and statusSukai true.
        simpan("statusSukaiFeeds/${saya.uid}P", SukaiFeeds("${saya.uid}P", "P", lain, saya.uid, true))
        val aktivitas = Robolectric.buildActivity(FeedsActivity::class.java).setup().get()
        // The activity's feed holder, driven directly through setFeeds in this test.
        val h = aktivitas.feedsView
        val b = h.b

        // The second argument is the viewing user, which decides the like state and the delete
        // icon.
        h.setFeeds(panjang, saya)
        tungguSampai { h.statusSukai && b.ivSukaiPos.berikon(R.drawable.ic_baseline_suka_24) }
        assertEquals("4 Suka, 0 Komentar", b.tvDisukaiBerapa.text.toString())
        assertEquals(View.VISIBLE, b.tvBacaSelengkapnya.visibility)
        b.tvBacaSelengkapnya.performClick()
        b.ivSukaiPos.performClick() // liked before: this takes the like back
        assertEquals("3 Suka, 0 Komentar", b.tvDisukaiBerapa.text.toString())
        assertTrue(b.ivLaporkanPos.berikon(R.drawable.ic_baseline_outlined_flag_36))

        // the same row shows another feed: its own count, heart, text and icon
        h.setFeeds(pendek, saya)
        // Q shows its own count of 0, not the 3 left over from P.
        assertEquals("0 Suka, 0 Komentar", b.tvDisukaiBerapa.text.toString())
        assertEquals(View.GONE, b.tvBacaSelengkapnya.visibility)
        assertTrue(b.ivLaporkanPos.berikon(R.drawable.ic_baseline_clear_36))
        tungguSampai { b.ivSukaiPos.berikon(R.drawable.ic_baseline_suka_border_24) }
        // Liking Q on the reused row counts 0 to 1.
        b.ivSukaiPos.performClick()
        assertEquals("1 Suka, 0 Komentar", b.tvDisukaiBerapa.text.toString())

        // Rebinding P with jmlSuka 3 shows 3, and the link text is back to "read more" after the
        // earlier tap on it.
        h.setFeeds(panjang.copy(jmlSuka = 3), saya)
        assertEquals("3 Suka, 0 Komentar", b.tvDisukaiBerapa.text.toString())
        assertEquals(View.VISIBLE, b.tvBacaSelengkapnya.visibility)
        assertEquals(aktivitas.getString(R.string.baca_selengkapnya), b.tvBacaSelengkapnya.text.toString())
        // An admin viewer gets the delete icon on someone else's feed.
        h.setFeeds(panjang, admin)
        assertTrue(b.ivLaporkanPos.berikon(R.drawable.ic_baseline_clear_36))
        // With no viewer the flag icon shows, and liking opens the login page without changing the
        // count.
        h.setFeeds(pendek, null)
        assertTrue(b.ivLaporkanPos.berikon(R.drawable.ic_baseline_outlined_flag_36))
        b.ivSukaiPos.performClick()
        assertEquals(LoginPengguna::class.java.name, shadowOf(aktivitas).nextStartedActivity.component?.className)
        assertEquals("0 Suka, 0 Komentar", b.tvDisukaiBerapa.text.toString())
    }

    /**
     * Opens a feed page by id, goes to its comments, posts one comment, reports an older one, then
     * deletes the user's own feed from its page.
     */
    @Test
    fun satuFeedsDanKomentarnyaDibacaDitulisDilaporkan() {
        val saya = masuk("komentator@contoh.id", "Komentator")
        feeds("F", lain, "Halo semua")
        // An earlier comment by the other user on feed F, later found and reported.
        simpan("komentarFeeds/k1", DataKomentarFeeds("k1", "F", lain, lain, "Lain", "Komentar lama", Timestamp(1_700_000_000, 0)))
        // The feed page takes the feed id from the idFeeds extra.
        val feedsAktivitas = Robolectric.buildActivity(FeedsActivity::class.java, Intent().putExtra("idFeeds", "F")).setup().get()
        tungguSampai { feedsAktivitas.feedsView.b.tvIsiPos.text.contains("Halo semua") }
        feedsAktivitas.feedsView.b.ivKomentar.performClick()
        // The comment icon's intent is used to build the comments page.
        val keKomentar = shadowOf(feedsAktivitas).nextStartedActivity

        val komentar = Robolectric.buildActivity(KomentarFeedsActivity::class.java, keKomentar).setup().get()
        val rv = komentar.findViewById<RecyclerView>(R.id.rv_komentar_feeds)
        tungguSampai { rv.semuaTeks().contains("Komentar lama") }
        komentar.findViewById<android.widget.EditText>(R.id.et_komentar_feeds).setText("Komentar baru")
        // sent again only when a send went to the login page (my profile was not read yet), so the comment is posted once
        var dikirim = false
        tungguSampai {
            // A started activity means the previous tap went to the login page, so the tap is
            // repeated; otherwise it is not, and the comment is sent once.
            if (!dikirim || shadowOf(komentar).nextStartedActivity != null) komentar.findViewById<View>(R.id.iv_kirim_forum).performClick()
            dikirim = true
            ShadowToast.getTextOfLatestToast() == "Komentar terupload"
        }
        tungguSampai { rv.semuaTeks().contains("Komentar baru") }
        // single() checks that only one comment by this user was stored despite the repeated taps.
        val baru = selesai(FirebaseFirestore.getInstance().collection("komentarFeeds").whereEqualTo("idPengguna", saya.uid).get())
            .result.toObjects(DataKomentarFeeds::class.java).single()
        // The comment carries the feed id, the feed owner's id, the commenter's name and the text.
        assertEquals(listOf("F", lain, "Komentator", "Komentar baru"), listOf(baru.idFeeds, baru.idPemilikFeeds, baru.namaPengguna, baru.isiKomentar))

        // Looks up the old comment's row by its text, so the order of comments is not assumed.
        val posisiLama = (0 until rv.adapter!!.itemCount).first {
            (rv.findViewHolderForAdapterPosition(it)!!.itemView).semuaTeks().contains("Komentar lama") }
        val lama = rv.findViewHolderForAdapterPosition(posisiLama) as KomentarFeedsViewHolder
        lama.itemView.findViewById<View>(R.id.iv_laporkan_balasan).performClick()
        // Reason 0 for a comment; the stored report is expected to have jenisLaporan 4.
        laporkanPilihan(0)
        tungguSampai { baca("laporanDariPengguna/Lapor${saya.uid}k1").exists() }
        assertEquals(4L, baca("laporanDariPengguna/Lapor${saya.uid}k1").getLong("jenisLaporan"))

        // deleting my own feed on its page closes the page
        feeds("G", saya.uid!!, "Feeds saya")
        val milikSaya = Robolectric.buildActivity(FeedsActivity::class.java, Intent().putExtra("idFeeds", "G")).setup().get()
        // Waits for the delete icon, which appears once the viewer is known to own G.
        tungguSampai { milikSaya.feedsView.b.ivLaporkanPos.berikon(R.drawable.ic_baseline_clear_36) }
        milikSaya.feedsView.b.ivLaporkanPos.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tungguSampai { milikSaya.isFinishing }
        assertFalse(baca("feeds/G").exists())
    }

    /**
     * Seven feeds on the forum tab with no categories must come newest first, and stay in that
     * order after scrolling to the end loads more.
     */
    @Test
    fun tabForumTanpaKategoriMenampilkanFeedsBerurutanSetelahDigulir() {
        // Times fall as i rises, so "Feeds ke-1" is the newest and belongs at position 0.
        for (i in 1..7) feeds("f$i", lain, "Feeds ke-$i", detik = 1_700_000_100L - i)
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        beranda.findViewById<BottomNavigationView>(R.id.navigasi_bawah).selectedItemId = R.id.ikon_forum
        tungguSampai { beranda.findViewById<RecyclerView>(R.id.list_ortu_forum_di_animeku)?.isShown == true }
        val rv = beranda.findViewById<RecyclerView>(R.id.list_ortu_forum_di_animeku)
        fun isi(i: Int) = (rv.findViewHolderForAdapterPosition(i) as FeedsViewHolder?)?.b?.tvIsiPos?.text?.toString()
        tungguSampai { isi(0)?.contains("Feeds ke-1") == true }
        // at the end of the list the next fetch runs: the feeds already shown are not announced again
        rv.scrollBy(0, 100_000)
        // Idles the main looper 60 times with short sleeps so the fetch started by the scroll can
        // finish.
        repeat(60) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(5) }
        // Every position i must hold "Feeds ke-(i+1)": no feed repeated and none out of order
        // after the later fetch.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            tungguSampai { isi(i) != null }
            assertTrue(isi(i)!!.contains("Feeds ke-${i + 1}"))
        }
    }

    /**
     * The forum tab's post button follows the sign-in state at the moment of the click.
     */
    @Test
    fun tombolPostingSetelahMasukMembukaHalamanPosting() {
        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        beranda.findViewById<BottomNavigationView>(R.id.navigasi_bawah).selectedItemId = R.id.ikon_forum
        tungguSampai { (beranda.supportFragmentManager.findFragmentById(R.id.fl_beranda) as? OrtuForumFragment)?.isResumed == true }
        beranda.findViewById<View>(R.id.fab_tambah_feeds).performClick()
        // Signed out, the button opens the login page.
        assertEquals(LoginPengguna::class.java.name, shadowOf(beranda).nextStartedActivity.component?.className)
        // signed in meanwhile: the same tab now opens the post screen
        masuk("pemosting@contoh.id", "Pemosting")
        beranda.findViewById<View>(R.id.fab_tambah_feeds).performClick()
        assertEquals(TambahkanFeedsActivity::class.java.name, shadowOf(beranda).nextStartedActivity.component?.className)
    }
}
