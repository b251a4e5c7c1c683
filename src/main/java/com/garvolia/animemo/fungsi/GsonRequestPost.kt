/*
 * A Volley POST request that sends a string map as a UTF-8 JSON body and turns the reply into a
 * ResponseDataVision with Gson. Volley calls getHeaders, getBodyContentType and getBody to build
 * the call. It then calls parseNetworkResponse to decode the reply, and passes a success to
 * deliverResponse, which forwards it to the listener. A parse failure goes to the error listener
 * instead.
 */
package com.garvolia.animemo.fungsi

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.garvolia.animemo.data.ResponseDataVision
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class GsonRequestPost(
    url: String,
    private val headers: MutableMap<String, String>?,
    private val body : Map<String, String>?,
    private val listener: Response.Listener<ResponseDataVision>,
    errorListener: Response.ErrorListener
) : Request<ResponseDataVision>(Method.POST, url, errorListener) {
    private val gson = Gson()

    /**
     * If no headers were given, the request falls back to Volley's default header map.
     */
    override fun getHeaders(): MutableMap<String, String> = headers?: super.getHeaders()

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }

    override fun getBody(): ByteArray? {
        return if (body != null) {
            // Each map entry becomes a string-valued JSON field.
            JSONObject(body).toString().toByteArray(StandardCharsets.UTF_8)
        } else super.getBody()
    }

    override fun deliverResponse(response: ResponseDataVision) {
        listener.onResponse(response)
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<ResponseDataVision> {
        return try {
            // The charset comes from the reply's Content-Type header, or Volley's default when
            // absent. A null response decodes as empty data.
            val json = String(
                response?.data ?: ByteArray(0),
                Charset.forName(HttpHeaderParser.parseCharset(response?.headers))
            )

            // The text goes through JSONObject first, then is re-serialised for Gson.
            val jsonObject = JSONObject(json)

            Response.success(
                gson.fromJson(jsonObject.toString(), ResponseDataVision::class.java),
                HttpHeaderParser.parseCacheHeaders(response))

        } catch (e: UnsupportedEncodingException){
            // Wrapping the exception in ParseError routes the failure to the errorListener instead
            // of the listener.
            Response.error(ParseError(e))
        } catch (e: JsonSyntaxException){
            Response.error(ParseError(e))
        }
    }
}
