/*
 * Robolectric tests of the anime detail screen (AnimeActivity), the review list
 * (ReviewPenggunaActivity) and the anime card holder, all run against the Firestore documents
 * written in siapkan. Each test builds an activity from an Intent and passes tungguSampai a
 * condition on the views that holds only once Firestore data has arrived. It then checks view
 * text, visibility, started intents, the clipboard or the documents written back. The seeded
 * helpful counts, where review i has i, fix the expected order: Review 6 first, Review 1 last.
 * Tests that need a user sign in before building the activity.
 */
package com.garvolia.animemo

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.data.DataAnime
import com.garvolia.animemo.data.DataEditSinopsis
import com.garvolia.animemo.data.KoleksiPengguna
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.UpDownVoteReview
import com.garvolia.animemo.fungsi.cariTeks
import com.garvolia.animemo.fungsi.hasil
import com.garvolia.animemo.fungsi.tungguSampai
import com.garvolia.animemo.ui.main.AnimeViewHolderPager
import com.google.android.material.chip.Chip
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnimeTest {
    /**
     * Same default Firestore instance that siapkan reaches through
     * FirebaseFirestore.getInstance(), here through the KTX accessor.
     */
    private val db = Firebase.firestore

    @Before
    fun siapkan() {
        // Runs before each test: clearAll on the default store and signOut, so a user signed in by
        // one test is absent in the next; then one anime and six reviews of it are written.
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
        // Skor 8.456 has three decimals, so the detail test can see it rounded to two, 8.46.
        db.collection("databaseAnime").document("a1").set(DataAnime(idAnime = "a1", judulAnime = "Anime Satu",
            genre = mutableListOf("Aksi", "Drama"), sinopsis = "Cerita.", skor = 8.456, jenisAcara = "TV", episodeAnime = 12))
        // Review pia1 gets jumlahTotalMembantu = i, so p6a1 (6) is the most helpful and p1a1 (1)
        // the least; every review is on a1 and has terdapatReview true.
        for (i in 1..6) {
            db.collection("pengguna").document("p$i").set(Pengguna(uid = "p$i", namaPengguna = "Penulis $i"))
            db.collection("koleksiAnimekuPengguna").document("p${i}a1").set(KoleksiPengguna(idReview = "p${i}a1",
                idAnime = "a1", idPengguna = "p$i", reviewPengguna = "Review $i", terdapatReview = true,
                skorPengguna = 7, jumlahTotalMembantu = i.toLong()))
        }
    }

    private fun rv(activity: android.app.Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Opens a1 with both id and title. The detail list holds five reviews: with helpful counts 6
     * down to 1, the wait needs five rows including Review 6, and the next line checks that Review
     * 1, the least helpful, is left out.
     */
    @Test
    fun detailMenampilkanDataGenreDanLimaReviewTerbantuLaluTautan() {
        val anime = Robolectric.buildActivity(AnimeActivity::class.java,
            Intent().putExtra("idAnime", "a1").putExtra("judulAnime", "Anime Satu")).setup().get()
        tungguSampai { rv(anime, R.id.rv_review_pengguna_anime).adapter?.itemCount == 5 && anime.cariTeks("Review 6") != null }
        assertEquals(null, anime.cariTeks("Review 1"))
        assertEquals("8.46", anime.findViewById<TextView>(R.id.skor_animeku_avty_anime).text.toString())
        assertEquals("TV, 12 Episode, Selesai tayang", anime.findViewById<TextView>(R.id.penjelasan_singkat_anime).text.toString())
        val chip = anime.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chip_group_genre_actv_anime)
        // One Chip per genre, in the stored order.
        assertEquals(listOf("Aksi", "Drama"), (0 until chip.childCount).map { (chip.getChildAt(it) as Chip).text.toString() })
        // a change to the anime shows its genres once, not again after the old ones
        db.collection("databaseAnime").document("a1").update("sinopsis", "Cerita baru.")
        // Waiting for the new synopsis makes sure the update has reached the screen before the
        // chips are counted again; four chips would mean the genres were added a second time.
        tungguSampai { anime.cariTeks("Cerita baru.") != null }
        assertEquals(2, chip.childCount)
        // No nilaiServer document is seeded here, and the ad banner stays hidden.
        assertEquals(View.GONE, anime.findViewById<View>(R.id.av_iklan_anime).visibility)

        anime.findViewById<View>(R.id.tv_lihat_review_lebih).performClick()
        // nextStartedActivity returns and removes the latest started intent, so each click is
        // checked against its own intent.
        val lihat = shadowOf(anime).nextStartedActivity
        assertEquals(ReviewPenggunaActivity::class.java.name, lihat.component?.className)
        assertEquals("a1", lihat.getStringExtra("idAnime"))

        anime.findViewById<View>(R.id.b_sebarkan_anime).performClick()
        val tautan = (anime.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
            .getItemAt(0).text.toString()
        // The copied text is the word anime, the title, a colon and the link; the part after ": "
        // becomes the Uri of the next intent.
        assertEquals("anime Anime Satu: http://share.example/a/a1", tautan)

        // the link opens the same anime; adding and sharing from there use its id and title
        FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c")
        // An ACTION_VIEW intent with only the link as data and no extras, so the id a1 and the
        // title must come from the link and the stored document.
        val dariTautan = Robolectric.buildActivity(AnimeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(tautan.substringAfter(": ")))).setup().get()
        tungguSampai { dariTautan.cariTeks("Cerita baru.") != null && dariTautan.cariTeks("Review 6") != null }
        // the first check, before the link's id is known, finds no review; the link's check shows them again
        assertEquals(View.VISIBLE, dariTautan.findViewById<View>(R.id.tv_lihat_review_lebih).visibility)
        assertEquals("Review pengguna", dariTautan.findViewById<TextView>(R.id.tv_review_anime).text.toString())
        dariTautan.findViewById<View>(R.id.floating_action_button).performClick()
        val tambah = shadowOf(dariTautan).nextStartedActivity
        // Anime Satu can only come from Firestore here, since this intent carried no title.
        assertEquals(listOf("a1", "Anime Satu"), listOf(tambah.getStringExtra("idAnime"), tambah.getStringExtra("judulAnime")))
        // One clipboard service serves both activities; clearing it first means the clip read next
        // comes from the second screen's share button.
        val papan = anime.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        papan.clearPrimaryClip()
        dariTautan.findViewById<View>(R.id.b_sebarkan_anime).performClick()
        assertEquals(tautan, papan.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Signed out, the left edit button opens no dialog. After signing in, a new activity is built,
     * because the first was created with no user; the right edit button opens an AlertDialog whose
     * positive button writes a request to ajukanEditSinopsis.
     */
    @Test
    fun ajukanEditSinopsisHanyaSaatLogin() {
        var anime = Robolectric.buildActivity(AnimeActivity::class.java, Intent().putExtra("idAnime", "a1")).setup().get()
        anime.findViewById<View>(R.id.tombol_edit_sinopsis_kiri).performClick()
        // getLatestDialog is null because no dialog has been shown yet in this test.
        assertEquals(null, ShadowDialog.getLatestDialog())

        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        anime = Robolectric.buildActivity(AnimeActivity::class.java, Intent().putExtra("idAnime", "a1")).setup().get()
        tungguSampai { anime.cariTeks("Cerita.") != null }
        anime.findViewById<View>(R.id.tombol_edit_sinopsis_kanan).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tungguSampai { dialog.isShowing }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The write is asynchronous, so the collection is polled until it is not empty before its
        // documents are read.
        tungguSampai { !hasil(db.collection("ajukanEditSinopsis").get()).isEmpty }
        val ajuan = hasil(db.collection("ajukanEditSinopsis").get()).toObjects(DataEditSinopsis::class.java)
        assertEquals("a1", ajuan[0].idAnime)
        assertEquals(uid, ajuan[0].idPengguna)
        // The proposed text is the current synopsis Cerita., a blank line, then Diedit oleh; the
        // rest is not checked.
        assertTrue(ajuan[0].editSinopsis!!.startsWith("Cerita.\n\nDiedit oleh"))
    }

    /**
     * The review page lists the most helpful review first (Review 6 by Penulis 6); each tap on its
     * arrows changes membantu and jumlahTotalMembantu of p6a1 and the voter's statusUpDown
     * document.
     */
    @Test
    fun reviewTerbantuDuluanDanVotePerPengguna() {
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        val review = Robolectric.buildActivity(ReviewPenggunaActivity::class.java, Intent().putExtra("idAnime", "a1")).setup().get()
        tungguSampai { review.cariTeks("Penulis 6") != null }
        val daftar = rv(review, R.id.rv_review_pengguna_anime)
        val atas = daftar.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Review 6", atas.findViewById<TextView>(R.id.tv_isi_review).text.toString())

        // Reads membantu and jumlahTotalMembantu of p6a1 as a pair; getLong gives null for an
        // absent field, so (1, 7) means both fields were written.
        fun jumlah() = hasil(db.collection("koleksiAnimekuPengguna").document("p6a1").get())
            .let { it.getLong("membantu") to it.getLong("jumlahTotalMembantu") }
        val teks = atas.findViewById<TextView>(R.id.tv_jumlah_membantu)
        atas.findViewById<View>(R.id.iv_upvote_blank).performClick()
        // One upvote: membantu 0 to 1, the total 6 to 7, and the label shows 7.
        tungguSampai { jumlah() == (1L to 7L) }
        assertEquals("7", teks.text.toString())
        assertEquals(View.VISIBLE, atas.findViewById<View>(R.id.iv_upvote_warna).visibility)
        // Moves the main looper's clock one second forward, running main-thread work scheduled
        // within that time, before the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // a second tap on the coloured arrow takes the vote back
        atas.findViewById<View>(R.id.iv_upvote_warna).performClick()
        tungguSampai { jumlah() == (0L to 6L) }
        assertEquals("6", teks.text.toString())
        assertEquals(View.GONE, atas.findViewById<View>(R.id.iv_upvote_warna).visibility)
        // The vote state is stored under the review id followed by the voter's uid, here p6a1 plus
        // uid; it is 0 after the take-back.
        assertEquals(0L, hasil(db.collection("statusUpDown").document("p6a1$uid").get()).getLong("statusUpDownVote"))

        atas.findViewById<View>(R.id.iv_foto_profil_akun).performClick()
        val profil = shadowOf(review).nextStartedActivity
        assertEquals(AkunActivity::class.java.name, profil.component?.className)
        // The profile tap passes the reviewer's id p6, not the signed-in uid.
        assertEquals("p6", profil.getStringExtra("idPengguna"))
    }

    /**
     * A reused row must not keep state from the review or anime it showed before, even when the
     * answer for that earlier item arrives after the new binding.
     */
    @Test
    fun barisDipakaiUlangTidakMembawaVoteAtauGenreItemSebelumnya() {
        val uid = FirebaseAuth.getInstance().signInWithEmailStandIn("a@b.c").uid
        // A vote state stored before the screen opens, for p6a1 and this user, makes row 0's
        // coloured upvote visible once loaded.
        db.collection("statusUpDown").document("p6a1$uid").set(UpDownVoteReview("p6a1", "p6", uid, 1, 0))
        val review = Robolectric.buildActivity(ReviewPenggunaActivity::class.java, Intent().putExtra("idAnime", "a1")).setup().get()
        val daftar = rv(review, R.id.rv_review_pengguna_anime)
        // Idles the main looper twenty times with 5 ms sleeps, so results from other threads are
        // posted and run before the assertion that follows.
        fun diam() = repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(5) }
        tungguSampai { daftar.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_upvote_warna)?.visibility == View.VISIBLE }
        // the row of the voted review is bound again to it and at once to the next review, not voted on
        val baris = daftar.findViewHolderForAdapterPosition(0)!!
        // Binding to 0 and at once to 1 starts the vote check for Review 6 and then for Review 5
        // (Penulis 5, the second most helpful); the coloured arrow must end up hidden on this row.
        daftar.adapter!!.bindViewHolder(baris, 0)
        daftar.adapter!!.bindViewHolder(baris, 1)
        tungguSampai { baris.itemView.findViewById<TextView>(R.id.tv_nama_pengguna_reviewer).text.toString() == "Penulis 5" }
        diam()
        assertEquals(View.GONE, baris.itemView.findViewById<View>(R.id.iv_upvote_warna).visibility)

        // a row of a stored anime, bound again to one that is not stored (later or at once), shows no genre
        val anime = AnimeViewHolderPager(review.layoutInflater.inflate(R.layout.cardview_anime, null), review, review)
        val genre = anime.view.findViewById<TextView>(R.id.list_genre_anime)
        anime.bind(DataAnime(idAnime = "a1"))
        tungguSampai { genre.text.toString() == "Aksi, Drama" }
        // a2 has no document: its genre line must be empty, not the Aksi, Drama left over from a1.
        anime.bind(DataAnime(idAnime = "a2"))
        diam()
        assertEquals("", genre.text.toString())
        // a1 and a2 bound back to back: the a1 result that lands afterwards must not be shown.
        anime.bind(DataAnime(idAnime = "a1"))
        anime.bind(DataAnime(idAnime = "a2"))
        diam()
        assertEquals("", genre.text.toString())
    }
}
