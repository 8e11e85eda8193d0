/*
 * Acknowledges a purchase with the Play Billing client and reports the outcome as a
 * BillingFlowResult. The client's callback completes a CompletableDeferred, which the function
 * awaits, turning the callback API into one suspend call.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred

suspend fun Purchase.acknowledgePurchaseFlow(): BillingFlowResult {
    // Only purchases in the PURCHASED state go on; any other state gives ErrorState without a
    // billing result.
    if (purchaseState != Purchase.PurchaseState.PURCHASED) return ErrorState(null)

    // Already acknowledged purchases count as success without sending a new request.
    if (isAcknowledged) return SuccessState()

    val purchaseToken = this.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")

    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()

    val acknowledgePurchaseCompletable = CompletableDeferred<BillingResult>()

    BillingRepository.billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
        acknowledgePurchaseCompletable.complete(billingResult)
    }

    val billingResult = acknowledgePurchaseCompletable.await()

    return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) SuccessState()
    else ErrorState(billingResult)
}
