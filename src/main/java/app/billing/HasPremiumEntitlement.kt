/*
 * Reports whether any restored purchase carries the premium_entitlement entitlement.
 */
package app.billing

suspend fun hasPremiumEntitlement(): Boolean {
    val purchaseHistory = BillingRepository.restorePurchases()

    return purchaseHistory.any { it.entitlement == "premium_entitlement" }
}
