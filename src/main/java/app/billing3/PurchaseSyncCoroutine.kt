/*
 * Restores purchases and reports through restoreState which offered tiers the user already owns,
 * setting loading first and failure on a MonetizationException.
 */
package app.billing3

import app.common.currentData
import app.monetization.MonetizationException
import app.paywall.PaywallFailure
import app.paywall.PaywallSignal
import app.paywall.PaywallSuccess

suspend fun syncPurchases(viewModel: SubscriptionViewModel) {
    viewModel.restoreState.value = PaywallSignal.LOADING
    val subs = try {
        viewModel.billingClient.restorePurchases()
    } catch(e: MonetizationException) {
        viewModel.restoreState.value = PaywallFailure(e)
        return
    }
    val tiers = currentData(viewModel.getTiers()) as List<TierOffer>
    val ownedIds = subs.map { it.productId }
    // Ownership is matched by product id against the tiers currently published.
    val restoredTiers = tiers.filter { it.product.productId in ownedIds }
    val otherTiers = tiers.filter { it.product.productId !in ownedIds }
    // If only some tiers are owned, the first unowned one is selected; all owned or none owned
    // leaves the selection unchanged.
    if(restoredTiers.isNotEmpty() && otherTiers.isNotEmpty()) {
        viewModel.selectTier(otherTiers.first().tier)
    }
    viewModel.restoreState.value = PaywallSuccess(restoredTiers.map { it.tier })
}
