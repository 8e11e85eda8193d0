package app.monetization

import android.app.Activity
import app.billing.ProductCatalog

/** The billing calls; all but disconnect are suspend functions. */
interface BillingService {
     fun disconnect()
     suspend fun acknowledge(): Boolean
     suspend fun consume(): Boolean
     suspend fun launchPurchaseFlow(activity: Activity, product: ProductDetails): PurchaseResult
     suspend fun queryProduct(): ProductCatalog
     suspend fun restorePurchases(): List<Product>
}
