/*
 * Sets entitlementState to loading, then posts the billing client's boolean as success and starts
 * launchEntitlementCheck, or posts a MonetizationException as failure; other exceptions propagate.
 */
package app.billing3

import app.monetization.MonetizationException
import app.paywall.PaywallFailure
import app.paywall.PaywallSignal
import app.paywall.PaywallSuccess

suspend fun checkEntitlement(viewModel: SubscriptionViewModel) {
    viewModel.entitlementState.value = PaywallSignal.LOADING
    try {
        val active = viewModel.billingClient.consume()
        viewModel.entitlementState.value = PaywallSuccess(active)
        viewModel.launchEntitlementCheck()
    } catch (failure: MonetizationException) {
        viewModel.entitlementState.value = PaywallFailure(failure)
    }
}
