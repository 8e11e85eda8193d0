/*
 * Runs a whole purchase in order: it settles leftover pending purchases, launches the billing
 * flow, waits for the result and acknowledges it through BillingRepository. Launch, purchase and
 * acknowledgement failures, and a product mismatch, all surface as BillingException, while an
 * EmptyResult from polling maps to USER_CANCELLED. reportHangingPurchases logs to Firebase
 * Analytics how many purchases were still pending when a new purchase began.
 */
package app.billing

import android.app.Activity
import android.os.Bundle
import app.monetization.ProductDetails
import app.monetization.PurchaseResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun purchaseFlow(activity: Activity, planProduct: ProductDetails): PurchaseResult {
    if (BillingRepository.pendingPurchases.isNotEmpty()) {
        reportHangingPurchases()
        BillingRepository.processPendingPurchases()
        BillingRepository.pendingPurchases.isEmpty()
    }

    // The cast throws ClassCastException when the given product is not a PlanProduct.
    val planPackage = planProduct as PlanProduct

    BillingRepository.runWhenConnected {
        launchBillingFlow(
            activity,
            planPackage
        )
    }.let {
        when (it) {
            is SuccessState -> {}
            is ErrorState -> throw BillingException("Failed to launch billing flow")
        }
    }

    val result =
        withContext(Dispatchers.IO) { pollPendingPurchases() }
            .let {
                when (it) {
                    is SuccessResult -> it.purchase
                    is ErrorResult -> throw BillingException("Failed to purchase")
                    is EmptyResult -> return PurchaseResult.USER_CANCELLED
                }
            }

    if (result.products.isEmpty()) throw BillingException("Failed to purchase")
    // Only the first product id is checked, and the comparison is case-sensitive, so a purchase of
    // "Pro" against a requested "pro" throws.
    val purchasedProductId = result.products.first()
    if (!planProduct.productId.equals(purchasedProductId, ignoreCase = false)) {
        throw BillingException("Purchased product does not match requested product")
    }

    return BillingRepository.handlePurchase(result).let {
        when (it) {
            is SuccessState -> PurchaseResult.SUCCESS
            is ErrorState -> throw BillingException("Failed to acknowledge purchase")
        }
    }
}

fun reportHangingPurchases() {
    val pendingCount = BillingRepository.pendingPurchases.size

    Bundle().apply {
        putInt("count", pendingCount)
    }.apply {
        FirebaseAnalytics.getInstance(Firebase.app.applicationContext).logEvent("iab_hanging_purchases", this)
    }
}
