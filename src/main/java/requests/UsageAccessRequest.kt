/*
 * Lets a permission flow check usage access for this app and open the settings screen that grants
 * it.
 */
package requests

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import permissionflow.PermissionRequest

/** Usage access, which tells which app is in the foreground. */
object UsageAccessRequest : PermissionRequest {
    /**
     * Only MODE_ALLOWED counts, so a default or ignored app-op mode reads as not granted.
     */
    @Suppress("DEPRECATION")
    override fun isGranted(context: Context): Boolean =
        context.getSystemService(AppOpsManager::class.java)
            .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED

    /**
     * Carries no package URI, so the user must find the app in the general list.
     */
    override fun settingsIntent(context: Context): Intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
}
