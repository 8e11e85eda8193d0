/*
 * Reduces call-state reports from the older PhoneStateListener API to one boolean passed to the
 * callback.
 */
package connectivity.monitor;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.billing3.ActionLambda;

import kotlin.jvm.functions.Function1;

public final class LegacyCallStateListener extends PhoneStateListener {
   
   public final Function1 callback;
   
   // Ringing and off-hook count as being in a call.
   @Override
   public final void onCallStateChanged(int state, String phoneNumber) {
      // A state value outside these three constants matches no case, so no callback is made.
      switch (state) {
         case TelephonyManager.CALL_STATE_IDLE:
            this.callback.invoke(false);
            break;
         case TelephonyManager.CALL_STATE_RINGING:
         case TelephonyManager.CALL_STATE_OFFHOOK:
            this.callback.invoke(true);
      }

   }
   
   public LegacyCallStateListener(ActionLambda callback) {
      this.callback = callback;
   }
}
