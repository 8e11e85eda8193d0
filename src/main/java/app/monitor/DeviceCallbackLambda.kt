/*
 * Routes a callback value by kind. Kinds 0, 3 and any unknown kind pass an Event to the monitor's
 * onChange. Kinds 1 and 2 treat the value as a Device and add it to or remove it from the
 * monitor's store.
 */
package app.monitor

import app.dialog.Event
import model.Device

class DeviceCallbackLambda(
    val kind: Int,
    val monitor: DeviceMonitor,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) =
        when (kind) {
            0,
            3,
            -> monitor.onChange(value as Event)
            1,
            -> updateDevice(value as Device)
            2,
            -> updateDevice(value as Device)
            else -> monitor.onChange(value as Event)
        }

    // Kind 1 adds the device to the store, any other kind removes it.
    fun updateDevice(device: Device) {
        with(monitor.store) {
            val updated = if (kind == 1) pairedDevices + device else pairedDevices - device
            update(updated)
        }
    }
}
