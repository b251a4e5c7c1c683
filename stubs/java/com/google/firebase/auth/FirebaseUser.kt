// Stand-in for Firebase Authentication (not served): a signed-up user with the profile the app reads.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(val uid: String, val email: String?) {
    @Volatile
    var displayName: String? = null
        private set

    @Volatile
    var photoUrl: Uri? = null
        private set

    /** Changes the fields the request sets (a field set to null is cleared). */
    fun updateProfile(request: UserProfileChangeRequest): Task<Void?> = taskOnMainLooper {
        if (request.displayNameSet) displayName = request.displayName
        if (request.photoUriSet) photoUrl = request.photoUri
        null
    }
}
