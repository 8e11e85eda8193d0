package app.billing;

/**
 * Outcome of a billing call that returns no data: launching a flow or acknowledging a purchase.
 */
public abstract sealed class BillingFlowResult permits SuccessState, ErrorState {
}
