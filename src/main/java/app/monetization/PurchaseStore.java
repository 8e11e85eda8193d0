/*
 * Persists one pro-entitlement flag in private SharedPreferences and, on construction, launches a
 * refresh through ProEntitlementRefresher on the supplied scope.
 */
package app.monetization;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PurchaseStore {
	public final CoroutineScope coroutineScope;
	public final SharedPreferences preferences;
	public PurchaseStore(Context context, CoroutineScope coroutineScope) {
	    super();
	    Intrinsics.checkNotNullParameter(context, "context");
	    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
	    this.coroutineScope = coroutineScope;
	    this.preferences = context.getSharedPreferences("com.example.core.monetization.IabHelper", 0);
	    // Loading starts only after both fields are set, because the launched refresher receives
	    // this store.
	    this.loadEntitlements();
	}

	public final void loadEntitlements() {
	    // launch returns at once; the refresh runs under the scope's own context and is cancelled
	    // along with that scope.
	    BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
	            (scope, continuation) -> new ProEntitlementRefresher(this).invoke(continuation));
	}

	public final void setEntitlement(boolean active) {
	    this.preferences.edit().putBoolean("pro_entitlement", active).apply();
	}

	public final boolean getEntitlement() {
	    // Reads false until a value has been written.
	    return this.preferences.getBoolean("pro_entitlement", false);
	}
}
