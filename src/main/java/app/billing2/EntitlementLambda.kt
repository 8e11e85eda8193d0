/*
 * Acts as a one-argument callback whose branch is picked by kind. Kind 0 checks whether the
 * entitlement named by the payload is active in the given customer info and passes the result on.
 * Kind 1 opens a support mail for the payload SKU from the owner activity. Any other kind removes
 * the payload Runnable through the owner's v.
 */
package app.billing2

import android.app.Activity
import app.billing3.ConstantLambda
import app.support.SupportMail
import com.revenuecat.purchases.CustomerInfo
import kotlin.jvm.internal.Lambda

class EntitlementLambda(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
    @JvmField val payload: Any,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val `this` = owner
                val entitlementId = payload as String
                val cont = `this` as d8.m_2
                // A missing entitlement counts as inactive, so false is passed on rather than
                // null.
                val hasEntitlement = (p1 as CustomerInfo).entitlements[entitlementId]?.isActive ?: false
                (cont as d8.n_2).I(hasEntitlement)
            }
            1 -> {
                val activity = owner as Activity
                val sku = payload as String
                // For a SKU "pro" the subject becomes "pro - Customer Support".
                SupportMail.open(activity, "$sku - Customer Support", ConstantLambda.INSTANCE)
            }
            else -> {
                val host = owner as e8.c_2
                val runnable = payload as Runnable
                host.v.removeCallbacks(runnable)
            }
        }
        return Unit
    }
}
