package com.garvolia.animemo.fungsi

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Every view under this one (itself included), depth first. */
fun View.semuaView(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).semuaView() } } ?: emptyList())

/** The shown TextView whose text is exactly this, or null. */
fun Activity.cariTeks(teks: String): TextView? =
    window.decorView.semuaView().filterIsInstance<TextView>().firstOrNull { it.text?.toString() == teks && it.isShown }

/** Lets the main looper run until the task completes, then gives its result. */
fun <T> hasil(task: com.google.android.gms.tasks.Task<T>): T {
    tungguSampai { task.isComplete }
    return task.result
}

/** The nearest view with this id around this view (itself or an ancestor). */
fun kartu(view: View, id: Int): View = if (view.id == id) view else kartu(view.parent as View, id)
