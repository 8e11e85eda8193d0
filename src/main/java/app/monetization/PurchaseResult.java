/*
 * Outcomes a purchase attempt can report, from success through cancellation to unknown.
 */
package app.monetization;

public enum PurchaseResult {
	SUCCESS,
    NOT_ENTITLED,
    USER_CANCELLED,
    UNKNOWN;

}
