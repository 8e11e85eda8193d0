package app.monitor

import com.meldenex.keepscreenon.service.ForegroundService
import util.Threads

class ServiceToggleLambda(
    val kind: Int,
    val service: ForegroundService,
) : Function0<Unit> {
    // Kind 0 switches the state on, any other kind switches it off.
    override fun invoke() {
        service.deviceState.apply {
            Threads.assertMainThread()
            // This is true only when isCharging differs from the kind's target, so listener fires once
            // per real change.
            val changed = if (kind == 0) !isCharging else isCharging
            if (changed) {
                isCharging = isCharging.not()
                onStateUpdate(Unit)
            }
        }
    }
}
