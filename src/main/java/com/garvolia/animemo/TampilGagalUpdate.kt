/*
 * Shows the exception message in a long toast and debug-logs it when non-null. Returns Log.d's Int
 * result, or null with no message.
 */
package com.garvolia.animemo

import android.util.Log
import android.widget.Toast

fun EditAkunActivity.tampilGagalUpdate(e: Exception): Int? {
    Toast.makeText(
        this,
        e.message,
        Toast.LENGTH_LONG
    ).show()
    return e.message?.let {
        Log.d(
            AkunPenggunaBaruActivity::class.java.name,
            it
        )
    }
}
