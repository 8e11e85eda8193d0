package com.meldenex.core.monetization

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.ui.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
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

/** The main screen, which registers NewMonetization as its lifecycle observer. */
fun mainScreen(): ActivityController<MainActivity> {
    ShadowSettings.setCanDrawOverlays(true)
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Opens the paywall the way the app does, through NewMonetization.startUpgradeActivity. */
fun openPaywall(): UpgradeToPremiumActivity {
    val main = mainScreen().get()
    main.monetization.startUpgradeActivity(main)
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(UpgradeToPremiumActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(UpgradeToPremiumActivity::class.java, intent).setup().get()
}

fun phase(micros: Long, period: String) = ProductDetails.PricingPhase("$micros", micros, period)

fun offer(basePlanId: String, vararg phases: ProductDetails.PricingPhase) =
    ProductDetails.SubscriptionOfferDetails(basePlanId, "token-$basePlanId", ProductDetails.PricingPhases(phases.toList()))

fun subs(vararg offers: ProductDetails.SubscriptionOfferDetails) =
    ProductDetails("premium_subscription", BillingClient.ProductType.SUBS, null, offers.toList())
