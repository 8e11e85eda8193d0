/*
 * Keeps the pro-entitlement flag of both IAB endpoints in step with the stored ad status. invoke
 * builds a PreferenceRepository over the purchase store's shared preferences and scope, then
 * collects its adStatus flow. For each emission, EntitlementCollector pushes the pro_entitlement
 * value into both endpoints.
 */
package app.monetization

import app.iab.injectIsProEntitlement
import app.preferences.AdStatus
import app.preferences.PreferenceRepository
import app.preferences.VersionedValue
import com.meldenex.core.monetization.NewMonetization
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MonetizationSetup(private val monetization: NewMonetization) {

    suspend operator fun invoke() {

        val purchaseStore = monetization.purchaseStore
        val repository = PreferenceRepository(purchaseStore.sharedPreferences, purchaseStore.coroutineScope)

        // start runs when collection begins and stop runs when collection ends, including on
        // cancellation. Both run upstream of flowOn, on Dispatchers.Default.
        repository.adStatus.flow
            .onStart { repository.start() }
            .onCompletion { repository.stop() }
            .flowOn(Dispatchers.Default)
            .collect(EntitlementCollector(monetization))
    }

    private class EntitlementCollector(private val monetization: NewMonetization) : FlowCollector<AdStatus> {

        override suspend fun emit(adStatus: AdStatus) {

            (adStatus.getOrMock("pro_entitlement", false) as VersionedValue<*, Boolean>).let { proEntitlement ->
                monetization.observerIabEndpoint.injectIsProEntitlement(proEntitlement.value)
                monetization.iabFeature.iabEndpoint.injectIsProEntitlement(proEntitlement.value)
            }
        }
    }
}
