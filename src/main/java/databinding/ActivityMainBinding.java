package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of activity_main, in MainActivity's lookup order. The fields kept are the ones read.
 */
public final class ActivityMainBinding {
    public final FrameLayout adViewContainer;
    public final LinearLayoutCompat alwaysOnRoot;
    public final MaterialSwitch alwaysOnSwitch;
    public final MaterialTextView bluetoothInstructions;
    public final RecyclerView bluetoothRecyclerview;
    public final MaterialButton requestBluetoothPermission;
    public final MaterialToolbar topAppBar;
    public final LinearLayoutCompat whenOnPhoneCallRoot;
    public final MaterialSwitch whenOnPhoneCallSwitch;
    public final LinearLayoutCompat whileChargingRoot;
    public final MaterialSwitch whileChargingSwitch;

    public ActivityMainBinding(LinearLayoutCompat rootView, FrameLayout adViewContainer, LinearLayoutCompat alwaysOnRoot,
            MaterialSwitch alwaysOnSwitch, AppBarLayout appBarLayout, LinearLayoutCompat bluetoothHeader,
            MaterialTextView bluetoothInstructions, RecyclerView bluetoothRecyclerview, LinearLayoutCompat bluetoothRoot,
            MaterialButton requestBluetoothPermission, LinearLayoutCompat rootLayout, MaterialToolbar topAppBar,
            LinearLayoutCompat whenOnPhoneCallRoot, MaterialSwitch whenOnPhoneCallSwitch,
            LinearLayoutCompat whileChargingRoot, MaterialSwitch whileChargingSwitch) {
        this.adViewContainer = adViewContainer;
        this.alwaysOnRoot = alwaysOnRoot;
        this.alwaysOnSwitch = alwaysOnSwitch;
        this.bluetoothInstructions = bluetoothInstructions;
        this.bluetoothRecyclerview = bluetoothRecyclerview;
        this.requestBluetoothPermission = requestBluetoothPermission;
        this.topAppBar = topAppBar;
        this.whenOnPhoneCallRoot = whenOnPhoneCallRoot;
        this.whenOnPhoneCallSwitch = whenOnPhoneCallSwitch;
        this.whileChargingRoot = whileChargingRoot;
        this.whileChargingSwitch = whileChargingSwitch;
    }
}
