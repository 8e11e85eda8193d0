package permissionflow

import android.content.Context
import android.content.Intent

/**
 * A permission the user grants in a system setting rather than through a runtime dialog.
 */
interface PermissionRequest {
    fun isGranted(context: Context): Boolean

    /** Opens the system setting where the user grants it. */
    fun settingsIntent(context: Context): Intent
}
