// Replacement for Cloud Storage for Firebase (not served), written from the app's calls: objects are
// files under one folder of this process (java.io.tmpdir/firebase-storage-<random>, removed at exit),
// addressed by slash-separated paths. Results are real gms Tasks completed on the main looper.
package com.google.firebase.storage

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

