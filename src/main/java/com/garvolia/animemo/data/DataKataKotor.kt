/*
 * Supplies a default, mutable list of lowercase profanity strings; the entries " cok " and " cuk "
 * keep their surrounding spaces as part of the stored string.
 */
package com.garvolia.animemo.data

data class DataKataKotor(
    var listKataKotor : MutableList<String> = mutableListOf("jancok","jiancok","juancok","hancok"," cok ","bangsat",
        "fuck","shit"," cuk ","jancuk","bullshit","dildo","kontol","memek","brengsek",
        "toket","bajingan","vibrator","jembut","lonte","ngentod","ngentot","bgst")
)
