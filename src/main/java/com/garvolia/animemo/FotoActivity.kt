package com.garvolia.animemo

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class FotoActivity : AppCompatActivity() {

    //fields, variabel, dan referensi
    val refGambar = Firebase.storage.reference //field untuk referensi Firebase Cloud Storage
    private val user = Firebase.auth.currentUser //field method get referensi FirebaseAuth untuk mendapatkan data pengguna yang login
    private val uID = user?.uid.toString() //field uID untuk menyimpan id pengguna yang login

    //method get
    fun getPengguna(): FirebaseUser? {
        return this.user
    }
    fun getUID(): String {
        return this.uID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_foto)

        //ambil id pengguna yang diterima dengan method getStringExtra
        val idPengguna = intent.getStringExtra("idPengguna")

        //ambil referensi gambar foto postingan yang diterima dengan method getStringExtra
        val refChild = intent.getStringExtra("refChild")

        //panggil method ambil foto profil pengguna berdasarkan id pengguna
        if (idPengguna != null) {
            ambilFotoProfilPengguna(idPengguna)

            //panggil method ambil foto postingan berdasarkan refChild
        } else if (refChild != null) {
            ambilFotoRefChild(refChild)
        }
    }

    //ambil foto profil pengguna berdasarkan id pengguna
    private fun ambilFotoProfilPengguna(idPengguna: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            // For idPengguna "abc" the path is fotoProfil/fpabcBesar. Resolving the download URL
            // runs on the IO dispatcher.
            val ambilFotoProfilPengguna = refGambar.child("fotoProfil/fp${idPengguna}Besar").downloadUrl.await()
            // Views and Glide are touched only on the main thread, so the result is handed back
            // there.
            withContext(Dispatchers.Main){
                val fotoProfilPengguna = findViewById<PhotoView>(R.id.melihat_foto_photoview)

                Glide.with(this@FotoActivity)
                    .load(ambilFotoProfilPengguna ?: "")
                    .placeholder(R.drawable.ic_baseline_account_circle_240)
                    .into(fotoProfilPengguna)
            }
        }
        catch (e: Exception){ //tangkap eksepsi saat mengambil foto profil pengguna berdasarkan id pengguna
            // Any failure, such as a missing file, is swallowed and the view is left untouched.
            withContext(Dispatchers.Main){ }
        }
    }

    //ambil foto postingan berdasarkan refChild
    private fun ambilFotoRefChild(refChild: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            //dapatkan data foto ketika pengguna membuka data gambar di alamat refChild
            val ambilFotoPostingan: Uri?
            if (refChild!=null){
                // refChild is a full path under the storage root and is used as given.
                ambilFotoPostingan = refGambar.child(refChild).downloadUrl.await()
            }
            else{
                ambilFotoPostingan = null
            }
            withContext(Dispatchers.Main){
                val fotoPostingan = findViewById<PhotoView>(R.id.melihat_foto_photoview)

                //Library Glide untuk menampilkan data gambar di elemen UI ImageView
                //set placeholder gambar di ImageView
                Glide.with(this@FotoActivity)
                    .load(ambilFotoPostingan)
                    .placeholder(R.drawable.ic_baseline_panorama_24)
                    .into(fotoPostingan)
            }
        }
        catch (e: Exception){ //tangkap eksepsi saat mengambil foto postingan berdasarkan refChild
            // As with profile photos, errors here leave the view unchanged.
            withContext(Dispatchers.Main){ }
        }
    }
}
