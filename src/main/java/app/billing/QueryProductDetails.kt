/*
 * Fetches Play product details for the given ids, all of one product type, and returns them or
 * throws. The callback of queryProductDetailsAsync completes one deferred, and its result then
 * decides how a second deferred is completed before that second one is awaited.
 */
package app.billing

import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import kotlinx.coroutines.CompletableDeferred

suspend fun queryProductDetails(
    productIds: List<String>,
    productType: String
): List<ProductDetails> {
    val completable = CompletableDeferred<List<ProductDetails>>()

    val productList = productIds.map { productId ->
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()
    }

    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(productList)
        .build()

    val deferred = CompletableDeferred<ProductDetailsResult>()

    BillingRepository.billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
        deferred.complete(
            ProductDetailsResult(
                billingResult = billingResult,
                productDetailsList = productDetailsList
            )
        )
    }

    val (billingResult, productDetailsList) = deferred.await()

    // Success needs both an OK response code and a non-empty list, so an OK response with no
    // matching products is treated as a failure too.
    return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isNullOrEmpty()) {
        completable.complete(productDetailsList)

        completable
    } else {
        // Completing exceptionally makes the await at the end throw a BillingException carrying
        // the client's debug message, after the analytics event below has been logged.
        completable.completeExceptionally(
            BillingException(billingResult.debugMessage)
        )

        Bundle().apply {
            putInt("billing_response_code", billingResult.responseCode)
        }.apply {
            FirebaseAnalytics.getInstance(Firebase.app.applicationContext).logEvent("iab_product_details_query_fail", this)
        }

        completable
    }
        .await()
}
