/*
 * Runs the main screen through one change from free to pro. It first checks the free state: the
 * toolbar menu, the ad container and the ad loader's entitlement flag. It follows the upgrade item
 * to the paywall, adds a purchase of pro_version to the billing client and cycles the activity. It
 * then checks that the menu, the ads and the saved flag have turned pro, and that the help item
 * starts a support mail.
 */
package com.meldenex.core.monetization

import android.content.Intent
import android.view.View
import app.billing.BillingRepository
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.waitFor
import com.meldenex.keepscreenon.openMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EntitlementTest {
    @Test
    fun menuAndAdContainerFollowTheEntitlement() {
        val controller = openMain()
        val host = controller.get()
        val monetization = host.monetization
        val menu = monetization.toolbar.menu
        assertTrue(menu.findItem(R.id.go_pro_menu_item).isVisible)
        assertFalse(menu.findItem(R.id.help_menu_item).isVisible)
        assertEquals(View.VISIBLE, monetization.adContainer.visibility)
        assertFalse(monetization.adLoader.entitlement)

        menu.performIdentifierAction(R.id.go_pro_menu_item, 0)
        assertEquals(UpgradeToPremiumActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Only a purchase the store owns makes the app pro; the next start reloads it.
        BillingRepository.billingClient.addTestPurchase("pro_version")
        // The assertions that follow poll with waitFor instead of checking once, because the ad
        // container may hide only after resume has already returned.
        controller.pause().stop().start().resume()
        waitFor { monetization.adContainer.visibility == View.GONE }
        assertFalse(menu.findItem(R.id.go_pro_menu_item).isVisible)
        assertTrue(menu.findItem(R.id.help_menu_item).isVisible)
        assertTrue(monetization.adLoader.preferences.getBoolean("pro_entitlement", false))

        menu.performIdentifierAction(R.id.help_menu_item, 0)
        val mail = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Keep Screen On - Customer Support", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
