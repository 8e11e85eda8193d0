package app.billing;

/**
 * Результат успешного запуска покупки.
 */
public final class SuccessState extends BillingFlowResult {

    /**
     * Carries no data, so every SuccessState is equal to every other.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessState)) {
            return false;
        }
        m7.h_2 value = m7.h_2.a;
        if (!o7.g_2.j(value, value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // All instances share one hash, the hash of m7.h_2.a.
        return m7.h_2.a.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(value=" + m7.h_2.a + ")";
    }
}
