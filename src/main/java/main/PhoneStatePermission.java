/*
 * Bundles READ_PHONE_STATE with its rationale texts, denied-forever texts and a call icon, as an
 * Event for permission requests.
 */
package main;

import app.dialog.Event;

import com.meldenex.keepscreenon.R;

public final class PhoneStatePermission extends Event {
    /**
     * Shared instance, the READ_PHONE_STATE twin of BluetoothConnectPermission.
     */
    public static final PhoneStatePermission INSTANCE = new PhoneStatePermission();

    public PhoneStatePermission() {
        // Follows Event's argument order: the rationale title and message, then the denied-forever
        // title and message, then the icon.
        super("android.permission.READ_PHONE_STATE", R.string.phone_permission_rationale_title, R.string.phone_permission_rationale_message, R.string.phone_permission_denied_and_never_show_again_title, R.string.phone_permission_denied_and_never_show_again_message, R.drawable.ic_baseline_call_24);
    }
}
