/*
 * Queries the Play purchases of one product type and keeps only those
 * BillingRepository.handlePurchase accepts. The client's callback completes a CompletableDeferred,
 * which is awaited.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

suspend fun queryPurchasesByType(productType: String?): List<Purchase> {
    // A null product type throws IllegalArgumentException before any query is sent.
    val queryPurchasesParams = QueryPurchasesParams.newBuilder()
        .setProductType(
            productType ?: throw IllegalArgumentException("Product type must be set")
        )
        .build()

    val queryPurchasesCompletable = CompletableDeferred<PurchasesResult>()

    BillingRepository.billingClient.queryPurchasesAsync(
        queryPurchasesParams
    ) { billingResult, purchases ->
        queryPurchasesCompletable.complete(
            PurchasesResult(
                billingResult,
                purchases
            )
        )
    }

    val (billingResult, purchases) = queryPurchasesCompletable.await()

    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        throw BillingException("Failed to query purchases")
    }

    // Each purchase goes through handlePurchase in turn; an ErrorState drops it, so the result can
    // be shorter than what the client returned, down to empty.
    return purchases
        .mapNotNull { purchase ->
            when (BillingRepository.handlePurchase(purchase)) {
                is ErrorState -> null
                is SuccessState -> purchase
            }
        }
}
