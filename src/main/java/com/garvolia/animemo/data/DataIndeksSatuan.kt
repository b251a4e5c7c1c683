/*
 * Holds one anime search record; every field has a default, so a no-argument constructor exists,
 * but each field may still be null.
 */
package com.garvolia.animemo.data

data class DataIndeksSatuan(
    var idAnimeCari : String? = "",
    var seluruhJudul : String? = "",
    var memberMal : Long? = 0,
    var jumlahReview : Long? = 0,
    var judulAnime : String? = ""

)
