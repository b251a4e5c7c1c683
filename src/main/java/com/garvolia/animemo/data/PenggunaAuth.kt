package com.garvolia.animemo.data

import android.net.Uri

// atribut data (info) autentikasi pengguna
data class PenggunaAuth(
    var uid: String?, // id pengguna pada Firebase Auth
    var email: String?, // email pengguna pada Firebase Auth
    var photoUrl: Uri? // foto profil pengguna pada Firebase Auth
)
