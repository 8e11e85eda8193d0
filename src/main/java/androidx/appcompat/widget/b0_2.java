package androidx.appcompat.widget;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.CallbackClickListener;
import app.dialog.DialogActionListener;
import app.dialog.Event;

import kotlin.jvm.functions.Function0;

/**
 * Asks for one runtime permission. a is the request code, b the activity and c the permission with
 * its dialog texts. The rationale dialog asks again; the denied-forever dialog opens the settings.
 */
public final class b0_2 {
    public final int a;
    public final Activity b;
    public final Event c;
    private Function0 granted;
    private Function0 denied;

    public b0_2(Activity activity, int requestCode, Event permission) {
        this.a = requestCode;
        this.b = activity;
        this.c = permission;
    }

    /** Runs granted when the permission is held, else asks for it and keeps both callbacks for e. */
    public final void b(Function0 granted, Function0 denied) {
        if (ContextCompat.checkSelfPermission(b, c.permission) == 0) {
            granted.invoke();
            return;
        }
        this.granted = granted;
        this.denied = denied;
        if (b.shouldShowRequestPermissionRationale(c.permission)) {
            show(c.rationaleTitle, c.rationaleMessage, 0);
        } else {
            ActivityCompat.requestPermissions(b, new String[]{c.permission}, a);
        }
    }

    /** Handles the result of a request made by b; other request codes are ignored. */
    public final void e(int requestCode, int[] grantResults) {
        Function0 granted = this.granted;
        Function0 denied = this.denied;
        if (requestCode != a || granted == null) {
            return;
        }
        this.granted = null;
        if (grantResults.length > 0 && grantResults[0] == 0) {
            granted.invoke();
        } else if (grantResults.length == 0 || b.shouldShowRequestPermissionRationale(c.permission)) {
            // No results mean the request was interrupted: a cancellation, not a refusal.
            denied.invoke();
        } else {
            // Denied for good: only the app settings can grant it now.
            show(c.deniedTitle, c.deniedMessage, 1);
        }
    }

    private void show(int title, int message, int kind) {
        Function0 denied = this.denied;
        new AlertDialog.Builder(b)
                .setIcon(c.icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> new DialogActionListener(this, kind).invoke(dialog))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> new CallbackClickListener(denied, 1).invoke(dialog))
                .setCancelable(false)
                .show();
    }
}
