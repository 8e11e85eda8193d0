/*
 * Checks the billing rules on Play Billing objects built inside the test: how product details
 * become plans, how purchase updates are queued as results, and which purchases get acknowledged.
 * Plan periods are small ints: 1 for a week, 2 for a month, 3 for a year and 4 for the one-time
 * product. Prices are in micros, so 9,990,000 means 9.99. The shared pendingPurchases queue is
 * cleared and read only under BillingRepository.lock.
 */
package com.meldenex.core.monetization

import app.billing.BillingProducts
import app.billing.BillingRepository
import app.billing.EmptyResult
import app.billing.ErrorResult
import app.billing.ErrorState
import app.billing.MultiTaskHandler
import app.billing.PlanProduct
import app.billing.ProductCatalog
import app.billing.SuccessResult
import app.billing.acknowledgePurchaseFlow
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    /**
     * The one-time product, priced at 9.99 in micros and shown to the user as "$9.99".
     */
    private val oneTime = ProductDetails("pro_version", ProductType.INAPP, ProductDetails.OneTimePurchaseOfferDetails("\$9.99", 9_990_000L), null)

    /**
     * Casts each plan to PlanProduct so that its fields can be checked.
     */
    private fun plans(details: ProductDetails) = BillingProducts.toPlans(details).map { it as PlanProduct }

    @Test
    fun toPlansMapsOffersPeriodsAndFreeTrials() {
        // Three offers: weekly at 0.99, monthly at 2.99, and yearly with a free first week before
        // 19.99.
        val subscription = plans(subs(offer("w", phase(990_000L, "P1W")), offer("m", phase(2_990_000L, "P1M")),
            offer("y", phase(0L, "P1W"), phase(19_990_000L, "P1Y"))))
        // The period follows the paid phase, so the yearly offer reads 3 even though its free
        // phase is P1W.
        assertEquals(listOf(1, 2, 3), subscription.map { it.period })
        // Each plan id joins the product id and the offer id with a colon.
        assertEquals(listOf("premium_subscription:w", "premium_subscription:m", "premium_subscription:y"), subscription.map { it.productId })
        // Only the offer that has a zero-priced phase counts as a free trial.
        assertEquals(listOf(false, false, true), subscription.map { it.hasFreeTrial() })
        // The price is the first nonzero phase's, and the offer token travels with the plan.
        assertEquals(19_990_000L, subscription[2].price)
        assertEquals("token-y", subscription[2].offerToken)
        assertTrue(subscription.all { it.isSubscription })

        val lifetime = plans(oneTime).single()
        // The one-time product gets period 4, no offer token, and its formatted price as its
        // description.
        assertEquals(4, lifetime.period)
        assertNull(lifetime.offerToken)
        assertEquals("\$9.99", lifetime.description)

        // Subscriptions come before the one-time product in the catalogue.
        val catalog = ProductCatalog(listOf(oneTime), listOf(subs(offer("m", phase(2_990_000L, "P1M")))))
        // The one-time product is passed in first but is listed after the monthly plan, so the
        // periods read 2 and then 4.
        assertEquals(listOf(2, 4), (catalog.products as List<*>).map { (it as PlanProduct).period })
    }

    @Test
    fun toPlansRejectsUnpricedOffersUnknownPeriodsAndTypes() {
        // An offer whose only phase is free has no price to take, and this fails with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { plans(subs(offer("free", phase(0L, "P1W")))) }
        // A three-month period has no plan number, so it is rejected as a bad argument.
        assertThrows(IllegalArgumentException::class.java) { plans(subs(offer("q", phase(5_000_000L, "P3M")))) }
        // A product type that is neither subscription nor in-app is rejected the same way.
        assertThrows(IllegalArgumentException::class.java) { plans(ProductDetails("x", "other", null, null)) }
    }

    @Test
    fun purchaseUpdatesBecomeResultsInArrivalOrder() {
        val handler = MultiTaskHandler(0)
        fun code(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
        val purchase = Purchase(listOf("pro_version"), "t1")
        // Clears results left by earlier tests so the indexes below start at zero.
        synchronized(BillingRepository.lock) { BillingRepository.pendingPurchases.clear() }
        handler.onPurchasesUpdated(code(BillingResponseCode.OK), listOf(purchase))
        handler.onPurchasesUpdated(code(BillingResponseCode.USER_CANCELED), null)
        handler.onPurchasesUpdated(code(BillingResponseCode.ERROR), null)
        handler.onPurchasesUpdated(code(BillingResponseCode.OK), null)
        // Drains the queue under the lock; the results keep the order of the four updates.
        val results = synchronized(BillingRepository.lock) { BillingRepository.pendingPurchases.toList().also { BillingRepository.pendingPurchases.clear() } }
        assertEquals(SuccessResult(purchase), results[0])
        // A user cancel becomes the shared EmptyResult instance, which is checked by identity.
        assertTrue(results[1] === EmptyResult.INSTANCE)
        assertEquals(BillingResponseCode.ERROR, (results[2] as ErrorResult).billingResult.responseCode)
        // An OK response with a null purchase list still becomes an error result.
        assertTrue(results[3] is ErrorResult)
        // More than one purchase in a single OK update fails with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { handler.onPurchasesUpdated(code(BillingResponseCode.OK), listOf(purchase, purchase)) }
    }

    @Test
    fun onlyPurchasedPurchasesAreAcknowledged() {
        val pending = Purchase(listOf("pro_version"), "t2", Purchase.PurchaseState.PENDING)
        // A pending purchase is not acknowledged; the flow returns an ErrorState that carries
        // null.
        assertEquals(ErrorState(null), runBlocking { pending.acknowledgePurchaseFlow() })
        val owned = BillingRepository.billingClient.addTestPurchase("pro_version")
        // Restore finds the owned pro_version purchase, maps it to premium_entitlement and
        // acknowledges it, as the next check confirms.
        assertEquals(listOf("premium_entitlement"), runBlocking { BillingRepository.restorePurchases() }.map { it.entitlement })
        assertTrue(owned.isAcknowledged)
    }
}
