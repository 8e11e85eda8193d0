/*
 * Runs ProEntitlementLoader on Dispatchers.Default and ignores its Boolean, so the call is only
 * used to refresh the stored entitlement.
 */
package app.monetization

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProEntitlementRefresher(private val settings : PurchaseStore) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            ProEntitlementLoader(settings).invoke()
        }
    }
}
