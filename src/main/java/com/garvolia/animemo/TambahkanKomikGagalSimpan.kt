/*
 * Reports a failed save by showing the exception message in a long Toast, and writes it to the
 * debug log when the message is non-null.
 */
package com.garvolia.animemo

import android.util.Log
import android.widget.Toast

fun gagalSimpan(activity: TambahkanKomikActivity, e: Exception) {
    Toast.makeText(activity, e.message, Toast.LENGTH_LONG)
        .show()
    e.message?.let { Log.d(AkunPenggunaBaruActivity::class.java.name, it) }
}
