/*
 * Provides a shared description of the Bluetooth connect permission. It passes the Android
 * permission name, the rationale and denied-forever dialog strings, and a Bluetooth icon to Event.
 */
package devices;

import app.dialog.Event;

import com.meldenex.keepscreenon.R;

public final class BluetoothConnectPermission extends Event {
    public static final BluetoothConnectPermission instance = new BluetoothConnectPermission();

    public BluetoothConnectPermission() {
        super("android.permission.BLUETOOTH_CONNECT", R.string.bluetooth_permission_rationale_title, R.string.bluetooth_permission_rationale_message, R.string.bluetooth_permission_denied_and_never_show_again_title, R.string.bluetooth_permission_denied_and_never_show_again_message, R.drawable.ic_baseline_bluetooth_24);
    }
}
