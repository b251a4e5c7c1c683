/*
 * Stores namaPengguna from each user document in the snapshot into namaPenggunaPoster; with
 * several documents the last one wins.
 */
package com.garvolia.animemo

import com.garvolia.animemo.data.Pengguna
import com.google.firebase.firestore.QuerySnapshot

fun AnakForumActivity.ambilDataAkunPengguna(snapshot: QuerySnapshot?) {
    for (dataPengguna in snapshot!!.documents) {
        val pengguna = dataPengguna.toObject(Pengguna::class.java)
        namaPenggunaPoster = pengguna?.namaPengguna
    }
}
