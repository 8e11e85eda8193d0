package app.billing;

/**
 * What the purchases-updated listener reports for one update: a purchase, the user cancelling, or
 * an error.
 */
public abstract sealed class PurchaseResult permits SuccessResult, ErrorResult, EmptyResult {
}
