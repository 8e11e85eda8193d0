package app.monetization

import android.app.Activity
import app.billing.ProductCatalog

/**
 * Each method except disconnect is a suspend call that returns its result or throws a
 * MonetizationException.
 */
interface BillingService {
     fun disconnect()
     suspend fun acknowledge(): Boolean
     suspend fun consume(): Boolean
     suspend fun launchPurchaseFlow(activity: Activity, product: ProductDetails): PurchaseResult
     suspend fun queryProduct(): ProductCatalog
     suspend fun restorePurchases(): List<Product>
}
