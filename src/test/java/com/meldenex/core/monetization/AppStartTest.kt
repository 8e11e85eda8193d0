/*
 * Checks under Robolectric that application start wires up billing. The initialization holder must
 * point at BillingRepository and have no observer endpoint, and the billing client must start out
 * disconnected. A product query then connects the client and returns only the one-time product.
 */
package com.meldenex.core.monetization

import android.app.Application
import app.billing.BillingRepository
import app.billing.PlanProduct
import app.startup.InitializationHolder
import com.meldenex.keepscreenon.KeepScreenOnApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartSetsUpBillingAndInitializationHolder() {
        val app: Application = RuntimeEnvironment.getApplication()
        assertTrue(app is KeepScreenOnApplication)
        // assertSame requires the endpoint to be the BillingRepository object itself, not an equal
        // copy.
        assertSame(BillingRepository, InitializationHolder.initializationResult.iabEndpoint)
        assertNull(InitializationHolder.initializationResult.observerIabEndpoint)
        assertFalse(BillingRepository.billingClient.isReady)
        // The client connects on first use; the app's config queries the one-time product only.
        val catalog = runBlocking { BillingRepository.queryProduct() }
        // The first query is what makes the client ready.
        assertTrue(BillingRepository.billingClient.isReady)
        assertEquals(listOf("pro_version"), (catalog.products as List<*>).map { (it as PlanProduct).productId })
        // Right after start, acknowledge is expected to return false.
        assertFalse(runBlocking { BillingRepository.acknowledge() })
    }
}
