package app.billing2

import android.os.Bundle
import app.billing.BillingException
import app.devices.Device
import app.devices.SimpleDevice
import app.monetization.PurchaseResult
import app.util.DeviceSets
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.meldenex.keepscreenon.ui.MainActivity
import com.revenuecat.purchases.PurchasesError
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.internal.q_2

class PurchaseToggleLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? {
        when (kind) {
            0 -> {
                a as PurchasesError
                b as Boolean
                receiver as d8.m_2
                // A true flag reports USER_CANCELLED; any other error becomes a BillingException.
                if (b) {
                    (receiver as d8.n_2).I(PurchaseResult.USER_CANCELLED)
                } else {
                    (receiver as d8.n_2).V(BillingException())
                }
            }
            1 -> {
                a as SimpleDevice
                b as Boolean
                receiver as MainActivity
                val DEFAULT_VALUE = MainActivity.DEFAULT_VALUE
                val `this` = receiver
                val device = a
                val enabled = b
                val devices = DeviceSets.single(device as Device)
                `this`.deviceStore.setEnabled(devices, enabled)
                val bundle = Bundle()
                // The flag goes into the event as the text "true" or "false".
                bundle.putString("toggleOn", enabled.toString())
                val analytics = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
                analytics.a(bundle, "toggle_bluetooth_device")
            }
            else -> {
                // Counts context elements shared with the collector and checks that the emission comes from its job
                a as Int
                b as o7.h_2
                val key = b.key
                val collected = (receiver as h8.h_2).x.i(key)
                if (key === com.google.android.gms.internal.play_billing.p_2.u) {
                    val cell = collected as d8.s0_2?
                    val parentFor = b as d8.s0_2?
                    var node = parentFor
                    var actual: d8.s0_2? = null
                    // Walks up the parents from b, skipping q_2 nodes, and stops at cell or at the
                    // first node that is not a q_2. Running out of parents leaves actual null,
                    // which passes only when cell is null too.
                    while (node != null) {
                        if (node === cell || node !is q_2) {
                            actual = node
                            break
                        }
                        val ref: d8.j_2? = (node as q_2).B()
                        node = ref?.parent
                    }
                    // Fails when the walk from b reaches an element other than the collector's own
                    // one for this key, so the message names both.
                    check(actual === cell) {
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $actual, expected child of $cell.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // The count grows only when the collector holds an element for this key.
                    if (cell != null) return (a + 1)
                    else return a
                }
                // Any other key must be the very same instance (identity, not equals); a mismatch
                // returns Int.MIN_VALUE instead of a count.
                if (b !== collected) return Int.MIN_VALUE
                return (a + 1)
            }
        }
        return Unit
    }
}
