/*
 * Launches the purchase flow on the shared billing client and turns its response into a
 * BillingFlowResult. Method b copies the activity and params into a new instance bound to the
 * given continuation. Method invoke goes through b and then runs e, and e performs the launch.
 */
package app.billing;

import android.app.Activity;

public final class LaunchFlowContinuation extends q7.f_2 implements v7.p_2 {
    public final Activity activity;
    public final b2.i_2 params;

    public LaunchFlowContinuation(Activity activity, b2.i_2 params, o7.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final o7.e_2 b(Object obj, o7.e_2 continuation) {
        return new LaunchFlowContinuation(this.activity, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments are cast to d8.v_2 and o7.e_2, so arguments of other types fail with
        // ClassCastException.
        return ((LaunchFlowContinuation) b((d8.v_2) obj, (o7.e_2) obj2)).e(m7.h_2.a);
    }

    @Override
    public final Object e(Object obj) {
        v3.h_2.w(obj);
        b2.d_2 billingClient = BillingRepository.billingClient;
        if (billingClient != null) {
            // A response code field a of 0 gives SuccessState. Any other code is wrapped in
            // ErrorState so the caller can inspect the BillingResult.
            b2.k_2 result = billingClient.e(this.activity, this.params);
            o7.g_2.o(result, "billingClient.launchBill\u2026ivity, billingFlowParams)");
            return result.a == 0 ? new SuccessState() : new ErrorState(result);
        }
        // With no client set, the method never returns a value. If this call comes back, the throw
        // raises a NullPointerException.
        o7.g_2.I("billingClient");
        throw null;
    }
}
