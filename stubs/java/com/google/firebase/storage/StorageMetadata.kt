// Replacement for Cloud Storage for Firebase (not served): metadata of a stored object (the app reads
// only its reference).
package com.google.firebase.storage

class StorageMetadata internal constructor(val reference: StorageReference?)
