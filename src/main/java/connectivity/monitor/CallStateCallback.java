/*
 * Reduces call-state reports from the TelephonyCallback API, available from API 31, to one boolean
 * passed to the callback.
 */
package connectivity.monitor;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import app.billing3.ActionLambda;

import kotlin.jvm.functions.Function1;

public final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
   
   public final Function1 callback;
   
   // Ringing and off-hook count as being in a call.
   @Override
   public final void onCallStateChanged(int state) {
      // A state value outside these three constants matches no case, so no callback is made.
      switch (state) {
         case TelephonyManager.CALL_STATE_IDLE:
            // Idle is the only state reported as false.
            this.callback.invoke(false);
            break;
         case TelephonyManager.CALL_STATE_RINGING:
         case TelephonyManager.CALL_STATE_OFFHOOK:
            this.callback.invoke(true);
      }

   }
   
   public CallStateCallback(ActionLambda callback) {
      this.callback = callback;
   }
}
