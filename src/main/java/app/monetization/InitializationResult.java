/*
 * Value object pairing the shared BillingRepository.INSTANCE endpoint with an optional observer
 * endpoint, with equality, hashing and text built from both. It also creates PurchaseStore
 * instances bound to a given coroutine scope.
 */
package app.monetization;

import app.billing.BillingRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;


public final class InitializationResult {
	public final BillingService iabEndpoint;
	public final BillingService observerIabEndpoint;
	public InitializationResult(BillingService observerIabEndpoint) {
	    super();
	    BillingService iabEndpoint = BillingRepository.INSTANCE;
	    this.iabEndpoint = iabEndpoint;
	    this.observerIabEndpoint = observerIabEndpoint;
	}

	/**
	 * A store of the pro entitlement whose loads run on the given scope.
	 */
	public final PurchaseStore createRepository(CoroutineScope scope) {
	    // The store takes the application context from BillingRepository.iabConfig rather than
	    // from either endpoint held here, and starts loading the entitlement as soon as it is
	    // built.
	    return new PurchaseStore(BillingRepository.iabConfig.appContext, scope);
	}

	@Override
	public final boolean equals(Object other) {
	    if (this == other) {
	        return true;
	    }
	    else if (!(other instanceof InitializationResult)) {
	        return false;
	    }
	    else {
	    	InitializationResult result = (InitializationResult)other;
	        BillingService billingService = result.iabEndpoint;

	        if (!Intrinsics.areEqual(this.iabEndpoint, billingService)) {
	            return false;
	        }
	        else if (!Intrinsics.areEqual(this.observerIabEndpoint, result.observerIabEndpoint)) {
	            return false;
	        } 
	        else {
	        	return true;
	        }
	    }
	}

	@Override
	public final int hashCode() {
	    // The hash is 31 times the main endpoint's hash plus the observer's, or plus nothing when
	    // the observer is null; hashes 2 and 5 give 67.
	    int hash = this.iabEndpoint.hashCode() * 31;
	    BillingService billingService = this.observerIabEndpoint;
	    if (billingService == null) {
	        return hash;
	    }
	    else {
	    	return hash + billingService.hashCode();
	    }
	}

	@Override
	public final String toString() {
	    return "InitializationResult(iabEndpoint=" + this.iabEndpoint + ", observerIabEndpoint=" + this.observerIabEndpoint + ')';
	}
}
