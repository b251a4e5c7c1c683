package com.garvolia.animemo

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garvolia.animemo.data.PeraturanPengguna
import com.garvolia.animemo.databinding.ActivityLoginPenggunaBinding
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The sign-in screen for those who are not signed in: it opens the FirebaseUI sign-in at once and
 * routes the result the way Beranda does (new user to AkunPenggunaBaruActivity, others home).
 */
class LoginPengguna : AppCompatActivity() {
    private lateinit var b: ActivityLoginPenggunaBinding
    lateinit var providers: List<AuthUI.IdpConfig>
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    private val RC_MASUK: Int = 1342

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityLoginPenggunaBinding.inflate(layoutInflater)
        setContentView(b.root)
        // A recreated screen is already waiting for the sign-in result.
        if (savedInstanceState == null) tunjukkanOpsiMasuk()
    }

    private fun tunjukkanOpsiMasuk() {
        providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build(),
        )
        val intent = AuthUI.getInstance().createSignInIntentBuilder()
            .setIsSmartLockEnabled(false)
            .setAvailableProviders(providers)
            .setLogo(R.drawable.ic_logoanimemo)
            .setTheme(R.style.Theme_AnimeSaku)
            .build()
        startActivityForResult(intent, RC_MASUK)
    }

    @Deprecated("Activity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_MASUK) {
            val response = IdpResponse.fromResultIntent(data)
            if (resultCode == RESULT_OK) {
                val pengguna = FirebaseAuth.getInstance().currentUser
                Toast.makeText(this, "${pengguna?.email}", Toast.LENGTH_SHORT).show()
                loginAsync(response?.isNewUser == true)
            } else {
                // A cancelled sign-in goes back to the screen that asked for it.
                Toast.makeText(this, getString(R.string.tak_jadi_login), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun loginAsync(penggunaBaru: Boolean): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // A fresh Beranda is started so the fields read at its construction see the signed-in user.
            val uiUtama = Intent(this@LoginPengguna, Beranda::class.java)
            val uiAkunPenggunaBaru = Intent(this@LoginPengguna, AkunPenggunaBaruActivity::class.java)
            val peraturanPengguna = nilaiServerCollection
                .document("peraturanPengguna")
                .get()
                .await()
                .toObject(PeraturanPengguna::class.java)
            withContext(Dispatchers.Main) {
                if (penggunaBaru && peraturanPengguna != null) {
                    startActivity(uiAkunPenggunaBaru)
                } else {
                    startActivity(uiUtama)
                }
                finish()
            }
        }
    }
}
