/*
 * Turns Bluetooth ACL connect and disconnect broadcasts into Device values and hands them to the
 * matching callback. onReceive chooses the callback by action and ignores other actions.
 * parseDevice checks the permission and extracts the device. On API 31 and later without
 * BLUETOOTH_CONNECT it reports through onError and returns null, so neither the connect nor the
 * disconnect callback fires.
 */
package connectivity.monitor;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import app.monitor.DeviceCallbackLambda;

import androidx.core.content.ContextCompat;

import devices.DeviceClassifier;

import devices.BluetoothConnectPermission;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import model.Device;

public final class AclReceiver extends BroadcastReceiver {
   
   public final Context context;
   public final Function1 onError;
   public final Function1 onConnected;
   public final Function1 onDisconnected;
   
   public final Device parseDevice(Intent intent) {
      // From API 31, reading a device's name and address needs the BLUETOOTH_CONNECT runtime
      // grant; earlier versions skip this check entirely.
      if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
         this.onError.invoke(BluetoothConnectPermission.instance);
         return null;
      } else {
         BaseBundle extras = intent.getExtras();
         Object extra;
         if (extras != null) {
            extra = extras.get("android.bluetooth.device.extra.DEVICE");
         } else {
            extra = null;
         }

         BluetoothDevice device;
         // An absent bundle, a missing extra or an extra of another type all leave device null.
         if (extra instanceof BluetoothDevice) {
            device = (BluetoothDevice)extra;
         } else {
            device = null;
         }

         // A device lacking a name, an address or a Bluetooth class yields null and is dropped, so
         // an unnamed headset, for example, produces no callback.
         if ((device != null ? device.getName() : null) != null && device.getAddress() != null) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            // The major class is read only to test that a class exists; the Device's type comes
            // from DeviceClassifier instead.
            Integer majorClass = bluetoothClass != null ? Integer.valueOf(bluetoothClass.getMajorDeviceClass()) : null;
            if (majorClass != null) {
               String name = device.getName();
               String address = device.getAddress();
               return new Device(name, address, DeviceClassifier.classify(device));
            }
         }

         return null;
      }
   }
   
   @Override
   public final void onReceive(Context context, Intent intent) {
      // Objects.equals tolerates a null action, which then matches neither action and returns
      // without calling anything.
      if (Objects.equals(intent.getAction(), "android.bluetooth.device.action.ACL_CONNECTED")) {
         Device connected = this.parseDevice(intent);
         if (connected == null) {
            return;
         }

         this.onConnected.invoke(connected);
      } else {
         if (!Objects.equals(intent.getAction(), "android.bluetooth.device.action.ACL_DISCONNECTED")) {
            return;
         }

         Device disconnected = this.parseDevice(intent);
         if (disconnected == null) {
            return;
         }

         this.onDisconnected.invoke(disconnected);
      }

   }
   
   public AclReceiver(Context context, DeviceCallbackLambda onError, DeviceCallbackLambda onConnected, DeviceCallbackLambda onDisconnected) {
      this.context = context;
      this.onError = onError;
      this.onConnected = onConnected;
      this.onDisconnected = onDisconnected;
   }
}
