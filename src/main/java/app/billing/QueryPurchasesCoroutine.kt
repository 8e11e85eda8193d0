/*
 * Runs queryPurchasesByType for the given type inside BillingRepository.runWhenConnected.
 */
package app.billing

import com.android.billingclient.api.Purchase

suspend fun queryPurchasesCoroutine(productType: String): List<Purchase> =
    BillingRepository.runWhenConnected {
        queryPurchasesByType(productType)
    }
