package com.meldenex.core.monetization

import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.google.android.material.appbar.MaterialToolbar
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import devices.SettingsItems
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper (and its clock) until the condition holds; billing work runs on other threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(5)
    }
    throw AssertionError("condition not met")
}

/** A host screen with NewMonetization registered as its lifecycle observer, as the main screen does. */
fun hostWithMonetization(): Pair<ActivityController<ComponentActivity>, NewMonetization> {
    val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
    val host = controller.get()
    val monetization = NewMonetization(host.lifecycleScope, host, "Keep Screen On", MaterialToolbar(host, null),
        FrameLayout(host), SettingsItems.items as List<app.billing3.PaywallItem>)
    host.lifecycle.addObserver(monetization)
    controller.start().resume()
    return controller to monetization
}

/** Opens the paywall the way the app does, through NewMonetization.startUpgradeActivity. */
fun openPaywall(): UpgradeToPremiumActivity {
    val (controller, monetization) = hostWithMonetization()
    monetization.startUpgradeActivity(controller.get())
    val intent = shadowOf(controller.get()).nextStartedActivity
    assertEquals(UpgradeToPremiumActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(UpgradeToPremiumActivity::class.java, intent).setup().get()
}

fun phase(micros: Long, period: String) = ProductDetails.PricingPhase("$micros", micros, period)

fun offer(basePlanId: String, vararg phases: ProductDetails.PricingPhase) =
    ProductDetails.SubscriptionOfferDetails(basePlanId, "token-$basePlanId", ProductDetails.PricingPhases(phases.toList()))

fun subs(vararg offers: ProductDetails.SubscriptionOfferDetails) =
    ProductDetails("premium_subscription", BillingClient.ProductType.SUBS, null, offers.toList())
