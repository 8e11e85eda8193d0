/*
 * Packs several unrelated one-argument functions into one class, chosen by the integer t: building
 * a q0_2, creating a SubscriptionViewModel from the Application held in a y0.c_2, dismissing a
 * dialog, and formatting or casting a value. The companion object keeps one shared instance for
 * each case.
 */
package androidx.lifecycle

import android.app.Application
import android.content.DialogInterface
import app.billing3.ActionLambda
import app.billing3.SubscriptionViewModel
import app.device.Device
import com.google.android.gms.internal.ads.mk
import d8.m0_2
import d8.s

class n0_2(val t: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (t) {
        0 -> q0_2()
        1 -> {
            val c = p as y0.c_2
            val application = c.a(mk.t) as Application
            SubscriptionViewModel(ActionLambda(0, application))
        }
        2 -> {
            val dialog = p as DialogInterface
            dialog.dismiss()
        }
        // The Device text is returned with two leading spaces.
        3 -> "  " + (p as Device).text
        4 -> p as String
        // Cases 5 and 6 use safe casts, so a value of the wrong type gives null. Case 4 throws
        // ClassCastException for anything but a String.
        5 -> p as? s
        6 -> p as? m0_2
        else -> null
    }

    companion object {
        @JvmField val u = n0_2(0)
        @JvmField val v = n0_2(1)
        @JvmField val w = n0_2(2)
        @JvmField val x = n0_2(3)
        @JvmField val y = n0_2(4)
        @JvmField val z = n0_2(5)
        @JvmField val A = n0_2(6)
    }
}
