package app.billing3

import app.monetization.MonetizationException
import app.paywall.PaywallFailure
import app.paywall.PaywallSignal
import app.paywall.PaywallSuccess

private suspend fun checkEntitlement(viewModel: SubscriptionViewModel) {
    viewModel.entitlementState.value = PaywallSignal.Loading
    try {
        // Only MonetizationException is caught. Any other exception leaves entitlementState at
        // Loading.
        val active = viewModel.billingClient.consume()
        viewModel.entitlementState.value = PaywallSuccess(active)
        viewModel.launchEntitlementCheck()
    } catch (failure: MonetizationException) {
        viewModel.entitlementState.value = PaywallFailure(failure)
    }
}
