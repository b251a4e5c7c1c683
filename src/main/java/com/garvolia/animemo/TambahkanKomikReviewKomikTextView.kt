/*
 * Shows the review in the TextView; when the review is null or empty, it shows the
 * tulis_ulasan_review string resource as a placeholder instead.
 */
package com.garvolia.animemo

import android.widget.TextView

class TambahkanKomikReviewKomikTextView(val tvReview: TextView,val activity: TambahkanKomikActivity) : (String?) -> Unit {
    override fun invoke(s: String?) {
        if (s != null && s != "") {
            tvReview.text = s
        } else {
            tvReview.text = activity.resources.getString(R.string.tulis_ulasan_review)
        }
    }
}
