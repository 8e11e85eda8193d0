package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import kotlin.jvm.internal.Lambda

internal const val ACTION_REQUEST: Int = 0

// Click listener for the permission dialog buttons; the action depends on the kind
class DialogActionListener(
        val host: PermissionRequester,
        val kind: Int,
)
    : Lambda<Unit>(1), (DialogInterface) -> Unit {

    /**
     * The arity 1 passed to Lambda matches the single DialogInterface parameter, and invoke just
     * forwards to onClick.
     */
    override fun invoke(p0: DialogInterface) = onClick(p0)

    // Handles the dialog button click according to constructor parameters
    fun onClick(di: DialogInterface) {
        // Only ACTION_REQUEST asks for the permission. Every other kind opens this app's details
        // page in system settings and then finishes the host activity.
        when (kind) {
            ACTION_REQUEST -> {
                // Requests the permission held by the host
                ActivityCompat.requestPermissions(
                        host.activity,
                        arrayOf(host.permission.permission),
                        host.requestCode)
            }

            else -> {
                // Opens app settings activity
                host.activity.startActivity(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", host.activity.packageName, null))
                )
                host.activity.finish()
            }
        }
    }
}
