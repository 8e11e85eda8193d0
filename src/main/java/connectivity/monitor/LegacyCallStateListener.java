package connectivity.monitor;

import android.telephony.PhoneStateListener;

import app.billing3.ActionLambda;

import kotlin.jvm.functions.Function1;

/**
 * PhoneStateListener form of CallStateCallback. The phone number argument is never used.
 */
public final class LegacyCallStateListener extends PhoneStateListener {
   
   public final Function1 callback;
   
   // 0 is idle; 1 (ringing) and 2 (off-hook) count as being in a call.
   @Override
   public final void onCallStateChanged(int state, String phoneNumber) {
      switch (state) {
         case 0:
            this.callback.invoke(false);
            break;
         case 1:
         case 2:
            this.callback.invoke(true);
      }

   }
   
   public LegacyCallStateListener(ActionLambda callback) {
      this.callback = callback;
   }
}
