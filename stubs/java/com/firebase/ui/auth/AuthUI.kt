// Stand-in for FirebaseUI Auth (not served), written from the app's calls: the sign-in intent opens
// StandInSignInActivity (an e-mail field and a "Masuk" button) that signs in through the Firebase Auth
// stand-in; signOut signs out of it.
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.taskOnMainLooper

class AuthUI private constructor() {
    fun createSignInIntentBuilder() = SignInIntentBuilder()

    fun signOut(context: Context): Task<Void?> = taskOnMainLooper { FirebaseAuth.getInstance().signOut(); null }

    class SignInIntentBuilder internal constructor() {
        private var logo = 0
        private var theme = 0

        /** The stand-in keeps no saved credentials, so there is nothing to switch. */
        fun setIsSmartLockEnabled(enabled: Boolean) = this

        /** Whatever providers are asked for, the stand-in screen signs in by e-mail. */
        fun setAvailableProviders(idpConfigs: List<IdpConfig>) = this

        fun setLogo(@DrawableRes logo: Int) = apply { this.logo = logo }

        fun setTheme(@StyleRes theme: Int) = apply { this.theme = theme }

        /** An intent for startActivityForResult; the app's own manifest routes its action to StandInSignInActivity. */
        fun build(): Intent = Intent(StandInSignInActivity.ACTION)
            .putExtra(StandInSignInActivity.EXTRA_LOGO, logo)
            .putExtra(StandInSignInActivity.EXTRA_THEME, theme)
    }

    class IdpConfig private constructor() {
        class GoogleBuilder {
            fun build() = IdpConfig()
        }

        class FacebookBuilder {
            fun build() = IdpConfig()
        }
    }

    companion object {
        private val instance = AuthUI()

        @JvmStatic
        fun getInstance(): AuthUI = instance
    }
}
