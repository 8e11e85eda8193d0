package app.monetization

import android.app.Activity
import app.billing.ProductCatalog

/**
 * Each method is a suspend-style call that returns either its result or the coroutine suspension
 * marker.
 */
interface BillingService {
     fun disconnect()
     suspend fun acknowledge(): Boolean
     suspend fun consume(): Boolean
     suspend fun launchPurchaseFlow(activity: Activity, product: ProductDetails): PurchaseResult
     suspend fun queryProduct(): ProductCatalog
     suspend fun restorePurchases(): List<Product>
}
