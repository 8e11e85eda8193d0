/*
 * Stateless PurchaseResult kept as one shared instance, which MultiTaskHandler uses for response
 * code 1.
 */
package app.billing;

public final class EmptyResult extends PurchaseResult {
    public static final EmptyResult INSTANCE = new EmptyResult();
}
