package devices

import com.meldenex.keepscreenon.ui.MainActivity

class BluetoothPermissionAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    /** Kind 0 follows a granted Bluetooth permission, other kinds a refused one. */
    override fun invoke() {
        // Kind 0 refreshes on the calling thread; other kinds post action 2 to the UI thread.
        when (kind) {
            0 -> {
                activity.refreshBluetoothDevices()
                return
            }
            else -> {
                activity.runOnUiThread(MainActivityAction(activity, 2))
                return
            }
        }
    }
}
