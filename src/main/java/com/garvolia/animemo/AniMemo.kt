/*
 * Applies the saved theme choice when the application starts by reading the private file modeGelap
 * and mapping its last line to a night mode.
 */
package com.garvolia.animemo

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate

class AniMemo : Application() {
    override fun onCreate() {
        super.onCreate()
        /*Membaca mode tema yang tersimpan di berkas modeGelap*/
        try{
            applicationContext.openFileInput("modeGelap")?.let {inputstream ->
                val modeGelap = inputstream.bufferedReader().useLines {
                    // The fold keeps only the last line read; an empty file falls to the else
                    // branch.
                    it.fold("") { _, modegelap->
                        modegelap
                    }
                }
                when(modeGelap) {
                    "MODETERANG" ->
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    "MODEGELAP" ->
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    "MODESISTEM" ->
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    else ->
                        applicationContext?.openFileOutput("modeGelap", Context.MODE_PRIVATE)
                            .use {
                                it?.write("KOSONG".toByteArray())
                            }
                }
            }
        }catch (e:Exception){
            e.message?.let { Log.i(AniMemo::class.java.name, it) }
            applicationContext?.openFileOutput("modeGelap", Context.MODE_PRIVATE).use {
                it?.write("KOSONG".toByteArray())
            }
        }
    }
}
