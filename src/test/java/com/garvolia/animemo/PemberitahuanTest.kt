/*
 * Robolectric tests for the notification list in PemberitahuanActivity, push handling in
 * FirebaseMessagingServiceAniMemo, and full-screen photos in FotoActivity. Tests sign in with
 * masuk, write with simpan, read back with baca, and await storage tasks with selesai. The list
 * test seeds four notifications, three of them addressed to the signed-in user. It checks that
 * only those three appear, that each opens its target screen with the right ids, and that the mute
 * button on a thread reply sets matikanBalasan on the thread. It also checks that a card built
 * without an activity starts nothing.
 */
package com.garvolia.animemo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.data.DataForum
import com.garvolia.animemo.data.JenisPemberitahuan
import com.garvolia.animemo.data.Pemberitahuan
import com.garvolia.animemo.databinding.CardviewPemberitahuanBinding
import com.garvolia.animemo.fungsi.tungguSampai
import com.garvolia.animemo.ui.main.PemberitahuanViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PemberitahuanTest {
    @Before
    fun siapkan() {
        FirebaseFirestore.getInstance().clearAll()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun pemberitahuankuMembukaTujuannyaDanMematikanBalasanUtas() {
        val saya = masuk("diberitahu@contoh.id", "Saya")
        simpan("forumPengguna/f1", DataForum(idForum = "f1", idPengguna = saya.uid, judulForum = "Utasku"))
        // beritahu writes one notification pointing at forum f1 and feed F. idKe defaults to the
        // signed-in uid, and the seconds set each one's time.
        fun beritahu(id: String, jenis: Int, judul: String, detik: Long, ke: String? = saya.uid) = simpan("pemberitahuan/$id",
            Pemberitahuan(idForum = "f1", idFeeds = "F", idKe = ke, jenisPemberitahuan = jenis, judul = judul, waktu = Timestamp(detik, 0)))
        // p1, p2 and p3 have falling times, and the expected order below is p1, p2, p3, so the
        // list shows the newest first. p4 is the newest of all but is addressed to "lain", so it
        // must be left out.
        beritahu("p1", JenisPemberitahuan.BALASAN_FORUM_OP, "Utasmu dibalas", 1_700_000_300)
        beritahu("p2", JenisPemberitahuan.FEEDS_DISUKAI, "Feedsmu disukai", 1_700_000_200)
        beritahu("p3", JenisPemberitahuan.FEEDS_DIKOMENTRI, "Feedsmu dikomentari", 1_700_000_100)
        beritahu("p4", JenisPemberitahuan.BALASAN_FORUM, "Bukan untukku", 1_700_000_400, ke = "lain")

        val aktivitas = Robolectric.buildActivity(PemberitahuanActivity::class.java).setup().get()
        val rv = aktivitas.findViewById<RecyclerView>(R.id.rv_pemberitahuan)
        // The wait holds until three items exist and the third row is bound. The h1200dp qualifier
        // gives room for all three rows.
        tungguSampai { rv.adapter!!.itemCount == 3 && rv.findViewHolderForAdapterPosition(2) != null }
        assertFalse(rv.semuaTeks().contains("Bukan untukku"))
        val tujuan = (0..2).map {
            val baris = rv.findViewHolderForAdapterPosition(it)!!.itemView
            baris.findViewById<View>(R.id.cv_pemberitahuan).performClick()
            val i = shadowOf(aktivitas).nextStartedActivity
            // For each row the test records the target's short class name, the forum or feed id,
            // and idPemilikFeeds. Only the comment notification is expected to carry the owner,
            // which is the user's own uid.
            listOf(i.component?.shortClassName, i.getStringExtra("idForum") ?: i.getStringExtra("idFeeds"), i.getStringExtra("idPemilikFeeds"))
        }
        assertEquals(listOf(listOf(".AnakForumActivity", "f1", null), listOf(".FeedsActivity", "F", null),
            listOf(".KomentarFeedsActivity", "F", saya.uid)), tujuan)

        // Only the thread-reply card at position 0 is expected to show the button. The liked-feed
        // card at position 1 has it gone.
        val tombol = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_pemberitahuan)
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_pemberitahuan).visibility)
        tombol.performClick()
        // Tapping the button must set matikanBalasan to true on forumPengguna/f1 and then show a
        // confirmation toast.
        tungguSampai { baca("forumPengguna/f1").get("matikanBalasan") == true }
        assertEquals("Pemberitahuan forum ini dinonaktifkan", ShadowToast.getTextOfLatestToast())
        // the reply card bound again to a feed's notification hides the button
        rv.adapter!!.bindViewHolder(rv.findViewHolderForAdapterPosition(0)!!, 1)
        assertEquals(View.GONE, tombol.visibility)
        // a card made without an activity ignores taps
        val tanpa = PemberitahuanViewHolder(CardviewPemberitahuanBinding.inflate(aktivitas.layoutInflater), null)
        for (jenis in listOf(JenisPemberitahuan.BALASAN_FORUM_OP, JenisPemberitahuan.FEEDS_DISUKAI, JenisPemberitahuan.FEEDS_DIKOMENTRI)) {
            tanpa.setPemberitahuan(Pemberitahuan(idForum = "f1", idFeeds = "F", jenisPemberitahuan = jenis))
            tanpa.b.cvPemberitahuan.performClick()
        }
        assertNull(shadowOf(aktivitas).nextStartedActivity)
    }

    @Test
    fun pesanPushMenyimpanTokenDanMenampilkanIsinya() {
        val saya = masuk("push@contoh.id", "Push")
        // create() runs the service's onCreate, so its callbacks can then be called directly.
        val layanan = Robolectric.buildService(FirebaseMessagingServiceAniMemo::class.java).create().get()
        layanan.onNewToken("token-baru")
        // onNewToken must store the token in pengguna/<uid>, and the next line expects the name
        // written by masuk to still be there.
        tungguSampai { baca("pengguna/${saya.uid}").get("tokenPengguna") == "token-baru" }
        assertEquals("Push", baca("pengguna/${saya.uid}").get("namaPengguna"))

        // In a RemoteMessage bundle, "gcm.n.e" set to "1" marks a notification and "gcm.n.body" is
        // its body, which the service is expected to show as a toast.
        layanan.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", "Utasmu dibalas") }))
        tungguSampai { ShadowToast.getTextOfLatestToast() == "Utasmu dibalas" }
        // A message with data and no notification body is expected to produce the toast "kosong".
        layanan.onMessageReceived(RemoteMessage(Bundle().apply { putString("idForum", "f1") }))
        tungguSampai { ShadowToast.getTextOfLatestToast() == "kosong" }
    }

    @Test
    fun fotoProfilDanFotoPosDibukaLayarPenuh() {
        val akar = FirebaseStorage.getInstance().reference
        selesai(akar.child("fotoProfil/fpu1Besar").putBytes(ByteArray(16)))
        selesai(akar.child("fotoForum/ForumAnakb1Sedang").putBytes(ByteArray(16)))
        // Each extra is tried on its own. For idPengguna "u1" the test expects the photo stored at
        // fotoProfil/fpu1Besar, and refChild is used as the storage path itself.
        for (extra in listOf("idPengguna" to "u1", "refChild" to "fotoForum/ForumAnakb1Sedang")) {
            val foto = Robolectric.buildActivity(FotoActivity::class.java, Intent().putExtra(extra.first, extra.second)).setup().get()
            tungguSampai { foto.findViewById<PhotoView>(R.id.melihat_foto_photoview).drawable != null }
        }
        // a photo that is not stored leaves the viewer empty
        val kosong = Robolectric.buildActivity(FotoActivity::class.java, Intent().putExtra("idPengguna", "tidakAda")).setup().get()
        // A missing file gives no condition to wait for, so the looper is idled twenty times with
        // short sleeps before the view is checked for being still empty.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(5) }
        assertNull(kosong.findViewById<PhotoView>(R.id.melihat_foto_photoview).drawable)
    }
}
