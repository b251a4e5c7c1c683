// Stand-in for FirebaseUI Auth (not served): the result StandInSignInActivity returns. A cancelled
// sign-in returns no data, so fromResultIntent gives null; the stand-in never fails otherwise.
package com.firebase.ui.auth

import android.content.Intent

class IdpResponse private constructor(val isNewUser: Boolean) {
    val error: Exception? get() = null

    companion object {
        @JvmStatic
        fun fromResultIntent(resultIntent: Intent?): IdpResponse? =
            if (resultIntent?.hasExtra(StandInSignInActivity.EXTRA_NEW_USER) == true)
                IdpResponse(resultIntent.getBooleanExtra(StandInSignInActivity.EXTRA_NEW_USER, false))
            else null
    }
}
