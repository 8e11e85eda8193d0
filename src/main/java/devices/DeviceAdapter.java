package devices;

import a0.a0_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.q_2;
import androidx.recyclerview.widget.RecyclerView;

import c1.e1_2;
import c1.g0_2;

import app.billing2.PurchaseToggleLambda;

import com.meldenex.keepscreenon.R;

import model.BluetoothDeviceClass;
import model.Device;
import model.DeviceItem;
import model.UsbDeviceClass;

import o7.g_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * Shows one switch row per device. A switch is on when its device is in selectedDevices. Toggles
 * are passed to onDeviceToggled, and this adapter never changes selectedDevices itself.
 */
public final class DeviceAdapter extends g0_2 {
    public final Context context;
    public final v7.p_2 onDeviceToggled;
    public final v7.l_2 permissionCheck;
    public final v7.l_2 permissionRequest;
    public final ArrayList devices = new ArrayList();
    /**
     * Starts as n7.p_2.t and is only read here, through contains().
     */
    public Set selectedDevices = n7.p_2.t;

    public DeviceAdapter(Context context, PurchaseToggleLambda bluetoothDeviceToggledFlow, PermissionCallback permissionCheck, PermissionCallback permissionRequest) {
        g_2.p(context, "context");
        this.context = context;
        this.onDeviceToggled = bluetoothDeviceToggledFlow;
        this.permissionCheck = permissionCheck;
        this.permissionRequest = permissionRequest;
    }

    @Override 
    public final int a() {
        return this.devices.size();
    }

    @Override 
    public final void c(e1_2 viewHolder, int position) {
        int iconRes;
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        DeviceItem device = (DeviceItem) this.devices.get(position);
        SwitchCompat switchView = deviceViewHolder.switchView;
        // The old listener is removed first. Otherwise setting the checked state on a reused
        // holder would report a toggle for the device it showed before.
        switchView.setOnCheckedChangeListener(null);
        String str = ((Device) device).name;
        deviceViewHolder.titleView.setText(str);
        // The icon depends on the Bluetooth or USB class of the device
        Object deviceClass = ((Device) device).type;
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
                // Thrown for any Bluetooth class value not listed above.
                throw new q_2((a0_2) null);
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
                // Thrown for any USB class value not listed above.
                throw new q_2((a0_2) null);
            }
        } else {
            // A type that is neither Bluetooth nor USB falls back to the Bluetooth icon.
            iconRes = R.drawable.ic_baseline_bluetooth_24;
        }
        Object item = a0.i_2.a;
        Context context = this.context;
        Drawable drawable = b0.b_2.b(context, iconRes);
        deviceViewHolder.iconView.setImageDrawable(drawable);
        Set set = this.selectedDevices;

        item = device;
        if (set.contains((DeviceItem) item)) {
            switchView.setChecked(true);
        }
        // The listener is attached last, so only changes made after binding reach onDeviceToggled.
        switchView.setOnCheckedChangeListener(new DeviceSwitchListener(this, (DeviceItem) item));
    }

    @Override 
    public final e1_2 d(RecyclerView parent) {
        g_2.p(parent, "viewGroup");
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        g_2.o(view, "view");
        return new DeviceViewHolder(view);
    }
}
