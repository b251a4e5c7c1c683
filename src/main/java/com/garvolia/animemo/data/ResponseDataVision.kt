/*
 * Models a response with a numeric status, a DataVision payload and a pesan message, all nullable
 * and null by default.
 */
package com.garvolia.animemo.data

data class ResponseDataVision(
    var status:Int? = null,
    var data:DataVision? = null,
    var pesan:String? = null

)
