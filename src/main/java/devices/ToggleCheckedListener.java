package devices;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.b0_2;

import app.dialog.Event;

import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenex.keepscreenon.ui.MainActivity;

import model.AlwaysOnInstruction;
import model.Instructions;
import model.WhileChargingInstruction;

import o7.g_2;

/**
 * One listener for several switches, selected by type. target is cast to MainActivity for types 0
 * to 2 and to Chip for any other type.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    public final KeyEvent.Callback target;

    public ToggleCheckedListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton it, final boolean isChecked) {
        switch(type) {
            case 0:
                MainActivity activity = (MainActivity) target;
                int defaultValue = MainActivity.DEFAULT_VALUE;
                g_2.p(activity, "this$0");
                AlwaysOnInstruction instruction = AlwaysOnInstruction.INSTANCE;
                Instructions instructions = activity.instructionState;
                // Adding or removing keeps the active instruction set in step with the switch
                // before the change is logged.
                if (isChecked) {
                    instructions.add(instruction);
                } else {
                    instructions.remove(instruction);
                }
                Bundle bundle = new Bundle();
                // toggleOn holds the text "true" or "false", not a boolean.
                bundle.putString("toggleOn", String.valueOf(isChecked));
                t5.g_2 firebaseApp = t5.g_2.b();
                firebaseApp.a();
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(firebaseApp.a);
                g_2.o(analytics, "getInstance(Firebase.app.applicationContext)");
                // Each switch logs under its own event name, toggle_always_on here and
                // toggle_when_charging below.
                analytics.a(bundle, "toggle_always_on");
                break;

            case 1:
                MainActivity chargingActivity = (MainActivity) target;
                int chargingDefaultValue = MainActivity.DEFAULT_VALUE;
                g_2.p(chargingActivity, "this$0");
                WhileChargingInstruction chargingInstruction = WhileChargingInstruction.INSTANCE;
                Instructions chargingInstructions = chargingActivity.instructionState;
                if (isChecked) {
                    chargingInstructions.add(chargingInstruction);
                } else {
                    chargingInstructions.remove(chargingInstruction);
                }
                Bundle chargingBundle = new Bundle();
                chargingBundle.putString("toggleOn", String.valueOf(isChecked));
                t5.g_2 chargingFirebaseApp = t5.g_2.b();
                chargingFirebaseApp.a();
                FirebaseAnalytics chargingAnalytics = FirebaseAnalytics.getInstance(chargingFirebaseApp.a);
                g_2.o(chargingAnalytics, "getInstance(Firebase.app.applicationContext)");
                chargingAnalytics.a(chargingBundle, "toggle_when_charging");
                break;

            case 2:
                final MainActivity callActivity = (MainActivity) target;
                int callDefaultValue = MainActivity.DEFAULT_VALUE;
                g_2.p(callActivity, "this$0");
                // The phone call switch is enabled only through the permission flow, never by
                // adding an instruction here directly.
                g_2.o(it, "component");
                final ResetPhoneCallToggle resetToggle = new ResetPhoneCallToggle(it, callActivity);
                final PhoneCallToggleListener enableToggle = new PhoneCallToggleListener(callActivity, it, isChecked);
                final b0_2 permissionRequester = callActivity.phoneStatePermission;
                final Event permission = (Event) permissionRequester.c;
                final Activity context = (Activity) permissionRequester.b;
                permission.getClass();
                g_2.p(context, "context");
                // Enables the toggle directly when the permission is already granted
                if (a0.i_2.a(context, permission.permission) == 0) {
                    enableToggle.invoke();
                    break;
                } else {
                    // Without permission, the switch goes back off at once. Re-entry with false
                    // only repeats this, so only the original true event requests permission.
                    it.setChecked(false);
                    if (isChecked) {
                        // Permission is requested only when switching on. Switching off needs no
                        // request.
                        permissionRequester.b(new ActionWrapper(enableToggle, 0), new ActionWrapper(resetToggle, 1));
                        break;
                    }
                    break;
                }

            default:
                // Forwards the change to the chip's own listener B when one is set. Otherwise it
                // is dropped.
                Object chip = (Chip) target;
                CompoundButton.OnCheckedChangeListener listener = ((Chip) chip).B;
                if (listener != null) {
                    listener.onCheckedChanged(it, isChecked);
                }
                break;
        }
    }
}
