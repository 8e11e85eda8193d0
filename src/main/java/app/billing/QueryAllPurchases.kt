/*
 * Collects the current purchases of both in-app and subscription types, one query after the other
 * on the IO dispatcher, and wraps each as PurchaseInfo, with in-app purchases first.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queryAllPurchases(): List<PurchaseInfo> {
    val inAppPurchases = withContext(Dispatchers.IO) {
        queryPurchasesCoroutine(BillingClient.ProductType.INAPP)
    }

    val subsPurchases = withContext(Dispatchers.IO) {
        queryPurchasesCoroutine(BillingClient.ProductType.SUBS)
    }

    return (inAppPurchases + subsPurchases).map { PurchaseInfo(it) }
}
