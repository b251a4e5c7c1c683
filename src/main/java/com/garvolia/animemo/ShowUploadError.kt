/*
 * Reports a failed upload by showing the exception's message in a long toast.
 */
package com.garvolia.animemo

import android.widget.Toast

fun showUploadError(activity: EditAkunActivity, e: Exception) {
    Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
}
