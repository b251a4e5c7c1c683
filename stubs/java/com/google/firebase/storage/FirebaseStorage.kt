// Replacement for Cloud Storage for Firebase (not served), written from the app's calls: objects are
// files under one folder of this process (java.io.tmpdir/firebase-storage-<random>, removed at exit),
// addressed by slash-separated paths. Results are real gms Tasks completed on the main looper.
package com.google.firebase.storage

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.util.UUID

class FirebaseStorage private constructor() {
    internal val folder: File = File(System.getProperty("java.io.tmpdir"), "firebase-storage-" + UUID.randomUUID()).apply {
        mkdirs()
        Runtime.getRuntime().addShutdownHook(Thread { deleteRecursively() })
    }

    val reference: StorageReference get() = StorageReference(this, "")

    companion object {
        private val shared by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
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
