/*
 * Checks the upgrade screen through its binding. Each test opens it with openPaywall and usually
 * waits for the tier list. It then asserts on the default one-time tier, on all tiers when the
 * billing config is replaced, on a cancelled and a successful purchase, on restore, on a failed
 * load with retry, and on the support and close buttons. The billing client decides the outcomes:
 * purchaseNextFlow, addTestPurchase and productDetailsResponseCode set what the next purchase
 * flow, restore or product query returns. proEntitlement reads the saved flag directly to confirm
 * whether a purchase stuck.
 */
package com.meldenex.core.monetization

import android.content.Intent
import android.view.View
import app.billing.BillingRepository
import app.billing3.PremiumTier
import app.monetization.ContextConfig
import com.android.billingclient.api.BillingClient
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * Reads the entitlement flag from the preferences file it is persisted in. It defaults to
     * false when the key was never written, so it also serves as the not-pro check.
     */
    private fun proEntitlement() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.example.core.monetization.IabHelper", 0).getBoolean("pro_entitlement", false)

    /**
     * Waiting for the tiers container to become visible keeps tests from reading the tier views
     * before the product details arrive.
     */
    private fun loaded(): UpgradeToPremiumActivity {
        val paywall = openPaywall()
        waitFor { paywall.binding.tiersContainer.visibility == View.VISIBLE }
        return paywall
    }

    @Test
    fun paywallShowsFeaturesAndTheOneTimeTierSelected() {
        val b = loaded().binding
        assertEquals(6, b.recyclerView.childCount)
        assertEquals(View.VISIBLE, b.lifetimePurchaseRoot.visibility)
        // With the default billing config only the lifetime tier is offered; the annual root stays
        // hidden.
        assertEquals(View.GONE, b.annualSubscriptionRoot.visibility)
        assertEquals("\$9.99 once, yours forever", b.lifetimePurchaseDescription.text.toString())
        // Without an annual plan the lifetime tier is selected by default.
        assertTrue(b.lifetimePurchaseRoot.strokeWidth > 0)
        assertEquals("Continue", b.continueButton.text.toString())
        assertTrue(b.continueButton.isEnabled)
        assertEquals(View.VISIBLE, b.restorePurchasesButton.visibility)
    }

    @Test
    fun allTiersLoadWithAnnualSelectedAndItsDiscount() {
        // The config must be in place before the paywall opens. With both flags true, all four
        // tier roots become visible.
        BillingRepository.iabConfig = ContextConfig(RuntimeEnvironment.getApplication(), true, true)
        val paywall = loaded()
        val b = paywall.binding
        listOf(b.lifetimePurchaseRoot, b.weeklySubscriptionRoot, b.monthlySubscriptionRoot, b.annualSubscriptionRoot)
            .forEach { assertEquals(View.VISIBLE, it.visibility) }
        assertTrue(b.annualSubscriptionRoot.strokeWidth > 0)
        // 19.99 a year against 2.99 a month: 100 - 1999 * 100 / 3588 = 45.
        assertEquals("Save 45%", b.annualTierLabel.text.toString())
        assertEquals(View.VISIBLE, b.annualTierLabel.visibility)
        // The selected tier is the one drawn with a stroke. Idling the main looper after the click
        // lets the new selection render before the widths are read.
        b.weeklySubscriptionRoot.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(b.weeklySubscriptionRoot.strokeWidth > 0)
        assertEquals(0, b.annualSubscriptionRoot.strokeWidth)
        // The weekly plan's wording names a free trial, so both the button text and the terms text
        // switch to trial wording.
        assertEquals("Start free trial", b.continueButton.text.toString())
        assertEquals("Free trial, then \$0.99 per week", b.termsText.text.toString())
    }

    @Test
    fun purchaseIsCancelledWithoutATestPurchase() {
        val b = loaded().binding
        // No purchase has been queued on the billing client, so this flow ends as cancelled.
        b.continueButton.performClick()
        // The test waits on both the visible controls and a non-empty title so that it never reads
        // the title between the controls showing and the title being filled.
        waitFor { b.messageControls.visibility == View.VISIBLE && b.titleView.text.isNotEmpty() }
        assertEquals("Purchase cancelled", b.titleView.text.toString())
        assertEquals(View.VISIBLE, b.contactSupportView.visibility)
        // After five seconds the tiers come back.
        waitFor { b.tiersContainer.visibility == View.VISIBLE && b.messageControls.visibility == View.GONE }
        // A cancelled flow must leave the saved entitlement false.
        assertFalse(proEntitlement())
    }

    @Test
    fun purchaseSucceedsWithATestPurchase() {
        val b = loaded().binding
        // This must come before the click, because it only affects the next purchase flow that
        // starts.
        BillingRepository.billingClient.purchaseNextFlow()
        b.continueButton.performClick()
        waitFor { b.titleView.text.toString() == "Purchase successful" && b.lifetimeTierLabel.visibility == View.VISIBLE }
        assertEquals("Active plan", b.lifetimeTierLabel.text.toString())
        // Once the one-time tier is owned, it is marked Active plan and stops being clickable, so
        // it cannot be bought again.
        assertFalse(b.lifetimePurchaseRoot.isClickable)
        assertEquals("Thanks for purchasing", b.continueButton.text.toString())
        assertEquals(View.GONE, b.contactSupportView.visibility)
        // The flag may be saved after the success UI appears, so the test polls instead of
        // asserting once.
        waitFor { proEntitlement() }
    }

    @Test
    fun restoreMarksOnlyOwnedTiersActive() {
        val paywall = loaded()
        val b = paywall.binding
        // The first restore has nothing to find. restoreState still reaches PaywallSuccess, while
        // the lifetime tier stays unmarked and clickable.
        b.restorePurchasesButton.performClick()
        waitFor { paywall.viewModel.restoreState.value is app.paywall.PaywallSuccess<*> }
        waitFor { b.restoreProgress.visibility == View.GONE }
        assertEquals(View.GONE, b.lifetimeTierLabel.visibility)
        assertTrue(b.lifetimePurchaseRoot.isClickable)

        // With pro_version now owned, the second restore finds it and marks the lifetime tier
        // active.
        BillingRepository.billingClient.addTestPurchase("pro_version")
        b.restorePurchasesButton.performClick()
        waitFor { b.lifetimeTierLabel.visibility == View.VISIBLE }
        assertEquals("Active plan", b.lifetimeTierLabel.text.toString())
        assertFalse(b.lifetimePurchaseRoot.isClickable)
    }

    @Test
    fun failedLoadShowsRetryAndRetryLoads() {
        // This is set before openPaywall so that the first product query fails and the status view
        // with its retry button shows.
        BillingRepository.billingClient.productDetailsResponseCode = BillingClient.BillingResponseCode.ERROR
        val paywall = openPaywall()
        val b = paywall.binding
        waitFor { b.retryButton.visibility == View.VISIBLE }
        assertEquals("Failed to load premium tiers", b.statusText.text.toString())
        assertEquals(View.GONE, b.tiersContainer.visibility)
        // It is reset to OK before retry, so the retried query succeeds: the tiers show and the
        // status container hides.
        BillingRepository.billingClient.productDetailsResponseCode = BillingClient.BillingResponseCode.OK
        b.retryButton.performClick()
        waitFor { b.tiersContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.statusContainer.visibility)
    }

    @Test
    fun contactSupportWritesAMailAndCloseFinishes() {
        val paywall = loaded()
        // The support view starts a SENDTO mail intent, and the close button finishes the paywall.
        paywall.binding.contactSupportView.performClick()
        val mail = shadowOf(paywall).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@example.com", mail.dataString)
        paywall.binding.closeButton.performClick()
        assertTrue(paywall.isFinishing)
    }
}
