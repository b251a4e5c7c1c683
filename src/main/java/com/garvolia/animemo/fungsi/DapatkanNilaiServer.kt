/*
 * Picks a Timestamp by comparing the waktuPerDuaMenit value in the Firestore document
 * nilaiServer/waktuPerMenit with the device clock. One method attaches a success listener to the
 * read, while the coroutine variant awaits the read on the IO dispatcher. Both start from local
 * time and keep it when the document or field is absent.
 */
package com.garvolia.animemo.fungsi

import com.garvolia.animemo.data.DataServer
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await

class DapatkanNilaiServer {
    private val refKolNilaiServer: CollectionReference = Firebase.firestore.collection("nilaiServer")

    fun dapatkanWaktu() : Timestamp{
        var waktuServer = Timestamp.now()
        val task = refKolNilaiServer.document("waktuPerMenit").get()
        
        task.addOnSuccessListener {
            val dataServer = it.toObject(DataServer::class.java)
            val waktuPerDuaMenit = dataServer?.waktuPerDuaMenit
            // Difference in whole seconds, server minus device; it is negative when the server
            // value lies behind the device clock.
            val selisih = waktuPerDuaMenit?.seconds?.minus(Timestamp.now().seconds)
            // waktu lokal dipakai bila waktu server masih dalam 3 menit terakhir
            if (waktuPerDuaMenit != null && selisih != null) {
                // E.g. server 1000 s and device 1100 s give -100, which is inside the range, so
                // device time is used; -300 or +20 return the server value.
                waktuServer = if (selisih !in -180L..0L) waktuPerDuaMenit else Timestamp.now()
            }
        }
        return waktuServer
    }

    fun dapatkanWaktuAsync() : Deferred<Timestamp> = CoroutineScope(Dispatchers.IO).async{
        var waktuServer = Timestamp.now()
        // A failed read throws here, and the exception surfaces when the Deferred is awaited.
        val dataFS = refKolNilaiServer.document("waktuPerMenit").get().await()

        val dataServer = dataFS.toObject(DataServer::class.java)
        val waktuPerDuaMenit = dataServer?.waktuPerDuaMenit
        val selisih = waktuPerDuaMenit?.seconds?.minus(Timestamp.now().seconds)
        // waktu lokal dipakai bila waktu server masih dalam 3 menit terakhir
        if (waktuPerDuaMenit != null && selisih != null) {
            waktuServer = if (selisih !in -180L..0L) waktuPerDuaMenit else Timestamp.now()
        }
        waktuServer
    }

}
