/*
 * Callback for a nullable Void result that writes a debug log under the given tag and shows a
 * short toast.
 */
package com.garvolia.animemo

import android.util.Log
import android.widget.Toast

class HapusFotoSedangListener (
    private val tag: String,
    private val activity: EditAkunActivity
): (Void?) -> Unit {

    override fun invoke(void: Void?) {
        Log.d(tag, "Dokumen dihapus")
        Toast.makeText(activity, "Foto sedang dihapus", Toast.LENGTH_SHORT).show()
    }
}
