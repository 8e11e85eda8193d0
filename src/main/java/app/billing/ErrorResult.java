/*
 * PurchaseResult that carries the BillingResult of a failed purchase update, with value equality
 * on that result.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingResult;

public final class ErrorResult extends PurchaseResult {
    public final BillingResult billingResult;

    public ErrorResult(BillingResult billingResult) {
        this.billingResult = billingResult;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) other;
        // Intrinsics.areEqual is null-safe, so two instances that both hold null compare equal.
        if (!Intrinsics.areEqual(this.billingResult, errorResult.billingResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null result hashes to 0, which keeps hashCode consistent with equals in the null case.
        BillingResult result = this.billingResult;
        if (result != null) {
            return result.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        // The text matches the toString of ErrorState, so log lines alone do not tell the two
        // types apart.
        return "Error(billingResult=" + this.billingResult + ")";
    }
}
