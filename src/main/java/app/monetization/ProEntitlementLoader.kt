package app.monetization

import app.iab.injectIsProEntitlement
import app.startup.Startup
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.CancellationException

class ProEntitlementLoader(private val settings : PurchaseStore) {

    suspend operator fun invoke() : Boolean {

        return try {
            Startup.initializationResult.iabEndpoint.run {
                // The fresh value is stored and pushed to the observer endpoint, if one exists,
                // before it is returned.
                isProEntitlementActive().also {
                    settings.setEntitlement(it)
                    Startup.initializationResult.observerIabEndpoint?.injectIsProEntitlement(it)
                }
            }
        } catch (e: Throwable) {
            // Cancellation is not recorded as a crash; any other failure is.
            if(e !is CancellationException) Firebase.crashlytics.recordException(e)
            // Fall back to the last stored entitlement
            settings.getEntitlement()
        }
    }
}
