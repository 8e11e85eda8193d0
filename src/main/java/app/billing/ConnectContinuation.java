/*
 * Holds the state for resuming BillingRepository.connect. Method e stores the incoming value in
 * result, sets the sign bit of label and calls connect again with this same object as its second
 * argument.
 */
package app.billing;

public final class ConnectContinuation extends q7.c_2 {
    public BillingRepository connection;
    public Object result;
    public int label;
    public final BillingRepository owner;

    public ConnectContinuation(BillingRepository billingRepository, o7.e_2 continuation) {
        super(continuation);
        this.owner = billingRepository;
    }

    @Override
    public final Object e(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BillingRepository.connect(this.owner, this);
    }
}
