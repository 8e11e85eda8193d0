/*
 * Maps a Bluetooth device's major device class onto the app's own BluetoothDeviceClass enum.
 */
package devices

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import model.BluetoothDeviceClass

object DeviceClassifier {
    /** The device's major Bluetooth class; UNKNOWN when it reports none. */
    @JvmStatic
    fun classify(device: BluetoothDevice): BluetoothDeviceClass = when (device.bluetoothClass?.majorDeviceClass) {
        // The major class is the device class with its minor bits masked off. For example, any
        // audio device, headset or speaker, lands in AUDIO_VIDEO.
        BluetoothClass.Device.Major.MISC -> BluetoothDeviceClass.MISC
        BluetoothClass.Device.Major.COMPUTER -> BluetoothDeviceClass.COMPUTER
        BluetoothClass.Device.Major.PHONE -> BluetoothDeviceClass.PHONE
        BluetoothClass.Device.Major.NETWORKING -> BluetoothDeviceClass.NETWORKING
        BluetoothClass.Device.Major.AUDIO_VIDEO -> BluetoothDeviceClass.AUDIO_VIDEO
        BluetoothClass.Device.Major.PERIPHERAL -> BluetoothDeviceClass.PERIPHERAL
        BluetoothClass.Device.Major.IMAGING -> BluetoothDeviceClass.IMAGING
        BluetoothClass.Device.Major.WEARABLE -> BluetoothDeviceClass.WEARABLE
        BluetoothClass.Device.Major.TOY -> BluetoothDeviceClass.TOY
        BluetoothClass.Device.Major.HEALTH -> BluetoothDeviceClass.HEALTH
        // UNCATEGORIZED is a class the device reports. A null bluetoothClass, or any major value
        // not listed here, falls to UNKNOWN.
        BluetoothClass.Device.Major.UNCATEGORIZED -> BluetoothDeviceClass.UNCATEGORIZED
        else -> BluetoothDeviceClass.UNKNOWN
    }
}
