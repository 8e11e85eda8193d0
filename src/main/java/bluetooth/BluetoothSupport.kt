package bluetooth

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import connectivity.monitor.BluetoothProfileListener
import devices.DeviceClassifier
import kotlinx.coroutines.CompletableDeferred
import model.Device

object BluetoothSupport {
    @JvmStatic
    fun isBluetoothAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) &&
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter != null

    /** Devices connected over the headset and A2DP profiles; onError gets a missing permission. */
    suspend fun queryDevices(context: Context, onError: (Any?) -> Unit): Set<Device> {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        return listOf(BluetoothProfile.HEADSET, BluetoothProfile.A2DP).flatMap { profile ->
            val result = CompletableDeferred<Set<Device>?>()
            // No proxy is coming when the request is refused, so the profile counts as empty.
            if (!adapter.getProfileProxy(context, BluetoothProfileListener(result, context, onError, adapter), profile)) {
                result.complete(emptySet())
            }
            result.await().orEmpty()
        }.toSet()
    }

    /** Devices connected over GATT, for when the profile proxies cannot be had. */
    fun queryDevicesSuspended(context: Context, onError: (Any?) -> Unit): Set<Device> =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
            .getConnectedDevices(BluetoothProfile.GATT)
            .map { Device(it.name, it.address, DeviceClassifier.classify(it)) }
            .toSet()
}
