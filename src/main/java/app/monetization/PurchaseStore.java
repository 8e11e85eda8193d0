package app.monetization;

import android.content.Context;
import android.content.SharedPreferences;

import async.CoroutineScope;
import runtime.Continuation;
import runtime.ContextBase;

public final class PurchaseStore {
	public final CoroutineScope coroutineScope;
	public final SharedPreferences preferences;
	/**
	 * The constructor starts loading entitlements on coroutineScope at once, so the scope must
	 * already be active.
	 */
	public PurchaseStore(Context context, CoroutineScope coroutineScope) {
	    super();
	    ContextBase.checkNotNullParameter(context, "context");
	    ContextBase.checkNotNullParameter(coroutineScope, "coroutineScope");
	    this.coroutineScope = coroutineScope;
	    // Stored entitlements live in this preferences file; a different name would read a
	    // separate, empty file.
	    this.preferences = context.getSharedPreferences("com.example.core.monetization.IabHelper", 0);
	    this.loadEntitlements();
	}

	public final void loadEntitlements() {
	    ContextBase.launch(this.coroutineScope, null, new ProEntitlementRefresher(this, (Continuation)null), 3);
	}
	
}
