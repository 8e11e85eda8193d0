/*
 * Uses kind to choose what one Function1 does. Kind 0 reloads entitlements and returns the stored
 * pro_entitlement flag. Kind 1 opens the upgrade screen. Kind 2 posts MainActivityAction kind 0.
 * Any other kind treats its argument as an Event and posts MainActivityAction kind 2.
 */
package devices

import com.meldenex.keepscreenon.ui.MainActivity
import app.dialog.Event
import kotlin.jvm.internal.Lambda

class MonetizationCallback(private val activity: MainActivity, private val kind: Int) : Lambda<Any>(1), Function1<Any, Any> {
    /**
     * invoke sends kinds 1 and 2 here, and kind 2 lands in the else branch.
     */
    fun handleResult(unit: Unit) {
        when (kind) {
            1 -> {
                activity.monetization.startUpgradeActivity(activity)
                return
            }
            else -> {
                activity.runOnUiThread(MainActivityAction(activity, 0))
                return
            }
        }
    }

    override fun invoke(p: Any): Any {
        when (kind) {
            0 -> {
                val unit = p as Unit
                val store = activity.monetization.adLoader
                store.loadEntitlements()
                return store.preferences.getBoolean("pro_entitlement", false)
            }
            1, 2 -> {
                handleResult(p as Unit)
                return Unit
            }
            else -> {
                val event = p as Event
                activity.runOnUiThread(MainActivityAction(activity, 2))
                return Unit
            }
        }
    }
}
