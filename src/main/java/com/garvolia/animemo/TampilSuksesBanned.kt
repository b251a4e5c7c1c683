package com.garvolia.animemo

import android.widget.Toast

/**
 * Extension on AkunActivity that shows a short toast with fixed text.
 */
fun AkunActivity.tampilSuksesBanned() {
    Toast.makeText(this, "sukses banned", Toast.LENGTH_SHORT).show()
}
