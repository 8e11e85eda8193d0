/*
 * Answers a one-shot query for the devices connected on a Bluetooth profile. When the proxy
 * connects, it maps each connected device to a Device, closes the proxy and completes the deferred
 * with the resulting set. Without BLUETOOTH_CONNECT on API 31 and later it reports through onError
 * and completes with null instead. A service disconnect completes it with an empty set.
 */
package connectivity.monitor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.CompletableDeferred;

import devices.DeviceClassifier;

import devices.BluetoothConnectPermission;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import model.Device;

public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
   
   public final CompletableDeferred callback;
   public final Context context;
   public final Function1 onError;
   public final BluetoothAdapter adapter;
   
   @Override
   public final void onServiceConnected(int profile, BluetoothProfile proxy) {
      CompletableDeferred result = this.callback;
      int sdkInt = Build.VERSION.SDK_INT;
      // Completing with null still releases whoever awaits the deferred, and null differs from the
      // empty set a disconnect produces.
      if (sdkInt >= 31 && ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
         this.onError.invoke(BluetoothConnectPermission.instance);
         result.complete(null);
         // The proxy is closed on both the permission path and the success path.
         this.adapter.closeProfileProxy(profile, proxy);
         return;
      }

      List connected = proxy.getConnectedDevices();
      Iterable devices = connected;
      // collectionSizeOrDefault presizes the list to the device list's size, using 10 only for a
      // non-Collection iterable.
      ArrayList found = new ArrayList(CollectionsKt.collectionSizeOrDefault(devices, 10));
      Iterator iterator = devices.iterator();

      while(iterator.hasNext()) {
         BluetoothDevice device = (BluetoothDevice)iterator.next();
         String name = device.getName();
         String address = device.getAddress();
         // Every connected device is kept here, whether or not its name or address is null.
         found.add(new Device(name, address, DeviceClassifier.classify(device)));
      }

      this.adapter.closeProfileProxy(profile, proxy);
      result = this.callback;
      // toSet keeps first-seen order and drops entries equal to earlier ones.
      Set deviceSet = CollectionsKt.toSet(found);
      result.complete(deviceSet);
   }
   
   @Override
   public final void onServiceDisconnected(int profile) {
      Set none = SetsKt.emptySet();
      // If onServiceConnected already completed the deferred, this complete returns false and
      // changes nothing.
      this.callback.complete(none);
   }
   
   public BluetoothProfileListener(CompletableDeferred callback, Context context, Function1 onError, BluetoothAdapter adapter) {
      this.callback = callback;
      this.context = context;
      this.onError = onError;
      this.adapter = adapter;
   }
}
