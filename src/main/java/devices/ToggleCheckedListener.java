/*
 * Handles the main screen's switches, chosen by type. Types 0 and 1 add or remove the always-on or
 * while-charging instruction from the activity's InstructionSet and log the change to Firebase
 * Analytics. Type 2 is gated by the phone permission. It acts directly when the permission is
 * granted; otherwise it forces the switch off and asks for the permission on an attempt to switch
 * on. Other type values do nothing.
 */
package devices;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import app.dialog.Event;
import app.dialog.PermissionRequester;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenex.keepscreenon.ui.MainActivity;

import instructions.AlwaysOnInstruction;
import instructions.InstructionSet;
import instructions.WhileChargingInstruction;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener for the main screen's switches, selected by type.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 means always on, 1 while charging, 2 phone call; other values match no case.
     */
    public final int type;

    public final MainActivity target;

    public ToggleCheckedListener(MainActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton it, final boolean isChecked) {
        switch(type) {
            case 0:
                MainActivity activity = target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlwaysOnInstruction instruction = AlwaysOnInstruction.INSTANCE;
                InstructionSet instructions = activity.instructions;
                if (isChecked) {
                    instructions.add(instruction);
                } else {
                    instructions.remove(instruction);
                }
                Bundle bundle = new Bundle();
                // The state is logged as the string "true" or "false", not as a boolean parameter.
                bundle.putString("toggleOn", String.valueOf(isChecked));
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                // The analytics instance is fetched on every change, from the default
                // FirebaseApp's application context.
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(Firebase.app.applicationContext)");
                analytics.logEvent("toggle_always_on", bundle);
                break;

            case 1:
                MainActivity chargingActivity = target;
                Intrinsics.checkNotNullParameter(chargingActivity, "this$0");
                WhileChargingInstruction chargingInstruction = WhileChargingInstruction.INSTANCE;
                InstructionSet chargingInstructions = chargingActivity.instructions;
                if (isChecked) {
                    chargingInstructions.add(chargingInstruction);
                } else {
                    chargingInstructions.remove(chargingInstruction);
                }
                Bundle chargingBundle = new Bundle();
                chargingBundle.putString("toggleOn", String.valueOf(isChecked));
                FirebaseApp chargingFirebaseApp = FirebaseApp.getInstance();
                FirebaseAnalytics chargingAnalytics = FirebaseAnalytics.getInstance(chargingFirebaseApp.getApplicationContext());
                Intrinsics.checkNotNullExpressionValue(chargingAnalytics, "getInstance(Firebase.app.applicationContext)");
                chargingAnalytics.logEvent("toggle_when_charging", chargingBundle);
                break;

            case 2:
                final MainActivity callActivity = target;
                Intrinsics.checkNotNullParameter(callActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "component");
                // Both callbacks are built up front. enableToggle carries the requested state, and
                // resetToggle works on the same switch.
                final ResetPhoneCallToggle resetToggle = new ResetPhoneCallToggle(it, callActivity);
                final PhoneCallToggleListener enableToggle = new PhoneCallToggleListener(callActivity, it, isChecked);
                final PermissionRequester permissionRequester = callActivity.phonePermission;
                final Event permission = permissionRequester.permission;
                final Activity context = permissionRequester.activity;
                Intrinsics.checkNotNullParameter(context, "context");
                // Enables the toggle directly when the permission is already granted
                if (ContextCompat.checkSelfPermission(context, permission.permission) == PackageManager.PERMISSION_GRANTED) {
                    // With the permission granted, enableToggle runs for both switching on and
                    // switching off.
                    enableToggle.invoke();
                    break;
                } else {
                    // When isChecked is true, this re-enters the listener with false. That pass
                    // reaches here again, where setChecked(false) changes nothing, and it skips
                    // the request, so the recursion ends after one step.
                    it.setChecked(false);
                    if (isChecked) {
                        // Requested only when the user tried to switch on. enableToggle and
                        // resetToggle are each wrapped in an ActionWrapper and handed to the
                        // requester.
                        permissionRequester.request(new ActionWrapper(enableToggle, 0), new ActionWrapper(resetToggle, 1));
                        break;
                    }
                    break;
                }
        }
    }
}
