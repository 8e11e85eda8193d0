/*
 * Buys the selected tier: it looks up the offer's product, marks purchaseState as loading and runs
 * the billing purchase flow. It then posts success and starts an entitlement check, or posts the
 * failure.
 */
package app.billing3

import android.app.Activity
import app.common.dataOrEmpty
import app.monetization.MonetizationException
import app.paywall.PaywallFailure
import app.paywall.PaywallSignal
import app.paywall.PaywallSuccess

suspend fun purchaseTier(
    viewModel: SubscriptionViewModel,
    activity: Activity,
) {
    // The `!!` throws NullPointerException if no tier is selected, and error() throws when no
    // offer matches.
    val offer = viewModel.getTiers().dataOrEmpty().firstOrNull { item -> item.tier == viewModel.selectedTier.value!! }
    val product = offer?.product
        ?: error("Cannot find package for tier ${viewModel.selectedTier.value!!}")
    viewModel.purchaseState.value = PaywallSignal.LOADING
    // The store is refreshed after the purchase flow ends, whatever its outcome.
    val result = try {
        viewModel.billingClient.launchPurchaseFlow(activity, product)
    } catch (failure: MonetizationException) {
        viewModel.purchaseState.value = PaywallFailure(failure)
        // Returns early, but the finally block still reloads entitlements first.
        return
    } finally {
        viewModel.connection.loadEntitlements()
    }
    viewModel.purchaseState.value = PaywallSuccess(result)
    viewModel.launchEntitlementCheck()
}
