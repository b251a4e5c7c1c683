// Replacement for Cloud Storage for Firebase (not served): the app names only UploadTask.TaskSnapshot,
// so putBytes returns a plain Task<UploadTask.TaskSnapshot> and this class only holds the snapshot type.
package com.google.firebase.storage

class UploadTask private constructor() {
    /** What a finished upload reports: the reference written, directly and through its metadata. */
    class TaskSnapshot internal constructor(val storage: StorageReference) {
        val metadata: StorageMetadata? get() = StorageMetadata(storage)
    }
}
