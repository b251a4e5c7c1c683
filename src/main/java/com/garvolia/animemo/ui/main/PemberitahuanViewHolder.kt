/*
 * Binds one notification card and routes taps by notification kind. It fills in the text fields
 * and the formatted time. A tap opens the forum thread, the feed, or the feed comments screen,
 * depending on the kind. Replies to a forum's original post also show a button that sets
 * matikanBalasan on that forum's document in the forumPengguna collection and shows a toast once
 * the write succeeds. Card taps go through the nullable activity and do nothing when it is absent.
 */
package com.garvolia.animemo.ui.main

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvolia.animemo.AnakForumActivity
import com.garvolia.animemo.FeedsActivity
import com.garvolia.animemo.KomentarFeedsActivity
import com.garvolia.animemo.data.JenisPemberitahuan
import com.garvolia.animemo.data.Pemberitahuan
import com.garvolia.animemo.databinding.CardviewPemberitahuanBinding
import com.garvolia.animemo.fungsi.fungsiBerapaWaktuLalu
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class PemberitahuanViewHolder(val b: CardviewPemberitahuanBinding, val activity: AppCompatActivity?): RecyclerView.ViewHolder(b.root) {
    /**
     * A Firestore collection reference built once per holder and used only by the mute button's
     * update.
     */
    private val kolRefForum = Firebase.firestore.collection("forumPengguna")

    internal fun setPemberitahuan(pemberitahuan: Pemberitahuan) {
        b.tvIsiPemberitahuan.text = pemberitahuan.isi
        b.tvJudulPemberitahuan.text = pemberitahuan.judul
        // The formatted result of pemberitahuan.waktu is shown as the card's date text.
        val tanggal = fungsiBerapaWaktuLalu(pemberitahuan.waktu)
        b.tanggalPemberitahuan.text = tanggal
        b.cvPemberitahuan.setOnClickListener {
            if (activity == null) return@setOnClickListener
            // Both forum-reply kinds open the thread with terbaru set to TERBARU. A null idForum
            // makes a tap on these kinds do nothing.
            if (pemberitahuan.jenisPemberitahuan == JenisPemberitahuan.BALASAN_FORUM_OP
                || pemberitahuan.jenisPemberitahuan == JenisPemberitahuan.BALASAN_FORUM) {
                if (pemberitahuan.idForum != null) {
                    val intent = Intent(activity, AnakForumActivity::class.java)
                    intent.putExtra("idForum", pemberitahuan.idForum)
                    intent.putExtra("terbaru", "TERBARU")
                    activity?.startActivity(intent)
                }
            }
            // The checks are separate ifs, but they compare one value against different kinds, so
            // at most one screen opens per tap.
            if (pemberitahuan.jenisPemberitahuan == JenisPemberitahuan.FEEDS_DISUKAI) {
                keFeeds(pemberitahuan)
            }

            if(pemberitahuan.jenisPemberitahuan == JenisPemberitahuan.FEEDS_DIKOMENTRI){
                keKomentarFeeds(pemberitahuan)
            }
        }

        // The button and its listener are set up only for replies to the original post.
        if (pemberitahuan.jenisPemberitahuan == JenisPemberitahuan.BALASAN_FORUM_OP) {
            b.btnPemberitahuan.visibility = View.VISIBLE
            b.btnPemberitahuan.setOnClickListener {
                if (pemberitahuan.idForum != null) {
                    val update = hashMapOf<String, Any>(
                        "matikanBalasan" to true
                    )
                    // The update changes only matikanBalasan and leaves the forum document's other
                    // fields as they are. Only a success listener is attached, so a failed write
                    // shows no message.
                    kolRefForum
                        .document(pemberitahuan.idForum!!)
                        .update(update)
                        .addOnSuccessListener {
                            Toast.makeText(
                                activity,
                                "Pemberitahuan forum ini dinonaktifkan",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                }
            }
        } else b.btnPemberitahuan.visibility = View.GONE // a reused card of another kind hides it
    }

    /**
     * Feed-like notifications open FeedsActivity, which reads idFeeds.
     */
    private fun keFeeds(pemberitahuan: Pemberitahuan) {
        val intent = Intent(activity, FeedsActivity::class.java)
        intent.putExtra("idFeeds", pemberitahuan.idFeeds)
        intent.putExtra("terbaru", "TERBARU")
        activity?.startActivity(intent)
    }

    /**
     * The feed owner's id is sent as idPemilikFeeds, taken from idKe. With a null notification,
     * both extras are sent as null.
     */
    private fun keKomentarFeeds(pemberitahuan: Pemberitahuan?){
        val intent = Intent(activity, KomentarFeedsActivity::class.java)
        intent.putExtra("idPemilikFeeds", pemberitahuan?.idKe)
        intent.putExtra("idFeeds", pemberitahuan?.idFeeds)
        activity?.startActivity(intent)
    }
}
