/*
 * Turns a nullable gender code into its localized label in the TextView, so the view always gets
 * some text.
 */
package com.garvolia.animemo

import android.widget.TextView

class InisiasiGender(
    private val tvGender: TextView,
    private val activity: AkunPenggunaBaruActivity
) : (Int?) -> Unit {
    // 0 = laki-laki, 1 = perempuan, 2 = lainnya
    override fun invoke(gender: Int?) {
        when (gender) {
            0 -> {
                tvGender.text = activity.resources.getString(R.string.laki_laki)
            }

            1 -> {
                tvGender.text = activity.resources.getString(R.string.perempuan)
            }

            2 -> {
                tvGender.text = activity.resources.getString(R.string.lainnya)
            }

            else -> {
                // Null, or any code outside 0–2 such as 5, shows the combined prompt label instead
                // of leaving old text.
                tvGender.text = activity.resources.getString(R.string.laki_laki_perempuan)
            }
        }
    }
}
