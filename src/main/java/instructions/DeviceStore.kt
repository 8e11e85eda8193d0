package instructions

import model.Device
import util.Threads

/**
 * What the service knows of the device: connected Bluetooth devices, charging, in a call. Changes
 * run onStateUpdate, on the main thread.
 */
class DeviceStore(@JvmField val onStateUpdate: (Unit) -> Unit) {
    var pairedDevices: Set<Device> = emptySet()
        private set
    var isCharging = false
    var isInCall = false

    fun update(devices: Set<Device>) {
        Threads.assertMainThread()
        pairedDevices = devices
        onStateUpdate(Unit)
    }
}
