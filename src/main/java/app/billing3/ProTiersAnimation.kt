/*
 * Swaps the paywall's tier controls for a message panel using fades, and when withDelay is set,
 * brings the controls back after five seconds. Each fade is awaited, so the steps run in order
 * inside the calling coroutine.
 */
package app.billing3

import android.view.View
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import kotlinx.coroutines.delay

class ProTiersAnimation(
    private val activity: UpgradeToPremiumActivity,
    private val title: String,
    private val subtitle: String,
    private val withDelay: Boolean,
) {
    suspend fun run() {
        val binding = activity.binding
        val views = listOf(binding.tiersContainer, binding.continueButton, binding.termsText)
        val planViews = listOf(binding.messageControls)
        binding.titleView.text = title
        binding.subtitleView.text = subtitle
        animateFade(views, false, 300L).await()
        views.forEach { it.visibility = View.GONE }
        // Controls are disabled while hidden and re-enabled only on the delayed path.
        views.forEach { it.isEnabled = false }
        // Alpha is zeroed before the panel becomes visible so it fades in rather than appearing at
        // once.
        planViews.forEach { it.alpha = 0.0f }
        planViews.forEach { it.visibility = View.VISIBLE }
        animateFade(planViews, true, 300L).await()
        if(!withDelay) {
            return
        }
        delay(5000L)
        animateFade(planViews, false, 300L).await()
        planViews.forEach { it.visibility = View.GONE }
        views.forEach { it.alpha = 0.0f }
        views.forEach { it.isEnabled = true }
        views.forEach { it.visibility = View.VISIBLE }
        animateFade(views, true, 300L).await()
    }
}
