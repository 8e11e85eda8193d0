package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.widget.b0_2
import androidx.core.app.ActivityCompat
import kotlin.jvm.internal.Lambda

internal const val ACTION_REQUEST: Int = 0

// Click listener for the permission dialog buttons; the action depends on the kind
class DialogActionListener(
        val host: b0_2,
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
                        host.b as Activity,
                        arrayOf((host.c as Event).permission),
                        host.a)
            }

            else -> {
                // Opens app settings activity
                (host.b as Activity).startActivity(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", (host.b as Activity).packageName, null))
                )
                (host.b as Activity).finish()
            }
        }
    }
}
