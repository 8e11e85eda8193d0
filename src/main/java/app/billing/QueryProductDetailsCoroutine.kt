package app.billing

import com.android.billingclient.api.ProductDetails

/**
 * Same as queryProductDetails, invoked through BillingRepository.runWhenConnected.
 */
suspend fun queryProductDetailsCoroutine(productIds: List<String>, productType: String): List<ProductDetails> =
    BillingRepository.runWhenConnected {
        queryProductDetails(productIds, productType)
    }
