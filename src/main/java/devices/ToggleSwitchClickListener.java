/*
 * Makes a click flip the stored switch through toggle(), which fires that switch's change
 * listener. The three type values differ only in the name used by the null check. A MaterialSwitch
 * is accepted and kept as a SwitchCompat.
 */
package devices;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleSwitchClickListener implements View.OnClickListener {
    public final int type;

    public final SwitchCompat toggleSwitch;

    public ToggleSwitchClickListener(MaterialSwitch toggle, int type) {
        this.type = type;
        this.toggleSwitch = toggle;
    }

    @Override
    public final void onClick(View it) {
        switch(type) {
            case 0:
                Intrinsics.checkNotNullParameter(this.toggleSwitch, "$alwaysOnSwitch");
                this.toggleSwitch.toggle();
                break;

            case 1:
                Intrinsics.checkNotNullParameter(this.toggleSwitch, "$whileChargingSwitch");
                this.toggleSwitch.toggle();
                break;

            default:
                Intrinsics.checkNotNullParameter(this.toggleSwitch, "$whileOnPhoneCallSwitch");
                this.toggleSwitch.toggle();
                break;
        }
    }
}
