package androidx.lifecycle

import app.monitor.DeviceMonitor

class o0_2(val t: Int, val u: Any) : () -> Any? {
    /**
     * Casts u to DeviceMonitor and clears its connected devices.
     */
    override fun invoke(): Any? = when (t) {
        else -> {
            u.let {
                (u as DeviceMonitor).store.update(emptySet())
            }
            Unit
        }
    }
}
