package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

/**
 * Follows ACTION_BATTERY_CHANGED: onChargingStatusChanged runs while a power source is plugged in,
 * onShutDown once it is unplugged.
 */
class BatteryReceiver(
    private val onChargingStatusChanged: () -> Unit,
    private val onShutDown: () -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return
        if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) onChargingStatusChanged() else onShutDown()
    }
}
