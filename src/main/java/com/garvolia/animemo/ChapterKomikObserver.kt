/*
 * Copies each non-null chapter number it receives into the NumberPicker; a null leaves the picker
 * unchanged.
 */
package com.garvolia.animemo

import android.widget.NumberPicker

class ChapterKomikObserver(val npChapterPengguna: NumberPicker) :
    (Int?) -> Unit {
    override fun invoke(chapter: Int?) {
        if (chapter != null)
            npChapterPengguna.value = chapter
    }
}
