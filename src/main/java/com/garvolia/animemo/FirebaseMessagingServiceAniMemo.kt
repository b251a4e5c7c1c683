package com.garvolia.animemo

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.LinkedHashMap

class FirebaseMessagingServiceAniMemo : FirebaseMessagingService() {

    //fields dan variabel
    private val user = Firebase.auth.currentUser //field method get referensi FirebaseAuth untuk mendapatkan data pengguna yang login
    /**
     * Read once when the service is created, so a later sign-in does not change it. With no
     * signed-in user, toString on null gives the text "null".
     */
    private val uID = user?.uid.toString() //field uID untuk menyimpan id pengguna yang login
    private val ambilDataAkunRef = Firebase.firestore.collection("pengguna") //referensi CollectionReference pengguna

    //method get
    fun getPengguna(): FirebaseUser? {
        return this.user
    }
    fun getUID(): String {
        return this.uID
    }

    //simpan token baru milik pengguna yang login
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        val dataTokenPengguna: MutableMap<String, Any> = LinkedHashMap()
        Log.d(javaClass.name, "token: $token")

        dataTokenPengguna["tokenPengguna"] = token

        // update writes only tokenPengguna and keeps the other fields. Unlike set, it needs the
        // pengguna document to exist already.
        ambilDataAkunRef.document(uID).update(dataTokenPengguna)
    }

    //ambil pesan dari Firebase Cloud Messaging
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        //tampilkan pesan dari Firebase Cloud Messaging di thread utama
        Handler(Looper.getMainLooper()).post {
            // Data-only messages have no notification part, so "kosong" is shown instead.
            val pesanFCM = message.notification?.body ?: "kosong"

            //menampilkan pesan
            val toast = Toast.makeText(this, pesanFCM, Toast.LENGTH_LONG).apply {
                setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
            toast.show()
        }
    }
}
