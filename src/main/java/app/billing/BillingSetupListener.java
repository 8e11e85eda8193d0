/*
 * Billing client state listener that completes a shared deferred with true once setup succeeds.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlinx.coroutines.CompletableDeferred;

public final class BillingSetupListener implements BillingClientStateListener {
    public final CompletableDeferred<Boolean> continuation;

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only response code 0 completes the deferred, and any other code leaves it uncompleted by
        // this listener. Calling complete on an already completed deferred returns false and
        // changes nothing.
        if (billingResult.getResponseCode() == 0) {
            Boolean connected = Boolean.TRUE;
            continuation.complete(connected);
        }
    }

    public BillingSetupListener(CompletableDeferred<Boolean> continuation) {
        this.continuation = continuation;
    }

    /**
     * Disconnection is ignored here, and nothing resets or fails the deferred.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
