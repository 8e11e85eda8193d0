/*
 * Coroutine body that switches the toolbar between a go-pro entry and a help entry and shows or
 * hides the ad container, all driven by one showHelp flag.
 */
package app.monetization;

import com.meldenex.core.monetization.NewMonetization;
import com.meldenex.keepscreenon.R;

import async.CoroutineScope;
import core.Unit;
import coroutine.SuspendLambda;
import functions.Function2;
import result.Results;
import runtime.Continuation;

public final class UpdateMenuAction extends SuspendLambda implements Function2 {
	public final boolean showHelp;
    public final NewMonetization monetization;
	
	@Override
	public final Object invokeSuspend(Object result) {
             Results.throwOnFailure(result);
             boolean showHelp = this.showHelp;
             int h;
             // 8 and 0 are View.GONE and View.VISIBLE: when showHelp is true the go-pro item is
             // hidden, the help item is shown and the ad container leaves the layout; when false
             // the reverse happens.
             if (showHelp) {
            	 h = 8;
             } else {
            	 h = 0;
             }
             monetization.toolbar.getMenu().findItem(R.id.go_pro_menu_item).setVisible(!showHelp);
             monetization.toolbar.getMenu().findItem(R.id.help_menu_item).setVisible(showHelp);
             monetization.adContainer.setVisibility(h);
             return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		// The body runs on a copy built by create, with Unit as its input.
		UpdateMenuAction obj = (UpdateMenuAction) create((CoroutineScope)coroutineScope, (Continuation)continuation);
		Unit unit = Unit.INSTANCE;
		
		obj.invokeSuspend(unit);
		return unit;
	}

	public UpdateMenuAction(NewMonetization monetization, Continuation continuation, boolean showHelp) {
	    // Arity 2 matches the scope and continuation that invoke receives.
	    super(2, continuation);
	    this.showHelp = showHelp;
	    this.monetization = monetization;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
	    boolean showHelp = this.showHelp;
	    NewMonetization monetization = this.monetization;
	    return new UpdateMenuAction(monetization, completion, showHelp);
	}
}
