/*
 * Builds a ProductCatalog from the product details of "pro_version" (in-app) and
 * "premium_subscription" (subscription), querying each only when its flag in
 * BillingRepository.iabConfig is on.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queryEntitlements(): ProductCatalog {
    val proVersionProductDetails =
        if (BillingRepository.iabConfig.proVersionEnabled) {
            withContext(Dispatchers.IO) {
                queryProductDetailsCoroutine(
                    listOf("pro_version"),
                    BillingClient.ProductType.INAPP
                )
            }
        } else emptyList()

    val premiumSubscriptionProductDetails =
        if (BillingRepository.iabConfig.premiumSubscriptionEnabled) {
            withContext(Dispatchers.IO) {
                queryProductDetailsCoroutine(
                    listOf("premium_subscription"),
                    BillingClient.ProductType.SUBS
                )
            }
        } else emptyList()

    return ProductCatalog(
        proVersionProductDetails,
        premiumSubscriptionProductDetails
    )
}
