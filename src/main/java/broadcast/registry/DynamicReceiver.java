/*
 * Base class that registers a forwarding broadcast receiver only on demand. setEnabled stores the
 * flag under the object's lock and then recomputes registration. That step registers a new
 * ForwardingReceiver with the stored filter when needed, and unregisters and drops it once neither
 * the flag nor the listener set keeps it.
 */
package broadcast.registry;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import receiver.ForwardingReceiver;

import support.Delegate;

import java.util.HashSet;

public abstract class DynamicReceiver {
   
   public final Delegate delegate;
   public final Context context;
   public final IntentFilter filter;
   public final HashSet listeners = new HashSet();
   public ForwardingReceiver receiver = null;
   public volatile boolean enabled = false;
   
   public abstract void onReceive(Intent intent);
   
   public DynamicReceiver(Delegate delegate, IntentFilter filter, Context context) {
      this.delegate = delegate;
      this.filter = filter;
      // Falls back to the passed context only when getApplicationContext returns null.
      Context c = context.getApplicationContext();
      if (c == null) {
         c = context;
      }

      this.context = c;
   }

   // Keeps the receiver registered only while enabled or while listeners are present.
   public final void updateRegistration() {
      // Checking receiver for null keeps repeated calls from registering a second receiver while
      // one is held.
      if ((this.enabled || !this.listeners.isEmpty()) && this.receiver == null) {
         ForwardingReceiver registered = new ForwardingReceiver(this, 9);
         this.receiver = registered;
         this.context.registerReceiver(registered, this.filter);
      }

      // Clearing the field after unregistering lets a later enable register afresh.
      if (!this.enabled && this.listeners.isEmpty() && this.receiver != null) {
         this.context.unregisterReceiver(this.receiver);
         this.receiver = null;
      }
   }

   
   public final synchronized void setEnabled(boolean enabled) {
      this.enabled = enabled;
      this.updateRegistration();
   }
}
