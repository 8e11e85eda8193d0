/*
 * Holds the state for resuming runWhenConnected on its owner. Method e records the incoming value,
 * sets the sign bit of label and calls owner.runWhenConnected with null and this object.
 */
package app.billing;

public final class ProductsContinuation extends q7.c_2 {
    public v7.l_2 flow;
    public Object result;
    public int label;
    public final BillingRepository owner;

    public ProductsContinuation(BillingRepository billingRepository, o7.e_2 continuation) {
        super(continuation);
        this.owner = billingRepository;
    }

    @Override
    public final Object e(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runWhenConnected(null, this);
    }
}
