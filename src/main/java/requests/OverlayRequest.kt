package requests

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import permissionflow.PermissionRequest

/** Drawing over other apps, granted on the app's page of the overlay setting. */
object OverlayRequest : PermissionRequest {
    override fun isGranted(context: Context): Boolean = Settings.canDrawOverlays(context)

    override fun settingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
}
