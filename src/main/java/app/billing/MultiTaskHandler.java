/*
 * Receives purchase updates from the billing client, turns each one into a PurchaseResult and
 * queues it in BillingRepository.pendingPurchases. Only type 0 does this; any other type returns
 * without acting.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The purchases-updated listener of the billing client (type 0); {@link #type} selects which
 * callback an instance acts as.
 */
public final class MultiTaskHandler implements PurchasesUpdatedListener {
    public final int type;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        switch (type) {
            case 0: {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // An update may hold at most one purchase. Two or more throw before anything is
                // queued, while null or a single purchase goes on.
                if (purchases != null && purchases.size() > 1) {
                    throw new IllegalStateException("PurchasesUpdatedListener: received more than one purchase");
                }
                int responseCode = billingResult.getResponseCode();
                PurchaseResult result;
                // Mapping: code 1 gives EmptyResult, and any other nonzero code gives ErrorResult.
                // Code 0 with a list gives a SuccessResult of its first purchase, and code 0 with
                // a null list gives ErrorResult.
                if (responseCode != 0) {
                    result = responseCode != 1 ? new ErrorResult(billingResult) : EmptyResult.INSTANCE;
                } else if (purchases != null) {
                    // An empty non-null list with code 0 makes first throw NoSuchElementException,
                    // so nothing is queued.
                    Object first = CollectionsKt.first(purchases);
                    Intrinsics.checkNotNullExpressionValue(first, "purchases.first()");
                    Purchase purchase = (Purchase) first;
                    result = new SuccessResult(purchase);
                } else {
                    result = new ErrorResult(billingResult);
                }
                // The queue is shared, so it is only touched while holding lock.
                synchronized (BillingRepository.lock) {
                    BillingRepository.pendingPurchases.add(result);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * The type picks the branch of onPurchasesUpdated that runs, and only 0 has any behavior.
     */
    public MultiTaskHandler(int type) {
        this.type = type;
    }
}
