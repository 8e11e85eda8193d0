package devices;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.meldenex.keepscreenon.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A click flips the matching switch, and the switch's own change listener does the rest. type only
 * selects the name used in the check.
 */
public final class ToggleSwitchClickListener implements View.OnClickListener {
    public final int type;

    public final SwitchCompat toggleSwitch;

    public ToggleSwitchClickListener(SwitchCompat toggle, int type) {
        this.type = type;
        this.toggleSwitch = toggle;
    }

    @Override
    public final void onClick(View it) {
        int defaultValue;
        switch(type) {
            case 0:
                defaultValue = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.toggleSwitch, "$alwaysOnSwitch");
                ((SwitchCompat)this.toggleSwitch).toggle();
                break;

            case 1:
                defaultValue = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.toggleSwitch, "$whileChargingSwitch");
                ((SwitchCompat)this.toggleSwitch).toggle();
                break;

            default:
                defaultValue = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.toggleSwitch, "$whileOnPhoneCallSwitch");
                ((SwitchCompat)this.toggleSwitch).toggle();
                break;
        }
    }
}
