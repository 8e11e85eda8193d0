/*
 * Suspends until the given Monetization finishes its init.
 */
package app.monetization

import com.meldenex.core.monetization.Monetization

class MonetizationStartup(private val monetization: Monetization) {
    suspend operator fun invoke() {
        monetization.init()
    }
}
