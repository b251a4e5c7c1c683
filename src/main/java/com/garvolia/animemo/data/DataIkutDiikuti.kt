/*
 * Links a follower id to a followed id with a time; each field may be null.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class DataIkutDiikuti(
    var idPengikut: String? = null,
    var idDiikuti: String? = null,
    var waktuMengikuti: Timestamp? = null
)
