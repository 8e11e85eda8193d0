package app.billing;

/**
 * Equality and hash depend only on billingResult, so two errors with equal results are equal.
 */
public final class ErrorResult extends PurchaseResult {
    public final b2.k_2 billingResult;

    public ErrorResult(b2.k_2 billingResult) {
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
        if (!o7.g_2.j(this.billingResult, errorResult.billingResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        b2.k_2 result = this.billingResult;
        if (result != null) {
            // A null billingResult hashes to 0 instead of throwing.
            return result.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "Error(billingResult=" + this.billingResult + ")";
    }
}
