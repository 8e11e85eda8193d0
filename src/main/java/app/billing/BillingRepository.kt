/*
 * Implements BillingService as a singleton over a Play Billing client, which callers must assign
 * to billingClient before any call. Most operations switch to the IO dispatcher and run through
 * runWhenConnected, which opens the connection on demand. Queued purchase results are drained in
 * order and acknowledged one at a time.
 */
package app.billing

import android.app.Activity
import app.monetization.BillingService
import app.monetization.ContextConfig
import app.monetization.ProductDetails
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BillingRepository : BillingService {
    lateinit var billingClient: BillingClient
    @JvmField val updates = MultiTaskHandler(0)
    /**
     * Guards pendingPurchases for readers such as pollPendingPurchases, which take entries under
     * it.
     */
    @JvmField internal val lock = Any()
    /**
     * Queue of purchase results, consumed first-in first-out.
     */
    @JvmField internal val pendingPurchases = mutableListOf<PurchaseResult>()
    lateinit var iabConfig: ContextConfig

    /**
     * Call [BillingClient.startConnection] if not already ready!
     *
     * [request] Contains the request to run with an active connection.
     */
    suspend fun <T> runWhenConnected(
        request: suspend () -> T
    ): T {
        // A ready client skips setup, so only a call made while the client is not ready pays for
        // connecting.
        if (!billingClient.isReady) {
            withContext(Dispatchers.IO) {
                val connectionEstablished = CompletableDeferred<Boolean>()
                billingClient.startConnection(BillingSetupListener(connectionEstablished))
                // Suspends until the listener completes the deferred, so request never starts
                // before setup reports back.
                connectionEstablished.await()
            }
        }

        return request()
    }

    override suspend fun queryProduct(): ProductCatalog = withContext(Dispatchers.IO) {
        runWhenConnected { queryEntitlements() }
    }

    override suspend fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) = withContext(Dispatchers.IO) {
        purchaseFlow(activity, productDetails)
    }

    override suspend fun restorePurchases(): List<PurchaseInfo> = withContext(Dispatchers.IO) {
        queryAllPurchases()
    }

    override suspend fun acknowledge(): Boolean = withContext(Dispatchers.IO) {
        runWhenConnected { hasPremiumEntitlement() }
    }

    override fun disconnect() {
        // Always throws, so callers must not use this method to end the session.
        throw UnsupportedOperationException("It's not possible to sync purchases with Google Play.")
    }

    override suspend fun consume(): Boolean = withContext(Dispatchers.IO) {
        // True when any restored purchase carries the premium entitlement; an empty restore yields
        // false.
        restorePurchases().any { it.entitlement == "premium_entitlement" }
    }

    internal suspend fun processPendingPurchases() {
        while (pendingPurchases.isNotEmpty()) {
            // Removing index 0 keeps arrival order, and each success is handled fully before the
            // next entry is taken.
            when (val purchaseTask = pendingPurchases.removeAt(0)) {
                is SuccessResult -> {
                    when (handlePurchase(purchaseTask.purchase)) {
                        is SuccessState -> Unit
                        is ErrorState -> Unit
                        else -> Unit
                    }
                }
                is ErrorResult -> Unit
                is EmptyResult -> Unit
            }
        }
    }

    internal suspend fun handlePurchase(purchase: Purchase): BillingFlowResult = withContext(Dispatchers.IO) {
        // Acknowledgement runs through runWhenConnected so the client is connected first.
        runWhenConnected { purchase.acknowledgePurchaseFlow() }
    }
}
