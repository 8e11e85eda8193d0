/*
 * Builds fixtures for the monetization tests. openPaywall opens the main screen, asks its
 * monetization object to start the upgrade screen, and then builds that screen from the very
 * intent that was sent. phase, offer and subs nest into a subscription product whose base plans
 * carry the given pricing phases.
 */
package com.meldenex.core.monetization

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.openMain
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the paywall the way the app does, through NewMonetization.startUpgradeActivity. */
fun openPaywall(): UpgradeToPremiumActivity {
    val main = openMain().get()
    main.monetization.startUpgradeActivity(main)
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(UpgradeToPremiumActivity::class.java.name, intent.component!!.className)
    // Building from the captured intent means the paywall gets exactly the extras the main screen
    // put on it, not a bare intent.
    return Robolectric.buildActivity(UpgradeToPremiumActivity::class.java, intent).setup().get()
}

/**
 * The formatted price is simply the micros number as text, so tests built on these fixtures should
 * not assert on formatted prices.
 */
fun phase(micros: Long, period: String) = ProductDetails.PricingPhase("$micros", micros, period)

fun offer(basePlanId: String, vararg phases: ProductDetails.PricingPhase) =
    ProductDetails.SubscriptionOfferDetails(basePlanId, "token-$basePlanId", ProductDetails.PricingPhases(phases.toList()))

fun subs(vararg offers: ProductDetails.SubscriptionOfferDetails) =
    ProductDetails("premium_subscription", BillingClient.ProductType.SUBS, null, offers.toList())
