package devices

import android.os.Bundle
import android.widget.CompoundButton
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.meldenex.keepscreenon.ui.MainActivity
import instructions.PhoneStateEvent

class PhoneCallToggleListener(private val activity: MainActivity, private val button: CompoundButton, private val enabled: Boolean) : () -> Unit {
    /** Runs the command this wrapper was built for. */
    override fun invoke() {
        val monetization = activity.monetization
        val store = monetization.adLoader
        // Entitlements are reloaded so the pro flag read next reflects them.
        store.loadEntitlements()
        if (store.preferences.getBoolean("pro_entitlement", false)) {
            val instance = PhoneStateEvent
            val eventBus = activity.instructionState
            // Enabling adds the event; disabling removes it.
            if (enabled) {
                eventBus.add(instance)
            } else {
                eventBus.remove(instance)
            }
            val bundle = Bundle()
            // Logged as the string "true" or "false".
            bundle.putString("toggleOn", enabled.toString())
            val instance2 = FirebaseApp.getInstance()
            FirebaseAnalytics.getInstance(instance2.applicationContext).logEvent("toggle_when_on_phone_call", bundle)
            return
        }
        // Without pro, the toggle reverts and the upgrade screen opens; nothing is logged.
        button.setChecked(false)
        activity.monetization.startUpgradeActivity(activity)
    }
}
