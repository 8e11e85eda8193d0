package app.billing;

/**
 * Результат запуска покупки с ошибкой.
 */
public final class ErrorState extends BillingFlowResult {
    /**
     * Ответ Play Billing.
     */
    public final b2.k_2 billingResult;

    public ErrorState(b2.k_2 billingResult) {
        this.billingResult = billingResult;
    }

    /**
     * Equality and hash depend only on billingResult.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) other;
        if (!o7.g_2.j(this.billingResult, errorState.billingResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        b2.k_2 result = this.billingResult;
        // A null billingResult hashes to 0.
        return result == null ? 0 : result.hashCode();
    }

    @Override
    public final String toString() {
        // Uses the same text as ErrorResult, so log lines do not tell the two apart.
        return "Error(billingResult=" + this.billingResult + ")";
    }
}
