/*
 * Resumable state for a suspending call into FlowValuesKt.awaitValue: on resume it keeps the
 * incoming result in lastValue, sets the top bit of resumeLabel and re-enters that call with
 * itself as the continuation.
 */
package app.monetization;

import coroutine.ContinuationImpl;
import flows.FlowValuesKt;
import runtime.Continuation;

public final class InitContinuation extends ContinuationImpl {
	public boolean initialized;
	public BillingService billingService;
	public Object lastValue; 
	public int resumeLabel;

	public InitContinuation(Continuation completion) {
	    super(completion);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.lastValue = obj;
	    // Flags the continuation as resumed before re-entering the suspend function.
	    this.resumeLabel |= Integer.MIN_VALUE;
	    return FlowValuesKt.awaitValue(null, false, this);
	}
}
