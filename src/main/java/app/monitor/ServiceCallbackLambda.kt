/*
 * Kinds 0 and 2 only cast the value to Event and use it no further. Any other kind expects Unit
 * and calls updateState on the service.
 */
package app.monitor

import app.dialog.Event
import com.meldenex.keepscreenon.service.ForegroundService

class ServiceCallbackLambda(
    val kind: Int,
    val service: ForegroundService,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0,
            2,
            -> value as Event
            else -> {
                value as Unit
                service.updateState()
            }
        }
    }
}
