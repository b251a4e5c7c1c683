package com.garvolia.animemo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garvolia.animemo.data.DataServer
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start of AniMemo on this machine, whose host is Robolectric (`mvn -B -Pstart test`): it loads
 * stubs/data/seed.json into the Firestore replacement, sets the server clock (nilaiServer/waktuPerMenit) to
 * now as the app's server would, creates the providers a device would create,
 * launches the launcher activity Beranda with the Application AniMemo, saves the screen as
 * target/start/beranda.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MulaiAniMemo {
    @Test
    fun mulai() {
        FirebaseFirestore.getInstance().loadSeedJson(File("stubs/data/seed.json").readText())
        // the app's server refreshes the server clock every two minutes; here the start sets it once to now
        FirebaseFirestore.getInstance().document("nilaiServer/waktuPerMenit").set(DataServer(Timestamp.now()))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.garvolia.animemo.firebaseinitprovider")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.garvolia.animemo.com.squareup.picasso")

        val beranda = Robolectric.buildActivity(Beranda::class.java).setup().get()
        // the screen reads its data on IO coroutines and gets the results on the main thread
        val batas = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < batas) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val layar = beranda.window.decorView
        val gambar = Bitmap.createBitmap(layar.width, layar.height, Bitmap.Config.ARGB_8888)
        layar.draw(Canvas(gambar))
        val berkas = File("target/start/beranda.png").apply { parentFile?.mkdirs() }
        berkas.outputStream().use { gambar.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Layar disimpan: ${berkas.absolutePath}")
        println("Teks di layar:")
        cetakTeks(layar)
    }

    private fun cetakTeks(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) cetakTeks(view.getChildAt(i))
    }
}
