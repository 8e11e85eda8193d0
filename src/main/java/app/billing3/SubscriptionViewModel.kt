/*
 * Keeps paywall state in LiveData fields that the top-level suspend functions read and write. It
 * also holds a purchase store built on viewModelScope and the billing client taken from the shared
 * initialization result. A tier can be selected only when it appears in the loaded offers. The
 * factory builds instances from that same initialization container.
 */
package app.billing3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.common.dataOrEmpty
import app.monetization.BillingService
import app.monetization.PurchaseResult
import app.monetization.PurchaseStore
import app.paywall.PaywallOperation
import app.paywall.PaywallSignal
import app.startup.InitializationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    loader: (CoroutineScope) -> PurchaseStore,
) : ViewModel() {
    val connection: PurchaseStore = loader(viewModelScope)
    /**
     * This is read during construction, so the initialization result must already be set before
     * the factory creates the view model.
     */
    val billingClient: BillingService = InitializationHolder.initializationResult.iabEndpoint
    val selectedTier = MutableLiveData<PremiumTier>()
    val tiers = MutableLiveData<PaywallOperation<List<TierOffer>>>()
    val purchaseState = MutableLiveData<PaywallOperation<PurchaseResult>>()
    val restoreState = MutableLiveData<PaywallOperation<List<PremiumTier>>>()
    val entitlementState = MutableLiveData<PaywallOperation<Boolean>>()


    /**
     * Returns the idle signal while no tier list has been posted yet.
     */
    fun getTiers(): PaywallOperation<List<TierOffer>> =
        tiers.value ?: PaywallSignal.IDLE

    fun selectTier(value: PremiumTier) {
        // Throws IllegalStateException and leaves selectedTier unchanged when no loaded offer has
        // this tier.
        check(getTiers().dataOrEmpty().any { item -> item.tier == value }) {
            "Selected tier $value is not available"
        }
        selectedTier.value = value
    }

    fun launchEntitlementCheck() {
        // The coroutine is cancelled when the view model is cleared, because it runs in
        // viewModelScope.
        viewModelScope.launch {
            syncPurchases(this@SubscriptionViewModel)
        }
    }

    companion object {
        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val container = InitializationHolder.initializationResult
                SubscriptionViewModel(
                    loader = { scope ->
                        container.createRepository(scope)
                    },
                )
            }
        }
    }
}
