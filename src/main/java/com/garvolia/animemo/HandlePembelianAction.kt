/*
 * Records a completed Play Billing purchase as a premium entry in Firestore and marks the current
 * user premium. run checks the purchase, decodes its JSON, reads the user document through
 * AkunActivity, stamps the record with server time and writes it. Only after that write succeeds
 * are the user's jenisPengguna updated and HandlePembelianBerhasil invoked. Errors thrown before
 * the write is started are logged and shown as a toast.
 */
package com.garvolia.animemo

import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.garvolia.animemo.data.Pembelian
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class HandlePembelianAction(private val purchase: Purchase, private val activity: AkunActivity) {
    suspend fun run() {
        // Purchases that are still pending or already acknowledged are skipped, so an acknowledged
        // purchase is not recorded twice.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            try {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
                val makeJson = Json { ignoreUnknownKeys = true }
                // ignoreUnknownKeys lets the Play JSON carry fields that Pembelian does not
                // declare.
                val pembelian = makeJson.decodeFromString<Pembelian>(purchase.getOriginalJson())
                val pengguna = activity.ambilDataAkunRef.document(activity.uID).get().await()
                    .toObject<Pengguna>(Pengguna::class.java)
                // If the user document is missing, pengguna is null, so idPengguna below stays
                // null and the record is still written.
                pengguna?.jenisPengguna?.premium = true
                val dapatkanWaktu = DapatkanNilaiServer().dapatkanWaktu()
                val pengguna2 = pengguna
                pembelian.idPengguna = pengguna2?.uid
                pembelian.jenis = 0
                pembelian.pembelianKe = 1
                // Server seconds become milliseconds, so 42 seconds gives 42000. The same seconds
                // also form the document id: uID followed by 42.
                pembelian.waktuUpdate = dapatkanWaktu.seconds * 1000
                val handlePembelianBerhasil = HandlePembelianBerhasil(activity, acknowledgePurchaseParams)
                activity.kolRefPremium.document(activity.uID + dapatkanWaktu.seconds)
                    .set(pembelian)
                    .addOnSuccessListener(
                        {
                            // the local premium flag set above goes to the user's document
                            activity.ambilDataAkunRef.document(activity.uID).update("jenisPengguna", pengguna2?.jenisPengguna)
                            handlePembelianBerhasil.invoke(it)
                        })
                    .addOnFailureListener(
                        { e2: Exception? ->
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.pembelian_gagal_mohon_hubungi) + "ERROR: " + e2!!.message,
                                Toast.LENGTH_LONG
                            ).show()
                        })
            } catch (e: Exception) {
                e.message?.let { Log.d(AkunActivity::class.java.getName(), it) }
                Toast.makeText(
                    activity,
                    activity.getString(R.string.pembelian_gagal_mohon_hubungi) + "ERROR: " + e.message,
                    Toast.LENGTH_LONG
                ).show()
                return
            }
        }
    }
}
