/*
 * Stateless BillingFlowResult for a purchase launch with response code 0, produced by
 * LaunchFlowContinuation.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Результат успешного запуска покупки.
 */
public final class SuccessState extends BillingFlowResult {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessState)) {
            return false;
        }
        // Both sides of the comparison are the same Unit instance, so any two SuccessState objects
        // are equal.
        Unit value = Unit.INSTANCE;
        if (!Intrinsics.areEqual(value, value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // All instances share one hash, the hash of Unit.INSTANCE.
        return Unit.INSTANCE.hashCode();
    }

    @Override
    public final String toString() {
        // The text is fixed and identical for every instance.
        return "Success(value=" + Unit.INSTANCE + ")";
    }
}
