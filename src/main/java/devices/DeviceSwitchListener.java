/*
 * Handles a device row's switch. Switching on is first checked through the adapter's
 * permissionCheck. On failure the switch is turned back off and permissionRequest runs. Every
 * other change goes to onDeviceToggled with the device and its new state.
 */
package devices;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import model.Device;

public final class DeviceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceAdapter adapter;
    public final Device device;

    public DeviceSwitchListener(DeviceAdapter deviceAdapter, Device deviceItem) {
        this.adapter = deviceAdapter;
        this.device = deviceItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DeviceAdapter deviceAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(deviceAdapter, "this$0");
        Device deviceItem = this.device;
        Intrinsics.checkNotNullParameter(deviceItem, "$device");
        if (isChecked) {
            Unit unit = Unit.INSTANCE;
            // Without permission the switch is reset and a permission request is started
            if (!((Boolean) deviceAdapter.permissionCheck.invoke(unit)).booleanValue()) {
                // setChecked(false) runs this listener again with false, so onDeviceToggled
                // reports the device off before the permission request is started.
                button.setChecked(false);
                deviceAdapter.permissionRequest.invoke(unit);
                return;
            }
        }
        // Switching off always reaches here, with no permission check.
        deviceAdapter.onDeviceToggled.invoke(deviceItem, Boolean.valueOf(isChecked));
    }
}
