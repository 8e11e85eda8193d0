/*
 * Reports a paywall operation to Firebase Analytics as an event with a single "state" parameter.
 */
package analytics

import android.os.Bundle
import app.paywall.PaywallFailure
import app.paywall.PaywallOperation
import app.paywall.PaywallSignal
import app.paywall.PaywallSuccess
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    /** Logs the event with the operation's state: idle, loading, success or failure. */
    fun logOperation(event: String, operation: PaywallOperation<*>) {
        // No else is needed because PaywallOperation is sealed and these branches cover it.
        // Success data and failure exceptions are not sent.
        val state = when (operation) {
            PaywallSignal.IDLE -> "idle"
            PaywallSignal.LOADING -> "loading"
            is PaywallSuccess<*> -> "success"
            is PaywallFailure -> "failure"
        }
        val bundle = Bundle().apply { putString("state", state) }
        // Uses the default FirebaseApp, which must be initialised before the first call.
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(event, bundle)
    }
}
