/*
 * BillingFlowResult for a purchase launch whose BillingResult code is not 0.
 * LaunchFlowContinuation builds it, and its equality, hash and text depend only on that
 * BillingResult.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingResult;

/**
 * Результат запуска покупки с ошибкой.
 */
public final class ErrorState extends BillingFlowResult {
    /**
     * Ответ Play Billing.
     */
    public final BillingResult billingResult;

    public ErrorState(BillingResult billingResult) {
        this.billingResult = billingResult;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) other;
        // The comparison is null-safe, so two instances that both hold null are equal.
        if (!Intrinsics.areEqual(this.billingResult, errorState.billingResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        BillingResult result = this.billingResult;
        // Returning 0 for null keeps hashCode consistent with equals.
        return result == null ? 0 : result.hashCode();
    }

    @Override
    public final String toString() {
        // The text is the same as the toString of ErrorResult, although the types differ.
        return "Error(billingResult=" + this.billingResult + ")";
    }
}
