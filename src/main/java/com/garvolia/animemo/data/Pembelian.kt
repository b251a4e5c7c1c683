/*
 * Plain data record for one purchase; every property is a mutable nullable var with a default, so
 * an instance can start empty and be filled in later.
 */
package com.garvolia.animemo.data

import kotlinx.serialization.Serializable

/**
 * The defaults make every field optional when kotlinx.serialization decodes input.
 */
@Serializable
data class Pembelian(
    var orderId: String? = null,
    var packageName: String? = null,
    var productId: String? = null,
    var purchaseTime: Long? = null,
    var purchaseState: Int? = null,
    var purchaseToken: String? = null,
    var quantity: Int? = null,
    var autoRenewing: Boolean? = false,
    var acknowledged: Boolean? = false,

    var idPengguna: String? = null,
    var jenis: Int? = null,
    var pembelianKe: Int? = null,
    var waktuUpdate: Long? = null
)
