package app.monetization;

import android.app.Activity;

import runtime.Continuation;

/**
 * Each method is a suspend-style call that returns either its result or the coroutine suspension
 * marker.
 */
public interface BillingService {
     void disconnect();
     Object acknowledge(Continuation continuation);
     Object consume(Continuation continuation);
     Object launchPurchaseFlow(Activity activity, ProductDetails product, Continuation continuation);
     Object queryProduct(Continuation continuation);
     Object restorePurchases(Continuation continuation);
}
