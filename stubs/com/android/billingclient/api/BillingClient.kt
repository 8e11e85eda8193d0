// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing is not served by the
// registry here). It connects at once, offers a small fixed catalogue ("pro_version" one-time,
// "premium_subscription" with weekly, monthly and yearly base plans), owns no purchases and answers
// every purchase flow with USER_CANCELED. Only a test's own call (addTestPurchase, purchaseNextFlow,
// productDetailsResponseCode) gives it a purchase or an error.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    var isReady = false
        private set

    /** Test hook: the response code product details queries answer with. */
    var productDetailsResponseCode = BillingResponseCode.OK

    private val purchases = mutableListOf<Purchase>()
    private var purchaseNextFlow = false

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val code = productDetailsResponseCode
        val found = if (code != BillingResponseCode.OK) emptyList() else CATALOGUE.filter { details ->
            params.productList.any { it.productId == details.productId && it.productType == details.productType }
        }
        listener.onProductDetailsResponse(result(code), found)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val owned = synchronized(purchases) {
            purchases.filter { purchase -> CATALOGUE.any { it.productId == purchase.products.first() && it.productType == params.productType } }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = synchronized(purchases) { purchases.find { it.purchaseToken == params.purchaseToken } }
        purchase?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(result(if (purchase != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED))
    }

    /** The flow ends at once: USER_CANCELED, or the purchase a test asked for with [purchaseNextFlow]. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = params.productDetailsParamsList.first().productDetails.productId
        if (purchaseNextFlow) {
            purchaseNextFlow = false
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(addTestPurchase(productId)))
        } else {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        }
        return result(BillingResponseCode.OK)
    }

    /** Test hook: the store owns an unacknowledged purchase of this product. */
    fun addTestPurchase(productId: String): Purchase = synchronized(purchases) {
        Purchase(listOf(productId), "test-token-" + (purchases.size + 1)).also { purchases.add(it) }
    }

    /** Test hook: the next purchase flow ends with a purchase of its product. */
    fun purchaseNextFlow() {
        purchaseNextFlow = true
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        private fun offer(basePlanId: String, vararg phases: ProductDetails.PricingPhase) =
            ProductDetails.SubscriptionOfferDetails(basePlanId, "offer-token-$basePlanId", ProductDetails.PricingPhases(phases.toList()))

        private val CATALOGUE = listOf(
            ProductDetails("pro_version", ProductType.INAPP, ProductDetails.OneTimePurchaseOfferDetails("\$9.99", 9_990_000L), null),
            ProductDetails("premium_subscription", ProductType.SUBS, null, listOf(
                offer("weekly", ProductDetails.PricingPhase("\$0.99", 990_000L, "P1W")),
                offer("monthly", ProductDetails.PricingPhase("\$2.99", 2_990_000L, "P1M")),
                offer("yearly", ProductDetails.PricingPhase("Free", 0L, "P1W"), ProductDetails.PricingPhase("\$19.99", 19_990_000L, "P1Y")),
            )),
        )
    }
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
