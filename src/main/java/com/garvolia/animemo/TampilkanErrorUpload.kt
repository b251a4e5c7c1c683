/*
 * Shows an upload exception's message in a long toast on the given activity.
 */
package com.garvolia.animemo

import android.widget.Toast

class TampilkanErrorUpload(private val activity: AkunPenggunaBaruActivity, private val exception: Exception) {
    operator fun invoke() {
        Toast.makeText(activity, exception.message, Toast.LENGTH_LONG).show()
    }
}
