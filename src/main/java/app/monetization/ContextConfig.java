package app.monetization;

import android.content.Context;

import runtime.ContextBase;

public final class ContextConfig extends ContextBase {
	public final boolean adsEnabled;
	public final boolean testMode;

	public ContextConfig(Context appContext, boolean adsEnabled, boolean testMode) {
	    super(appContext);
	    // The null check runs only after the superclass constructor has already received
	    // appContext.
	    ContextBase.checkNotNullParameter(appContext, "appContext");
	    this.adsEnabled = adsEnabled;
	    this.testMode = testMode;
	}
}
