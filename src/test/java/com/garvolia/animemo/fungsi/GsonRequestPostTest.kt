package com.garvolia.animemo.fungsi

import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.garvolia.animemo.data.ResponseDataVision
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class GsonRequestPostTest {
    private val diterima = HashMap<String, String?>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            diterima["body"] = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            diterima["Content-Type"] = ex.requestHeaders.getFirst("Content-Type")
            diterima["Kunci"] = ex.requestHeaders.getFirst("Kunci")
            val balasan = if (ex.requestURI.path == "/baik")
                """{"status":1,"data":{"dewasa":true,"kekerasan":false},"pesan":"cek selesai"}"""
            else "<html>bukan json</html>"
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            val bytes = balasan.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val antrian = Volley.newRequestQueue(RuntimeEnvironment.getApplication())

    @After
    fun tutup() {
        antrian.stop()
        server.stop(0)
    }

    private fun kirim(jalur: String): Pair<ResponseDataVision?, VolleyError?> {
        var hasil: ResponseDataVision? = null
        var galat: VolleyError? = null
        antrian.add(GsonRequestPost("http://${server.address.address.hostAddress}:${server.address.port}$jalur",
            mutableMapOf("Kunci" to "rahasia"), mapOf("gambar" to "https://contoh.test/a.webp"),
            { hasil = it }, { galat = it }))
        tungguSampai { hasil != null || galat != null }
        return hasil to galat
    }

    @Test
    fun balasanBaikDiuraiDanBalasanRusakJadiGalat() {
        val (hasil, galat) = kirim("/baik")
        assertNull(galat)
        assertEquals(1, hasil!!.status)
        assertTrue(hasil.data!!.dewasa)
        assertEquals("cek selesai", hasil.pesan)
        // the body went out as JSON with the given headers
        assertEquals("https://contoh.test/a.webp", JSONObject(diterima["body"]!!).getString("gambar"))
        assertEquals("application/json; charset=utf-8", diterima["Content-Type"])
        assertEquals("rahasia", diterima["Kunci"])

        val (hasilRusak, galatRusak) = kirim("/rusak")
        assertNull(hasilRusak)
        assertNotNull(galatRusak)
    }
}
