// Stand-in for Firebase Authentication (not served): a profile change for FirebaseUser.updateProfile.
package com.google.firebase.auth

import android.net.Uri

/**
 * Fields are internal here; the real class has public getDisplayName and getPhotoUri.
 */
class UserProfileChangeRequest private constructor(
    internal val displayName: String?, internal val displayNameSet: Boolean,
    internal val photoUri: Uri?, internal val photoUriSet: Boolean
) {
    class Builder {
        private var displayNameSet = false
        private var photoUriSet = false

        var displayName: String? = null
            set(value) { field = value; displayNameSet = true }

        var photoUri: Uri? = null
            set(value) { field = value; photoUriSet = true }

        fun build() = UserProfileChangeRequest(displayName, displayNameSet, photoUri, photoUriSet)
    }
}
