/*
 * Undoes one registration chosen by kind. target is the Context or TelephonyManager it was made
 * on, and handle is the receiver or listener to remove. The receiver cases swallow the
 * IllegalArgumentException that unregisterReceiver throws for an unregistered receiver, so a
 * second dispose does not throw.
 */
package connectivity.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import receivers.BatteryReceiver;

public final class DisposeAction implements Disposable {
   
   public final Object handle;
   public final int kind;
   public final Object target;
   
   // Kinds 0 to 2 unregister broadcast receivers, the others remove call-state listeners.
   @Override
   public final void dispose() {
      int kind = this.kind;
      Object handle = this.handle;
      Object target = this.target;
      switch (kind) {
         case 0:
            try {
               ((Context)target).unregisterReceiver((AclReceiver)handle);
            } catch (IllegalArgumentException ignored) {
            }
            break;
         case 1:
            try {
               ((Context)target).unregisterReceiver((AdapterStateReceiver)handle);
            } catch (IllegalArgumentException ignored) {
            }
            break;
         case 2:
            try {
               ((Context)target).unregisterReceiver((BatteryReceiver)handle);
            } catch (IllegalArgumentException ignored) {
            }
            break;
         // The casts fix the valid pairings: kind 3 needs a TelephonyManager target and a
         // CallStateCallback handle, otherwise a ClassCastException is thrown.
         case 3:
            ((TelephonyManager)target).unregisterTelephonyCallback((CallStateCallback)handle);
            break;
         // Every kind above 3, and any negative kind, takes this branch.
         default:
            ((TelephonyManager)target).listen((LegacyCallStateListener)handle, PhoneStateListener.LISTEN_NONE);
      }
   }
   
   public DisposeAction(Object target, int kind, Object handle) {
      this.kind = kind;
      this.target = target;
      this.handle = handle;
   }
}
