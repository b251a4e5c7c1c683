package com.garvolia.animemo

import android.widget.EditText

class InisiasiTentangPengguna(
    private val etTentangPengguna: EditText
) : (String?) -> Unit{
    /**
     * Mirrors PerubahanTentangWatcher, which only pushes text to vm while focused.
     */
    override fun invoke(tentang: String?) {
        // Untuk mencegah double entry karena perubahan tampilan, maka if statement
        if (!etTentangPengguna.hasFocus()) {
            etTentangPengguna.setText(tentang)
        }
    }
}
