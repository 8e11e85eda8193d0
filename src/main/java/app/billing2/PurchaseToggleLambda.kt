/*
 * Acts as a two-argument callback that applies an enabled flag to one device through the
 * receiver's instructions, then logs the change to analytics. Kind is checked, but every value
 * takes the same branch.
 */
package app.billing2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.meldenex.keepscreenon.ui.MainActivity
import kotlin.jvm.internal.Lambda
import model.Device

class PurchaseToggleLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(device: Any?, enabled: Any?): Any? {
        when (kind) {
            else -> {
                device as Device
                enabled as Boolean
                receiver as MainActivity
                // setEnabled takes a set, so the single device is wrapped in one.
                val devices = setOf(device)
                receiver.instructions.setEnabled(devices, enabled)
                val bundle = Bundle()
                // The flag is logged as the text "true" or "false" under "toggleOn".
                bundle.putString("toggleOn", enabled.toString())
                val analytics = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
                analytics.logEvent("toggle_bluetooth_device", bundle)
            }
        }
        return Unit
    }
}
