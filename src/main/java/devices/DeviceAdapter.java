/*
 * Fills a RecyclerView with devices, one row each showing a name, an icon and a switch. Rows are
 * read by position from the public devices list, and each switch's state comes from membership in
 * selectedDevices. Binding builds a DeviceSwitchListener for the row's device. That listener calls
 * back through the three function fields: permissionCheck to decide whether switching on is
 * allowed, permissionRequest when it is not, and onDeviceToggled to report the new state.
 */
package devices;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.PurchaseToggleLambda;

import com.meldenex.keepscreenon.R;

import model.BluetoothDeviceClass;
import model.Device;
import model.UsbDeviceClass;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Set;

/**
 * The adapter never changes its devices list or selectedDevices itself, so whoever fills them must
 * tell the RecyclerView to rebind.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
    public final Context context;
    /**
     * DeviceSwitchListener invokes this with the Device and a Boolean holding the switch's new
     * state.
     */
    public final Function2 onDeviceToggled;
    /**
     * Invoked with Unit and cast to Boolean; false blocks switching a device on.
     */
    public final Function1 permissionCheck;
    /**
     * Invoked with Unit after permissionCheck returns false, once the switch has been put back
     * off.
     */
    public final Function1 permissionRequest;
    /**
     * getItemCount returns this list's size, and onBindViewHolder casts each element to Device.
     */
    public final ArrayList devices = new ArrayList();
    /**
     * Starts empty and is only read here, through contains().
     */
    public Set selectedDevices = SetsKt.emptySet();

    /**
     * The callbacks are kept only as Function2 and Function1, so only their invoke methods are
     * ever used.
     */
    public DeviceAdapter(Context context, PurchaseToggleLambda bluetoothDeviceToggledFlow, MonetizationCallback permissionCheck, MonetizationCallback permissionRequest) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.onDeviceToggled = bluetoothDeviceToggledFlow;
        this.permissionCheck = permissionCheck;
        this.permissionRequest = permissionRequest;
    }

    @Override 
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override 
    public final void onBindViewHolder(DeviceViewHolder deviceViewHolder, int position) {
        int iconRes;
        Device device = (Device) this.devices.get(position);
        SwitchCompat switchView = deviceViewHolder.switchView;
        // The old listener is removed before setChecked. Otherwise a recycled holder would report
        // its previous device as toggled when the new state is applied.
        switchView.setOnCheckedChangeListener(null);
        deviceViewHolder.titleView.setText(device.name);
        // The icon depends on the Bluetooth or USB class of the device
        Object deviceClass = device.type;
        // Picks the icon by device class. For example, Bluetooth AUDIO_VIDEO and USB AUDIO both
        // get the headset icon, and Bluetooth PERIPHERAL and USB HUMAN_INTERFACE both get the
        // keyboard icon. Classes with no specific icon fall back to the Bluetooth or USB icon.
        if (deviceClass instanceof BluetoothDeviceClass) {
            BluetoothDeviceClass bluetoothClass = (BluetoothDeviceClass) deviceClass;
            if (bluetoothClass == BluetoothDeviceClass.MISC) {
                iconRes = R.drawable.ic_baseline_bluetooth_24;
            } else if (bluetoothClass == BluetoothDeviceClass.COMPUTER) {
                iconRes = R.drawable.ic_baseline_computer_24;
            } else if (bluetoothClass == BluetoothDeviceClass.PHONE) {
                iconRes = R.drawable.ic_baseline_phone_24;
            } else if (bluetoothClass == BluetoothDeviceClass.NETWORKING) {
                iconRes = R.drawable.ic_baseline_bluetooth_24;
            } else if (bluetoothClass == BluetoothDeviceClass.AUDIO_VIDEO) {
                iconRes = R.drawable.ic_baseline_headset_24;
            } else if (bluetoothClass == BluetoothDeviceClass.PERIPHERAL) {
                iconRes = R.drawable.ic_baseline_keyboard_24;
            } else if (bluetoothClass == BluetoothDeviceClass.IMAGING) {
                iconRes = R.drawable.ic_baseline_bluetooth_24;
            } else if (bluetoothClass == BluetoothDeviceClass.WEARABLE) {
                iconRes = R.drawable.ic_baseline_watch_24;
            } else if (bluetoothClass == BluetoothDeviceClass.TOY || bluetoothClass == BluetoothDeviceClass.HEALTH || bluetoothClass == BluetoothDeviceClass.UNCATEGORIZED || bluetoothClass == BluetoothDeviceClass.UNKNOWN) {
                iconRes = R.drawable.ic_baseline_bluetooth_24;
            } else {
                // Reached only if the enum has a constant that none of the branches above name.
                throw new NoWhenBranchMatchedException();
            }
        } else if (deviceClass instanceof UsbDeviceClass) {
            UsbDeviceClass usbClass = (UsbDeviceClass) deviceClass;
            if (usbClass == UsbDeviceClass.AUDIO) {
                iconRes = R.drawable.ic_baseline_headset_24;
            } else if (usbClass == UsbDeviceClass.COMMUNICATION) {
                iconRes = R.drawable.ic_baseline_usb_24;
            } else if (usbClass == UsbDeviceClass.HUMAN_INTERFACE) {
                iconRes = R.drawable.ic_baseline_keyboard_24;
            } else if (usbClass == UsbDeviceClass.PHYSICAL 
                    || usbClass == UsbDeviceClass.CAMERA 
                    || usbClass == UsbDeviceClass.PRINTER 
                    || usbClass == UsbDeviceClass.STORAGE 
                    || usbClass == UsbDeviceClass.HUB 
                    || usbClass == UsbDeviceClass.VIDEO 
                    || usbClass == UsbDeviceClass.CONTROLLER 
                    || usbClass == UsbDeviceClass.UNKNOWN) {
                iconRes = R.drawable.ic_baseline_usb_24;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            // Any type that is neither class, including null, gets the Bluetooth icon.
            iconRes = R.drawable.ic_baseline_bluetooth_24;
        }
        Context context = this.context;
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        deviceViewHolder.iconView.setImageDrawable(drawable);
        Set set = this.selectedDevices;

        // contains relies on Device equality, so a selected device that was rebuilt still shows as
        // on only if it compares equal.
        switchView.setChecked(set.contains(device));
        // The new listener is attached after setChecked, so the programmatic state change above
        // reports nothing.
        switchView.setOnCheckedChangeListener(new DeviceSwitchListener(this, device));
    }

    @Override 
    public final DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "viewGroup");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new DeviceViewHolder(view);
    }
}
