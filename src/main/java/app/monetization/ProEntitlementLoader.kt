package app.monetization

import app.startup.InitializationHolder
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.CancellationException

class ProEntitlementLoader(private val settings : PurchaseStore) {

    suspend operator fun invoke() : Boolean {

        return try {
            InitializationHolder.initializationResult.iabEndpoint.run {
                // The fresh value is stored before it is returned.
                acknowledge().also {
                    settings.setEntitlement(it)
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
