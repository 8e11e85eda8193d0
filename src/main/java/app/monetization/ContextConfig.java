/*
 * Immutable holder of the application Context and two feature flags, one for the pro version and
 * one for the premium subscription; the constructor rejects a null Context through Kotlin's
 * null-check intrinsic.
 */
package app.monetization;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;


public final class ContextConfig {
	public final Context appContext;
	public final boolean proVersionEnabled;
	public final boolean premiumSubscriptionEnabled;

	public ContextConfig(Context appContext, boolean proVersionEnabled, boolean premiumSubscriptionEnabled) {
	    Intrinsics.checkNotNullParameter(appContext, "appContext");
	    this.appContext = appContext;
	    this.proVersionEnabled = proVersionEnabled;
	    this.premiumSubscriptionEnabled = premiumSubscriptionEnabled;
	}
}
