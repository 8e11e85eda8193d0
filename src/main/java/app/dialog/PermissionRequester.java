package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

/**
 * Asks for one runtime permission under its request code; the permission carries its dialog texts.
 * The rationale dialog asks again; the denied-forever dialog opens the settings.
 */
public final class PermissionRequester {
    public final int requestCode;
    public final Activity activity;
    public final Event permission;
    private Function0 granted;
    private Function0 denied;

    public PermissionRequester(Activity activity, int requestCode, Event permission) {
        this.requestCode = requestCode;
        this.activity = activity;
        this.permission = permission;
    }

    /**
     * Runs granted when the permission is held, else asks for it and keeps both callbacks for
     * onRequestPermissionsResult.
     */
    public final void request(Function0 granted, Function0 denied) {
        if (ContextCompat.checkSelfPermission(activity, permission.permission) == PackageManager.PERMISSION_GRANTED) {
            granted.invoke();
            return;
        }
        this.granted = granted;
        this.denied = denied;
        if (activity.shouldShowRequestPermissionRationale(permission.permission)) {
            show(permission.rationaleTitle, permission.rationaleMessage, 0);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission.permission}, requestCode);
        }
    }

    /** Handles the result of a request made here; other request codes are ignored. */
    public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Function0 granted = this.granted;
        Function0 denied = this.denied;
        if (requestCode != this.requestCode || granted == null) {
            return;
        }
        this.granted = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            granted.invoke();
        } else if (grantResults.length == 0 || activity.shouldShowRequestPermissionRationale(permission.permission)) {
            // No results mean the request was interrupted: a cancellation, not a refusal.
            denied.invoke();
        } else {
            // Denied for good: only the app settings can grant it now.
            show(permission.deniedTitle, permission.deniedMessage, 1);
        }
    }

    private void show(int title, int message, int kind) {
        Function0 denied = this.denied;
        new AlertDialog.Builder(activity)
                .setIcon(permission.icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> new DialogActionListener(this, kind).invoke(dialog))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> new CallbackClickListener(denied, 1).invoke(dialog))
                .setCancelable(false)
                .show();
    }
}
