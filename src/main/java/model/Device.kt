package model

import android.os.Parcel
import android.os.Parcelable

/**
 * A Bluetooth device as the app keeps it; type is a BluetoothDeviceClass or a UsbDeviceClass. It
 * travels to the service in the instructions bundle.
 */
data class Device(
    @JvmField val name: String,
    @JvmField val address: String,
    @JvmField val type: Enum<*>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeSerializable(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel) =
                Device(parcel.readString()!!, parcel.readString()!!, parcel.readSerializable() as Enum<*>)

            override fun newArray(size: Int) = arrayOfNulls<Device>(size)
        }
    }
}

/** Major classes of android.bluetooth.BluetoothClass.Device.Major. */
enum class BluetoothDeviceClass {
    MISC, COMPUTER, PHONE, NETWORKING, AUDIO_VIDEO, PERIPHERAL, IMAGING, WEARABLE, TOY, HEALTH, UNCATEGORIZED, UNKNOWN
}

/** USB device classes, as android.hardware.usb.UsbConstants names them. */
enum class UsbDeviceClass {
    AUDIO, COMMUNICATION, HUMAN_INTERFACE, PHYSICAL, CAMERA, PRINTER, STORAGE, HUB, VIDEO, CONTROLLER, UNKNOWN
}
