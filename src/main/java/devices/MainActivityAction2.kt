package devices

import com.meldenex.keepscreenon.ui.MainActivity

class MainActivityAction2(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    /** Runs the command this wrapper was built for. */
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
