/*
 * Holds the editable profile fields of a user account as LiveData and fills them from Firestore.
 * inisiasiPengguna looks up documents in the "pengguna" collection whose uid equals idPengguna. It
 * copies the decoded Pengguna into the fields through the same setters the form uses. If no local
 * photo Uri is set, it also downloads the stored image fp<idPengguna>Sedang and shows it rounded
 * in the given ImageView. idPengguna must be assigned before that call.
 */
package com.garvolia.animemo.viewmodel

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garvolia.animemo.data.Pengguna
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage

class ViewModelEditAkun: ViewModel() {
    var idPengguna: String? = null
    private val ambilDataAkunRef: CollectionReference = Firebase.firestore.collection("pengguna")
    val refGambar: StorageReference = Firebase.storage.reference

    /**
     * Read once when the ViewModel is created, so a later sign-in or sign-out does not change user
     * or uID.
     */
    val user: FirebaseUser? = Firebase.auth.currentUser
    /**
     * Calling toString on a null uid yields the text "null", so this value is never null even when
     * no user is signed in.
     */
    val uID: String = user?.uid.toString()

    val namaLiveData: MutableLiveData<String> = MutableLiveData("")
    val tanggalLahirLiveData: MutableLiveData<Timestamp?> = MutableLiveData(null)
    val jenisKelaminLiveData: MutableLiveData<Int?> = MutableLiveData(null)
    val tentangLiveData: MutableLiveData<String?> = MutableLiveData("")
    val lokasiAsalLiveData: MutableLiveData<Int?> = MutableLiveData(null)
    val fotoProfilLiveData: MutableLiveData<Uri?> = MutableLiveData(null)

    val urlFotoProfilLiveData: MutableLiveData<String?> = MutableLiveData(null)
    val urlFotoProfilKecilLiveData: MutableLiveData<String?> = MutableLiveData(null)
    val urlFotoProfilBesarLiveData: MutableLiveData<String?> = MutableLiveData(null)

    val dataPenggunaDidapatLD: MutableLiveData<Pengguna?> = MutableLiveData(null)
    val jenisPenggunaLD: MutableLiveData<Boolean> = MutableLiveData(false)

    //fungsi untuk setiap mengisi nama
    fun isiNama(nama: String){
        // Each setter assigns LiveData.value, which must happen on the main thread.
        namaLiveData.value = nama
    }
    //fungsi untuk setiap mengisi tentang
    fun isiTentang(tentang: String?){
        tentangLiveData.value = tentang
    }

    //fungsi untuk setiap mengisi jenis kelamin
    fun jenisKelamin(jenis: Int?){
        jenisKelaminLiveData.value = jenis
    }

    //fungsi untuk setiap mengisi tanggal lahir
    fun tanggalLahir(tanggal: Timestamp?){
        tanggalLahirLiveData.value = tanggal
    }

    fun lokasiAsal(lokasi: Int?){
        lokasiAsalLiveData.value = lokasi
    }

    fun uriFotoDidapat(foto: Uri?){
        fotoProfilLiveData.value = foto

    }

    fun urlFotoDidapat(foto: String?){
        urlFotoProfilLiveData.value = foto
    }
    fun urlFotoKecilDidapat(foto: String?){
        urlFotoProfilKecilLiveData.value = foto
    }
    fun urlFotoBesarDidapat(foto: String?){
        urlFotoProfilBesarLiveData.value = foto
    }

    fun jenisPengguna(jenis: Boolean){
        jenisPenggunaLD.value = jenis
    }

    //fungsi buat awal diinisiasi profilnya
    fun inisiasiPengguna(
        activity: AppCompatActivity,
        ivFotoProfil: ImageView
    ){
        // Filters on idPengguna rather than uID. The result arrives asynchronously, after this
        // method has returned.
        val ambilDataAkun = ambilDataAkunRef.whereEqualTo("uid", idPengguna).get()
        ambilDataAkun.addOnSuccessListener { dokumen ->
            for (doc in dokumen.documents){
                val pengguna: Pengguna? = doc.toObject(Pengguna::class.java)
                // This is set even when decoding gives null; in that case the form fields keep
                // their earlier values.
                dataPenggunaDidapatLD.value = pengguna
                if (pengguna != null){
                    isiNama(pengguna.namaPengguna)
                    isiTentang(pengguna.tentangPengguna)
                    jenisKelamin(pengguna.genderPengguna)
                    tanggalLahir(pengguna.tanggalLahirPengguna)
                    lokasiAsal(pengguna.lokasiAsal)
                    urlFotoDidapat(pengguna.urlFotoProfilPengguna)
                    urlFotoBesarDidapat(pengguna.urlFotoProfilBesarPengguna)
                    urlFotoKecilDidapat(pengguna.urlFotoProfilKecilPengguna)
                }
            }
        }
        // This check runs right after the query starts, not after it finishes, so it only sees a
        // Uri the user has already picked. The image download and the Firestore read then proceed
        // independently.
        if (fotoProfilLiveData.value == null){
            // getBytes fails for files above 5242880 bytes; the success listener then never runs
            // and the ImageView keeps its current image.
            val fileGambar = refGambar.child("fotoProfil/fp${idPengguna}Sedang")
            // batas unduhan 5 MB
            fileGambar.getBytes(5242880L).addOnSuccessListener { byte ->
                val foto = BitmapFactory.decodeByteArray(byte, 0, byte.size)
                // Wraps the decoded bitmap so it draws with rounded corners. activity supplies
                // only its resources here.
                val fotoBulat: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.resources, foto)
                ivFotoProfil.setImageDrawable(fotoBulat)
            }
        }
    }

}
