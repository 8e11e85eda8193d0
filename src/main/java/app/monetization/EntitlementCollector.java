/*
 * Flow collector that turns each emitted Boolean into a menu and ad update on the main dispatcher,
 * by running UpdateMenuAction through withContext.
 */
package app.monetization;

import com.meldenex.core.monetization.NewMonetization;

import async.Dispatchers;
import core.Unit;
import flow.FlowCollector;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import runtime.Continuation;
import runtime.ContextBase;

public final class EntitlementCollector implements FlowCollector {
	public final NewMonetization monetization;

	@Override
	public final Object emit(Object p0, Continuation continuation) {
		boolean bool = ((Boolean) p0).booleanValue();
		NewMonetization monetization = this.monetization;
		Object dispatcher = Dispatchers.Default;
		// withContext suspends until the UI update finishes; the suspended marker is handed back
		// unchanged so the caller can resume later, otherwise emit reports Unit.
		Object r1 = ContextBase.withContext(MainDispatcherLoader.dispatcher, new UpdateMenuAction(monetization, null, bool), continuation);

		return r1 == CoroutineSingletons.COROUTINE_SUSPENDED ? r1 : Unit.INSTANCE;
	}

	public EntitlementCollector(NewMonetization monetization) {
	    super();
	    this.monetization = monetization;
	}
}
