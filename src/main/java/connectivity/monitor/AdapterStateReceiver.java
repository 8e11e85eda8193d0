/*
 * Watches Bluetooth adapter state-change broadcasts, running onOn when the adapter is on and onOff
 * when it is off. onOn is not passed in: the constructor fixes it to
 * ConstantLambda.Companion.getUnitSecond().
 */
package connectivity.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.billing3.ConstantLambda;
import app.monitor.ClearDevicesLambda;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

public final class AdapterStateReceiver extends BroadcastReceiver {
   
   public final Function0 onOn;
   public final BluetoothAdapter adapter;
   public final Function0 onOff;
   
   @Override
   public final void onReceive(Context context, Intent intent) {
      if (Objects.equals(intent.getAction(), "android.bluetooth.adapter.action.STATE_CHANGED")) {
         BluetoothAdapter adapter = this.adapter;
         // The state is read from the adapter itself rather than from the intent's extras.
         // Transitional states such as turning on or turning off match neither check.
         if (adapter.getState() == BluetoothAdapter.STATE_ON) {
            this.onOn.invoke();
         }

         if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
            this.onOff.invoke();
         }
      }

   }
   
   public AdapterStateReceiver(BluetoothAdapter adapter, ClearDevicesLambda onOff) {
      Function0 onOn = ConstantLambda.Companion.getUnitSecond();
      this.adapter = adapter;
      this.onOn = onOn;
      this.onOff = onOff;
   }
}
