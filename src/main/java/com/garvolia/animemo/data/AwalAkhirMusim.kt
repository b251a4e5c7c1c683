/*
 * Pairs two Timestamps, awalMusim and akhirMusim, each defaulting to construction time.
 */
package com.garvolia.animemo.data

import com.google.firebase.Timestamp
import java.util.Date

data class AwalAkhirMusim(
    var awalMusim: Timestamp = Timestamp(Date()),
    var akhirMusim: Timestamp = Timestamp(Date())
)
