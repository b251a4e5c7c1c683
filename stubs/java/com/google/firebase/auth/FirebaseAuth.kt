// Stand-in for Firebase Authentication (sign-in service, not served), written from the app's calls.
// Users live in memory, one per e-mail (uid derived from the e-mail), until the process ends. A user
// is signed in only through signInWithEmailStandIn (the FirebaseUI stand-in screen and tests call it).
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.security.MessageDigest

class FirebaseAuth private constructor() {
    private val users = HashMap<String, FirebaseUser>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    val uid: String? get() = currentUser?.uid

    /** Signs in the user of [email], creating it on its first sign-in; the same e-mail is always the same user. */
    @Synchronized
    fun signInWithEmailStandIn(email: String): FirebaseUser {
        val key = email.trim().lowercase()
        val user = users.getOrPut(key) {
            val hash = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
            FirebaseUser(hash.joinToString("") { "%02x".format(it) }.take(28), key)
        }
        currentUser = user
        return user
    }

    @Synchronized
    internal fun hasUser(email: String): Boolean = email.trim().lowercase() in users

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

/** Runs [work] now and completes the returned Task with its result or failure on the main looper. */
internal fun <T> taskOnMainLooper(work: () -> T): Task<T> {
    val source = TaskCompletionSource<T>()
    val result = runCatching(work)
    Handler(Looper.getMainLooper()).post {
        result.fold({ source.setResult(it) }, { source.setException(it as? Exception ?: RuntimeException(it)) })
    }
    return source.task
}
