package connectivity.monitor;

import android.telephony.TelephonyCallback;

import app.billing3.ActionLambda;

import kotlin.jvm.functions.Function1;

/**
 * Reports a boolean in-call flag through callback.
 */
public final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
   
   public final Function1 callback;
   
   // 0 is idle; 1 (ringing) and 2 (off-hook) count as being in a call.
   @Override
   public final void onCallStateChanged(int state) {
      // Other state values invoke nothing, so the last reported flag still stands.
      switch (state) {
         case 0:
            this.callback.invoke(false);
            break;
         case 1:
         case 2:
            this.callback.invoke(true);
      }

   }
   
   public CallStateCallback(ActionLambda callback) {
      this.callback = callback;
   }
}
