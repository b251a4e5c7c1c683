/*
 * Holds the state of a new-feed form as LiveData: the current user, chosen photo URI, upload
 * result with its id, text, and two loading flags. Each ganti method replaces one value through
 * setValue, so calls must come from the main thread, and nothing links the upload result to its
 * id.
 */
package com.garvolia.animemo.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.fungsi.Gambar

class ViewModelTambahkanFeeds : ViewModel() {
    val penggunaLD = MutableLiveData(Pengguna())
    val uriFotoLD = MutableLiveData<Uri?>(null)
    val gbrHasilUploadLD = MutableLiveData<Gambar.GambarHasilUpload?>(null)
    val idGbrLD = MutableLiveData<String?>(null)
    /**
     * Tracks only the image upload, separate from loadingUploadLD for the whole post.
     */
    val loadingUploadGbr = MutableLiveData(false)
    val teksFeedsLD = MutableLiveData<String?>(null)
    val loadingUploadLD = MutableLiveData(false)

    fun gantiPengguna(pengguna: Pengguna){
        penggunaLD.value = pengguna
    }
    fun gantiUriFoto(uri: Uri){
        uriFotoLD.value = uri
    }

    fun gantiTeksFeeds(teks: String?){
        teksFeedsLD.value = teks
    }

    fun gantiGbrHasilUpload(gbr: Gambar.GambarHasilUpload?){
        gbrHasilUploadLD.value = gbr
    }

    fun gantiIdGbr(idGbr: String?){
        idGbrLD.value = idGbr
    }

    fun gantiLoadingUploadGbr(loading: Boolean){
        loadingUploadGbr.value = loading
    }

    fun gantiLoadingUpload(loading: Boolean){
        loadingUploadLD.value = loading
    }
}
