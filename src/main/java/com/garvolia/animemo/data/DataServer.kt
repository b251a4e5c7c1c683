/*
 * Holds one nullable Firebase Timestamp, waktuPerDuaMenit, which defaults to null.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp

data class DataServer(
    var waktuPerDuaMenit: Timestamp? = null
)
