/*
 * Runs acknowledgePurchaseFlow for this purchase inside BillingRepository.runWhenConnected.
 */
package app.billing

import com.android.billingclient.api.Purchase

suspend fun Purchase.acknowledgePurchaseCoroutine(): BillingFlowResult =
    BillingRepository.runWhenConnected {
        acknowledgePurchaseFlow()
    }
