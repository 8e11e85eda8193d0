package devices

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.meldenex.keepscreenon.ui.MainActivity
import instructions.BluetoothConnectEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import model.Device

class DeviceLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // Polls once per second until the coroutine is cancelled; delay is the cancellation point.
        while (true) {
            val activity = this.activity

            val onPermissionMissing = MonetizationCallback(
                activity,
                3
            )

            val bluetoothManager = activity.getSystemService(
                Context.BLUETOOTH_SERVICE
            ) as? BluetoothManager

            // A missing manager or adapter gives an empty set.
            val bondedDevices =
                bluetoothManager?.adapter?.let { adapter ->
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
                        androidx.core.content.ContextCompat.checkSelfPermission(
                            activity,
                            android.Manifest.permission.BLUETOOTH_CONNECT
                        ) != android.content.pm.PackageManager.PERMISSION_GRANTED
                    ) {
                        onPermissionMissing.invoke(BluetoothConnectPermission.instance)
                        emptySet<BluetoothDevice>()
                    } else {
                        adapter.bondedDevices
                    }
                }?.map { device ->
                    Device(
                        device.name,
                        device.address,
                        DeviceClassifier.classify(device)
                    )
                }?.toSet() ?: emptySet()

            // Only the first BluetoothConnectEvent in the snapshot is used.
            val connectedList =
                activity.instructionState
                    .selected()
                    .filterIsInstance<BluetoothConnectEvent>()
                    .firstOrNull()
                    ?.devices
                    ?: emptySet()

            // Set union, so equal devices appear once.
            val persistentDevices = connectedList + bondedDevices

            val allDevices = connectedList + persistentDevices

            // The list update runs on the main dispatcher, and the loop waits for it before sleeping.
            withContext(Dispatchers.Main) {
                activity.adapter.devices.clear()
                activity.adapter.devices.addAll(allDevices)
                activity.adapter.selectedDevices = connectedList
                activity.adapter.notifyDataSetChanged()
            }

            delay(1000)
        }
    }
}
