package com.garvolia.animemo

import com.android.billingclient.api.AcknowledgePurchaseParams

class HandlePembelianBerhasil(
    private val activity: AkunActivity,
    private val acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder
): (Void?) -> Unit {

    /**
     * Runs once the purchase record is stored in "premium"; it only acknowledges the purchase through
     * AkunActivity's billing client and changes no user's premium status.
     */
    override fun invoke(void: Void?) {
        activity.acknowledgePembelian(acknowledgePurchaseParams)
    }
}
