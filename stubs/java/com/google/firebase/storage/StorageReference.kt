// Replacement for Cloud Storage for Firebase (not served): a reference to one object, stored as a file
// under FirebaseStorage's folder at its path. Written from the app's calls.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.taskOnMainLooper
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(private val storage: FirebaseStorage, private val path: String) {
    private val file: File get() = File(storage.folder, path)

    private fun missing() = FileNotFoundException("Object does not exist at location: /$path")

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** A `file:` Uri of the stored bytes; fails when nothing is stored at this path. */
    val downloadUrl: Task<Uri>
        get() = taskOnMainLooper { if (!file.isFile) throw missing(); Uri.fromFile(file) }

    fun putBytes(bytes: ByteArray): Task<UploadTask.TaskSnapshot> = taskOnMainLooper {
        file.parentFile!!.mkdirs()
        file.writeBytes(bytes)
        UploadTask.TaskSnapshot(this)
    }

    /** Fails for a missing object and for one larger than [maxDownloadSizeBytes]. */
    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> = taskOnMainLooper {
        if (!file.isFile) throw missing()
        if (file.length() > maxDownloadSizeBytes)
            throw IndexOutOfBoundsException("the maximum allowed buffer size was exceeded: ${file.length()} > $maxDownloadSizeBytes")
        file.readBytes()
    }

    fun delete(): Task<Void?> = taskOnMainLooper { if (!file.isFile || !file.delete()) throw missing(); null }
}
