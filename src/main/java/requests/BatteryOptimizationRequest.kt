/*
 * Lets a permission flow check and request exemption from battery optimisation for this app's own
 * package.
 */
package requests

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import permissionflow.PermissionRequest

/** Exemption from battery optimisation, asked for the app's own package. */
object BatteryOptimizationRequest : PermissionRequest {
    /**
     * Granted only when PowerManager reports this package as already ignoring battery
     * optimisations.
     */
    override fun isGranted(context: Context): Boolean =
        context.getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(context.packageName)

    /**
     * The package: URI aims the system request at this app alone.
     */
    override fun settingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
}
