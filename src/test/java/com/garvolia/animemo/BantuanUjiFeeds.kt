/*
 * Helpers that write and read Firestore documents by path and wait for the task, sign in and store
 * a matching Pengguna, collect the visible text of a view tree and match an ImageView's drawable
 * to a resource.
 */
package com.garvolia.animemo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.garvolia.animemo.data.JenisPengguna
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.fungsi.tungguSampai
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

// Helpers of the feeds, home, news, notification, push, photo and ad tests.

fun <T> selesai(task: Task<T>): Task<T> { tungguSampai { task.isComplete }; return task }

fun simpan(path: String, data: Any) = selesai(FirebaseFirestore.getInstance().document(path).set(data))

/**
 * Task.getResult throws if the read failed, so a failed read ends the calling test here.
 */
fun baca(path: String): DocumentSnapshot = selesai(FirebaseFirestore.getInstance().document(path).get()).result

fun masuk(email: String, nama: String, premium: Boolean = false, admin: Boolean = false): Pengguna {
    val user = FirebaseAuth.getInstance().signInWithEmailStandIn(email)
    val pengguna = Pengguna(uid = user.uid, email = email, namaPengguna = nama,
        jenisPengguna = JenisPengguna(admin = admin, premium = premium))
    // Stored at pengguna/uid with the admin and premium flags given.
    simpan("pengguna/${user.uid}", pengguna)
    return pengguna
}

/** All texts shown inside the view, joined by new lines. */
fun View.semuaTeks(): String = when {
    // Hidden views still take a slot in the join: visible A, a gone view, then visible B give A,
    // an empty line, B.
    !isShown -> ""
    this is TextView -> text.toString()
    this is ViewGroup -> (0 until childCount).joinToString("\n") { getChildAt(it).semuaTeks() }
    else -> ""
}

/**
 * Compares constant states, since each getDrawable call returns a new Drawable; drawables from one
 * resource share a state unless mutated.
 */
fun ImageView.berikon(idDrawable: Int) =
    drawable?.constantState == AppCompatResources.getDrawable(context, idDrawable)?.constantState
