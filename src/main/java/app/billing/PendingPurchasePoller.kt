/*
 * Suspends until a queued purchase result appears, checking the shared queue every 200 ms under
 * BillingRepository.lock and returning its first entry.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.pollPendingPurchases(): PurchaseResult {
    // A context without a Job yields null, which counts as active, so polling continues.
    while (coroutineContext[Job]?.isActive != false) {

        val purchaseResult: PurchaseResult? = synchronized(BillingRepository.lock) {
            when (BillingRepository.pendingPurchases.isNotEmpty()) {
                true -> BillingRepository.pendingPurchases.removeFirst()
                else -> null
            }
        }

        if (purchaseResult != null) {
            return purchaseResult
        }
        delay(200)
    }

    error("We should never get here.")
}
