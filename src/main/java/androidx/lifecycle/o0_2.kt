package androidx.lifecycle

import app.monitor.DeviceMonitor

class o0_2(val t: Int, val u: Any) : () -> Any? {
    /**
     * Any t other than 0 or 1 casts u to DeviceMonitor.
     */
    override fun invoke(): Any? = when (t) {
        0 -> d8.w_2.l(u as x0_2)
        1 -> {
            ((u as w6.c_2).u as e.k_2).f()
            // Returns Unit so that every branch yields a value.
            Unit
        }
        else -> {
            u.let {
                (u as DeviceMonitor).store.a(n7.p_2.t)
            }
            Unit
        }
    }
}
