/*
 * Turns a nullable integer gender code into a string resource shown in a text view. Codes 0, 1 and
 * 2 each pick their own string.
 */
package com.garvolia.animemo

import android.widget.TextView

class InisiasiGenderListener(
    private val tvGender: TextView,
    private val activity: EditAkunActivity
): (Int?) -> Unit {
    override fun invoke(gender: Int?) {
        when(gender) {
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
                tvGender.text = activity.resources.getString(R.string.laki_laki_perempuan)
            }
        }
    }

}
