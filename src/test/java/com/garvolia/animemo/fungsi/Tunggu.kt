package com.garvolia.animemo.fungsi

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Lets the main looper run until the condition holds (or ten seconds pass, which fails the test). */
fun tungguSampai(kondisi: () -> Boolean) {
    val batas = System.currentTimeMillis() + 10_000
    while (!kondisi() && System.currentTimeMillis() < batas) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    assertTrue("waktu tunggu habis", kondisi())
}
