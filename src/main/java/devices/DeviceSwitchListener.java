package devices;

import android.widget.CompoundButton;

import m7.h_2;

import model.DeviceItem;

import o7.g_2;

public final class DeviceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceAdapter adapter;
    public final DeviceItem device;

    public DeviceSwitchListener(DeviceAdapter deviceAdapter, DeviceItem deviceItem) {
        this.adapter = deviceAdapter;
        this.device = deviceItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DeviceAdapter deviceAdapter = this.adapter;
        g_2.p(deviceAdapter, "this$0");
        DeviceItem deviceItem = this.device;
        g_2.p(deviceItem, "$device");
        // Only turning a switch on needs the permission check. Turning it off always goes straight
        // to onDeviceToggled.
        if (isChecked) {
            h_2 unit = h_2.a;
            // Without permission the switch is reset and a permission request is started
            if (!((Boolean) deviceAdapter.permissionCheck.invoke(unit)).booleanValue()) {
                // Unchecking here runs this listener again with false, and that call reports the
                // device as toggled off.
                button.setChecked(false);
                deviceAdapter.permissionRequest.invoke(unit);
                return;
            }
        }
        deviceAdapter.onDeviceToggled.invoke(deviceItem, Boolean.valueOf(isChecked));
    }
}
