package com.garvolia.animemo

import android.app.ProgressDialog

/**
 * Builds and shows a titled progress dialog that ignores outside taps, then returns it to the
 * caller.
 */
fun EditAkunActivity.tampilProgressUpload(): ProgressDialog =
    ProgressDialog(this).apply {
        setTitle("Buat akun")
        setMessage("Sedang upload foto kamu")
        setCanceledOnTouchOutside(false)
        show()
    }
