/*
 * Breadcrumb registration that never registers the given handler and only reports that it could
 * not through the debug log.
 */
package app.crashlytics;

import android.util.Log;


public final class BreadcrumbRegistrar implements BreadcrumbHandler {

    @Override
    public final void registerHandler(com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler breadcrumbHandler) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // FirebaseCrashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                    "FirebaseCrashlytics",
                    "Could not register handler for breadcrumbs events.",
                    null);
        }
    }
}
