/*
 * Robolectric tests that seed comics, users and collection entries in Firestore, open the comic
 * screens and check what they show and write back. Each test writes documents through the shared
 * `db`, signs in where needed, builds an activity with an Intent and then passes a condition to
 * tungguSampai before asserting on views, started intents, the clipboard, toasts or the stored
 * documents. The `@Before` step runs first for every test, so seeded data and sign-in do not carry
 * over from one test to the next. The helpers `komik`, `bukaKomik` and `penjelasan` share one
 * comic shape: Manga, 40 chapters, 4 volumes and the genre "Aksi".
 */
package com.garvolia.animemo

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.garvolia.animemo.data.DataEditSinopsisKomik
import com.garvolia.animemo.data.DataKomik
import com.garvolia.animemo.data.KoleksiPenggunaKomik
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.fungsi.cariTeks
import com.garvolia.animemo.fungsi.hasil
import com.garvolia.animemo.fungsi.semuaView
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.android.material.chip.Chip
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class KomikTest {
    /**
     * Same default Firestore instance that `siapkan` resets through
     * `FirebaseFirestore.getInstance()`.
     */
    private val db = Firebase.firestore
    /**
     * One day in seconds, matching the seconds field of `Timestamp` used by `komik` for its date
     * offsets.
     */
    private val hari = 86_400L

    /**
     * Runs before each test on the shared Firestore and FirebaseAuth singletons, so no earlier
     * document or signed-in user changes a test's outcome.
     */
    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * `mulai` and `selesai` are offsets in seconds from now, and null stores no date. For example,
     * `-hari` gives a release date one day in the past, and `100 * hari` gives one 100 days ahead.
     */
    private fun komik(id: String, mulai: Long?, selesai: Long?) {
        val kini = Timestamp.now().seconds
        db.collection("databaseKomik").document(id).set(DataKomik(idKomik = id, judulKomik = "Komik $id",
            jenisKomik = "Manga", chapterKomik = 40, volumeKomik = 4, genre = listOf("Aksi"), sinopsis = "Sinopsis $id",
            tanggalMulaiRilis = mulai?.let { Timestamp(kini + it, 0) }, tanggalSelesaiRilis = selesai?.let { Timestamp(kini + it, 0) }))
    }

    /**
     * `setup()` drives the activity through create, start and resume. The extras give it the id
     * and the title "Komik <id>".
     */
    private fun bukaKomik(id: String) = Robolectric.buildActivity(KomikActivity::class.java,
        Intent().putExtra("idKomik", id).putExtra("judulKomik", "Komik $id")).setup().get()

    /**
     * Reads the summary line only after the synopsis text is found on screen. This way the summary
     * reflects the loaded comic rather than the empty layout.
     */
    private fun penjelasan(id: String): String {
        val layar = bukaKomik(id)
        tungguSampai { layar.cariTeks("Sinopsis $id") != null }
        return layar.findViewById<TextView>(R.id.penjelasan_singkat_komik).text.toString()
    }

    /**
     * Release status depends on the dates. k1 ended yesterday and reads "Selesai rilis". k2 starts
     * tomorrow and reads "Belum rilis". k3 started yesterday and ends in 100 days, so it reads
     * "Sedang rilis". k4 started but has no end date, so it also reads "Sedang rilis".
     */
    @Test
    fun statusRilisDariTanggalMulaiDanSelesai() {
        komik("k1", -100 * hari, -hari)
        komik("k2", hari, 100 * hari)
        komik("k3", -hari, 100 * hari)
        komik("k4", -hari, null)
        assertEquals("Manga, 40 chapter, Selesai rilis", penjelasan("k1"))
        assertEquals("Manga, 40 chapter, Belum rilis", penjelasan("k2"))
        assertEquals("Manga, 40 chapter, Sedang rilis", penjelasan("k3"))
        assertEquals("Manga, 40 chapter, Sedang rilis", penjelasan("k4"))
    }

    @Test
    fun detailKomikReviewTautanDanEditSinopsis() {
        komik("k1", -100 * hari, -hari)
        db.collection("pengguna").document("p1").set(Pengguna(uid = "p1", namaPengguna = "Penulis"))
        db.collection("koleksiKomikkuPengguna").document("p1k1").set(KoleksiPenggunaKomik(idReview = "p1k1",
            idKomik = "k1", idPengguna = "p1", reviewPengguna = "Bagus", terdapatReview = true, skorPengguna = 9))
        // This uid is kept so the synopsis edit request at the end can be checked against the
        // signed-in user.
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        val layar = bukaKomik("k1")
        // Review text and author name come from two documents, the collection entry and the
        // `pengguna` entry, so both must appear before the test checks anything.
        tungguSampai { layar.cariTeks("Bagus") != null && layar.cariTeks("Penulis") != null }
        val chip = layar.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chip_group_genre)
        assertEquals("Aksi", (chip.getChildAt(0) as Chip).text.toString())
        // a change to the comic shows its genres once, not again after the old ones
        db.collection("databaseKomik").document("k1").update("sinopsis", "Sinopsis baru")
        tungguSampai { layar.cariTeks("Sinopsis baru") != null }
        assertEquals(1, chip.childCount)
        // Expected hidden on this screen for this signed-in user.
        assertEquals(View.GONE, layar.findViewById<View>(R.id.av_iklan_komik).visibility)

        layar.findViewById<View>(R.id.b_sebarkan_komik).performClick()
        // The share button must have put a clip on the system clipboard, which the `!!` requires.
        val klip = (layar.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The shared text must end with the comic's link, which carries the id k1.
        assertEquals(true, klip.endsWith("http://komik.example/k/k1"))

        layar.findViewById<View>(R.id.tv_lihat_review_lebih).performClick()
        // `nextStartedActivity` removes the intent it returns, so the next call at the floating
        // button sees only that button's intent.
        assertEquals("k1", shadowOf(layar).nextStartedActivity.getStringExtra("idKomik"))
        layar.findViewById<View>(R.id.floating_action_button).performClick()
        val tambah = shadowOf(layar).nextStartedActivity
        assertEquals(TambahkanKomikActivity::class.java.name, tambah.component?.className)

        // from the shared link, adding and sharing use the link's comic and its title
        val dariTautan = Robolectric.buildActivity(KomikActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("http://komik.example/k/k1"))).setup().get()
        tungguSampai { dariTautan.cariTeks("Sinopsis baru") != null && dariTautan.cariTeks("Bagus") != null }
        // the first check, before the link's id is known, finds no review; the link's check shows them again
        assertEquals(View.VISIBLE, dariTautan.findViewById<View>(R.id.tv_lihat_review_lebih).visibility)
        assertEquals("Review pengguna", dariTautan.findViewById<TextView>(R.id.tv_review_komik).text.toString())
        dariTautan.findViewById<View>(R.id.floating_action_button).performClick()
        val dariTautanTambah = shadowOf(dariTautan).nextStartedActivity
        // The link Intent carries no extras, so both values must come from the link's id and the
        // loaded comic.
        assertEquals(listOf("k1", "Komik k1"), listOf(dariTautanTambah.getStringExtra("idKomik"), dariTautanTambah.getStringExtra("judulKomik")))
        dariTautan.findViewById<View>(R.id.b_sebarkan_komik).performClick()
        // The clipboard is system-wide, so reading it through `layar` still shows what
        // `dariTautan` copied. The text takes the form "komik <title>: <link>".
        assertEquals("komik Komik k1: http://komik.example/k/k1",
            (layar.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())

        // Uses the first screen opened from extras. Confirming the dialog with no changes must
        // still file an edit request.
        layar.findViewById<View>(R.id.tombol_edit_sinopsis_kiri).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        tungguSampai { !hasil(db.collection("ajukanEditSinopsisKomik").get()).isEmpty }
        val ajuan = hasil(db.collection("ajukanEditSinopsisKomik").get()).toObjects(DataEditSinopsisKomik::class.java)[0]
        // The request must name both the comic and the user who made it.
        assertEquals("k1" to uid, ajuan.idKomik to ajuan.idPengguna)
    }

    @Test
    fun reviewKomikDenganVoteTidakMembantu() {
        komik("k1", -100 * hari, -hari)
        db.collection("pengguna").document("p1").set(Pengguna(uid = "p1", namaPengguna = "Penulis"))
        db.collection("koleksiKomikkuPengguna").document("p1k1").set(KoleksiPenggunaKomik(idReview = "p1k1",
            idKomik = "k1", idPengguna = "p1", reviewPengguna = "Bagus", terdapatReview = true, jumlahTotalMembantu = 2))
        FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c")
        val layar = Robolectric.buildActivity(ReviewPenggunaKomikActivity::class.java,
            Intent().putExtra("idKomik", "k1")).setup().get()
        tungguSampai { layar.cariTeks("Penulis") != null }
        fun jumlah() = hasil(db.collection("koleksiKomikkuPengguna").document("p1k1").get())
            .let { it.getLong("tidakMembantu") to it.getLong("jumlahTotalMembantu") }
        // A downvote sets `tidakMembantu` to 1 and lowers the net count from 2 to 1.
        layar.findViewById<View>(R.id.iv_downvote).performClick()
        tungguSampai { jumlah() == (1L to 1L) }
        assertEquals("1", layar.findViewById<TextView>(R.id.tv_jumlah_membantu).text.toString())
        // Advances the main looper clock by one second, so main-thread work already queued for
        // that span runs before the second vote.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // switching to helpful takes the downvote back and adds the upvote
        layar.findViewById<View>(R.id.iv_upvote_blank).performClick()
        // Net count goes from 1 to 3: plus 1 for withdrawing the downvote and plus 1 for the
        // upvote. `tidakMembantu` returns to 0.
        tungguSampai { jumlah() == (0L to 3L) }
        assertEquals("3", layar.findViewById<TextView>(R.id.tv_jumlah_membantu).text.toString())
    }

    @Test
    fun tambahKomikTanpaReviewLaluHapusTanggal() {
        komik("k1", -100 * hari, -hari)
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        val layar = Robolectric.buildActivity(TambahkanKomikActivity::class.java, Intent().putExtra("idKomik", "k1")).setup().get()
        tungguSampai { layar.findViewById<TextView>(R.id.tv_judul_komik).text.toString() == "Komik k1" }
        // the review dialog opens and closes with no review written; a review typed and then cancelled is dropped
        layar.findViewById<View>(R.id.tv_tulis_review).performClick()
        // Confirms the first dialog with nothing typed. The entry must still end with no review.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        layar.findViewById<View>(R.id.tv_tulis_review).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // `single()` fails unless the dialog holds exactly one EditText.
        dialog.window!!.decorView.semuaView().filterIsInstance<EditText>().single().apply { requestFocus(); setText("batal") }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        tungguSampai { !dialog.isShowing }
        // Marking the comic as finished fills the pickers with the comic's full counts, 40
        // chapters and 4 volumes.
        layar.findViewById<View>(R.id.chip_selesai).performClick()
        assertEquals(40 to 4, layar.findViewById<NumberPicker>(R.id.np_chapter_ke).value to layar.findViewById<NumberPicker>(R.id.np_volume_ke).value)
        layar.findViewById<View>(R.id.tv_hari_ini_tanggal_mulai_baca).performClick()
        layar.findViewById<View>(R.id.tv_hari_ini_tanggal_selesai_baca).performClick()
        // Both dates are set to today, then the start date is removed, so only the finish date
        // should be saved.
        layar.findViewById<View>(R.id.iv_hapus_tanggal_mulai_nonton).performClick()
        layar.findViewById<View>(R.id.tombol_tambahkan_ke_literasiku).performClick()
        tungguSampai { layar.isFinishing }
        assertEquals("Ditambahkan ke koleksimu", ShadowToast.getTextOfLatestToast())
        // The entry's document id is the user's uid followed by the comic id.
        val entri = hasil(db.collection("koleksiKomikkuPengguna").document(uid + "k1").get()).toObject(KoleksiPenggunaKomik::class.java)!!
        // Finished is stored as `statusBaca` 1. The score stays at 5, since the test never touches
        // it.
        assertEquals(listOf(1, 40, 4, 5), listOf(entri.statusBaca, entri.chapterProgress, entri.volumeProgress, entri.skorPengguna))
        assertEquals(null, entri.mulaiBaca)
        // Compares by day only, so the exact time of saving does not matter.
        val format = SimpleDateFormat("dd/MM/yyyy")
        assertEquals(format.format(Date()), format.format(entri.selesaiBaca!!.toDate()))
        assertEquals(null to false, entri.reviewPengguna to entri.terdapatReview)
    }

    @Test
    fun selesaiTanpaJumlahChapterMemakaiPerkiraan() {
        // No release dates are stored, the chapter count is -1 and the volume count is null.
        db.collection("databaseKomik").document("k2").set(DataKomik(idKomik = "k2", judulKomik = "Komik k2", chapterKomik = -1, volumeKomik = null))
        FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c")
        val layar = Robolectric.buildActivity(TambahkanKomikActivity::class.java, Intent().putExtra("idKomik", "k2")).setup().get()
        tungguSampai { layar.findViewById<TextView>(R.id.tv_judul_komik).text.toString() == "Komik k2" }
        // Both the picker and the view model's chapter value must follow the estimate.
        layar.findViewById<View>(R.id.chip_selesai).performClick()
        // with no start date the estimate is 5 chapters; finished goes to it, not to the unknown -1
        assertEquals(listOf(5, 5), listOf(layar.findViewById<NumberPicker>(R.id.np_chapter_ke).value, layar.vm.chapterPenggunaLD.value))
    }

    @Test
    fun ubahEntriKomikDenganReviewMenjagaJumlahMembantu() {
        komik("k1", -100 * hari, -hari)
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        // The counts keep `jumlahTotalMembantu` equal to `membantu` minus `tidakMembantu`: 4 − 1 =
        // 3.
        db.collection("koleksiKomikkuPengguna").document(uid + "k1").set(KoleksiPenggunaKomik(idReview = uid + "k1",
            idKomik = "k1", idPengguna = uid, chapterProgress = 10, volumeProgress = 1, skorPengguna = 8, statusBaca = 0,
            reviewPengguna = "seru", terdapatReview = true, membantu = 4, tidakMembantu = 1, jumlahTotalMembantu = 3))
        val layar = Robolectric.buildActivity(TambahkanKomikActivity::class.java, Intent().putExtra("idKomik", "k1")).setup().get()
        // `statusBaca` 0 should check `chip_dibaca`. The stored review should appear as the review
        // text.
        tungguSampai { layar.findViewById<Chip>(R.id.chip_dibaca).isChecked && layar.findViewById<TextView>(R.id.tv_tulis_review).text.toString() == "seru" }
        layar.findViewById<View>(R.id.tv_tulis_review).performClick()
        // Confirms the review dialog without change, so "seru" and the review flag must survive.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        layar.findViewById<View>(R.id.tombol_tambahkan_ke_literasiku).performClick()
        tungguSampai { layar.isFinishing }
        val entri = hasil(db.collection("koleksiKomikkuPengguna").document(uid + "k1").get()).toObject(KoleksiPenggunaKomik::class.java)!!
        assertEquals(listOf(0, 10, 1, 8), listOf(entri.statusBaca, entri.chapterProgress, entri.volumeProgress, entri.skorPengguna))
        assertEquals("seru" to true, entri.reviewPengguna to entri.terdapatReview)
        // Saving an edit must keep the existing vote counts rather than resetting them.
        assertEquals(listOf(4L, 1L, 3L), listOf(entri.membantu, entri.tidakMembantu, entri.jumlahTotalMembantu))
    }
}
