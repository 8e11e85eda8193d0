/*
 * Exception for billing failures that hands its message to MonetizationException.
 */
package app.billing;

import app.monetization.MonetizationException;

public final class BillingException extends MonetizationException {
    public BillingException(String message) {
        super(message);
    }

    /**
     * Bit 0 of defaultsMask drops the message: mask 1 passes null, while mask 0 or 2 keeps it.
     */
    public BillingException(String message, int defaultsMask) {
        super((defaultsMask & 1) != 0 ? null : message);
    }
}
