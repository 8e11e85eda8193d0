/*
 * PurchaseResult for a successful update that wraps the Purchase. MultiTaskHandler creates it from
 * the first purchase of a code-0 update.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessResult extends PurchaseResult {
    public final Purchase purchase;

    public SuccessResult(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessResult)) {
            return false;
        }
        SuccessResult successResult = (SuccessResult) other;
        // Equality depends only on the wrapped purchase.
        if (!Intrinsics.areEqual(this.purchase, successResult.purchase)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This calls hashCode directly, so the purchase must not be null here, unlike in equals.
        return this.purchase.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(purchase=" + this.purchase + ")";
    }
}
