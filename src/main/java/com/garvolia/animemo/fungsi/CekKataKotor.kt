/*
 * Detects whether a text contains a word from a list of banned words and, on a match, shows a
 * Toast naming that word with its vowels masked. Both the instance method and the companion's
 * coroutine variant prepare the text the same way: periods and commas become spaces, look-alike
 * digits and symbols become letters, then runs of a repeated character collapse to one. The
 * instance method checks the list built into DataKataKotor. The async one reads the list from the
 * Firestore document pengguna/nilaiKataKotor and falls back to DataKataKotor() when the read
 * yields no object.
 */
package com.garvolia.animemo.fungsi

import android.content.Context
import android.widget.Toast
import com.garvolia.animemo.data.DataKataKotor
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class CekKataKotor{

    /**
     * Returns true at the first listed word found anywhere inside the prepared text, ignoring
     * case, so at most one Toast appears. A null paragrafDidapat leaves textClean null and yields
     * false. editText is used only in the message.
     */
    fun cekKataKotor(editText: String?, paragrafDidapat: String?, activity: Context) : Boolean{
        //huruf vokal yang disensor saat kata kasar ditampilkan
        val list = listOf("a","i","u","e","o")
        //hilangkan spasi karakter yang mengkecoh
        var textClean = paragrafDidapat
        textClean = textClean?.replace(".", " ")
        textClean = textClean?.replace(",", " ")

        //hilangkan angka yang ditiru huruj
        textClean = textClean?.replace("13", "b")
        textClean = textClean?.replace("1", "i")
        textClean = textClean?.replace("|", "i")
        textClean = textClean?.replace("!", "i")
        textClean = textClean?.replace("3", "e")
        textClean = textClean?.replace("4", "a")
        textClean = textClean?.replace("@", "a")
        textClean = textClean?.replace("5", "s")
        textClean = textClean?.replace("$", "s")
        textClean = textClean?.replace("7", "t")
        textClean = textClean?.replace("0", "o")
        textClean = textClean?.replace("9", "g")

        //hilangkan huruf berulang
        textClean=  textClean?.replace("(?i)(.)\\1+".toRegex(),"$1")
        for (item in DataKataKotor().listKataKotor){
            val benar = textClean?.contains(item,true) ?: false
            if(benar){
                var kataDisensor = item
                for (hurufAsli in list){
                    // Only lowercase vowels are masked, since this replace is case-sensitive;
                    // "kasar" shows as "k*s*r".
                    kataDisensor = kataDisensor.replace(hurufAsli,"*")
                }
                Toast.makeText(activity, "mohon maaf $editText anda mengandung kata kasar: ${kataDisensor}", Toast.LENGTH_LONG).show()
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Firestore document holding the server-side word list, shared by every call.
         */
        private val kolRefNilaiKataKotor: DocumentReference = Firebase.firestore.document("pengguna/nilaiKataKotor")

        /**
         * Runs in an IO scope; if the Firestore read fails, the exception is held in the returned
         * Deferred and thrown on await.
         */
        fun cekKataKotorAsync(editText: String?, paragrafDidapat: String?, activity: Context) : Deferred<Boolean> = CoroutineScope(Dispatchers.IO).async{
            val nilaiKotorDiFirestore = kolRefNilaiKataKotor.get().await().toObject(DataKataKotor::class.java)

            val list = listOf("a","i","u","e","o")
            //hilangkan spasi karakter yang mengkecoh
            var textClean = paragrafDidapat
            textClean = textClean?.replace(".", " ")
            textClean = textClean?.replace(",", " ")

            //hilangkan angka yang ditiru huruj
            textClean = textClean?.replace("13", "b")
            textClean = textClean?.replace("1", "i")
            textClean = textClean?.replace("|", "i")
            textClean = textClean?.replace("!", "i")
            textClean = textClean?.replace("3", "e")
            textClean = textClean?.replace("4", "a")
            textClean = textClean?.replace("@", "a")
            textClean = textClean?.replace("5", "s")
            textClean = textClean?.replace("$", "s")
            textClean = textClean?.replace("7", "t")
            textClean = textClean?.replace("0", "o")
            textClean = textClean?.replace("9", "g")

            //hilangkan huruf berulang
            textClean =  textClean?.replace("(?i)(.)\\1+".toRegex(),"$1")
            for (item in (nilaiKotorDiFirestore ?: DataKataKotor()).listKataKotor){
                val benar = textClean?.contains(item,true) ?: false
                if(benar){
                    var kataDisensor = item
                    for (hurufAsli in list){
                        kataDisensor = kataDisensor.replace(hurufAsli,"*")
                    }
                    // Switches to the main thread, because a Toast must be shown from a thread
                    // with a Looper.
                    withContext(Dispatchers.Main){
                        Toast.makeText(activity, "mohon maaf $editText anda mengandung kata kasar: ${kataDisensor}", Toast.LENGTH_LONG).show()
                    }
                    return@async true
                }
            }
            return@async false
        }
    }
}
