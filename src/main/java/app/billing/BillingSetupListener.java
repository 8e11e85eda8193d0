package app.billing;

public final class BillingSetupListener implements b2.e_2 {
    public final d8.m_2 continuation;

    @Override
    public final void onBillingSetupFinished(b2.k_2 billingResult) {
        o7.g_2.p(billingResult, "billingResult");
        // Only code 0 resumes the continuation, with TRUE. Other codes and disconnects leave it
        // waiting.
        if (billingResult.a == 0) {
            Boolean connected = Boolean.TRUE;
            ((d8.n_2) continuation).I(connected);
        }
    }

    public BillingSetupListener(d8.n_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
