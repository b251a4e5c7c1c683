/*
 * After a successful save, shows a short confirmation Toast and then closes the activity.
 */
package com.garvolia.animemo

import android.widget.Toast

fun simpanSukses(activity: TambahkanKomikActivity) {
    Toast.makeText(activity, "Ditambahkan ke koleksimu", Toast.LENGTH_SHORT).show()
    activity.finish()
}
