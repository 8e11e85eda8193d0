package app.monitor

class ClearDevicesLambda(val kind: Int, val monitor: DeviceMonitor) : () -> Any? {
    /**
     * Clears the monitor's connected devices.
     */
    override fun invoke(): Any? = when (kind) {
        else -> {
            monitor.store.update(emptySet())
            Unit
        }
    }
}
