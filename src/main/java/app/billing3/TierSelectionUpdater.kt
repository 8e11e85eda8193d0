/*
 * Restyles the four tier cards and the continue button whenever a tier is selected, reading that
 * tier's offer from the view model's latest tiers value. The receiver is cast to
 * UpgradeToPremiumActivity on every call, so any other object throws a ClassCastException.
 */
package app.billing3

import android.view.View
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.R
import util.latestValueOrNull

/**
 * Synchronizes card styling and purchase text when the selected tier changes.
 */
class TierSelectionUpdater(
    private val receiver: Any,
) : (PremiumTier) -> Unit {

    /** Applies the selected tier to its card, subtitle, and continue button. */
    override fun invoke(selectedTier: PremiumTier) {
        val activity = receiver as UpgradeToPremiumActivity
        // The terms view's enabled flag decides whether it is shown. A disabled terms view keeps
        // its current visibility.
        if (activity.binding.termsText.isEnabled) activity.binding.termsText.visibility = View.VISIBLE
        // Any selection re-enables the continue button, including after the active-tiers handler
        // has disabled it.
        activity.binding.continueButton.isEnabled = true

        // Exactly one card, the one matching selectedTier, is passed true. The other three are
        // passed false.
        UpgradeToPremiumActivity.setCardSelected(activity.binding.lifetimePurchaseRoot, selectedTier == PremiumTier.LIFETIME)
        UpgradeToPremiumActivity.setCardSelected(activity.binding.weeklySubscriptionRoot, selectedTier == PremiumTier.WEEKLY)
        UpgradeToPremiumActivity.setCardSelected(activity.binding.monthlySubscriptionRoot, selectedTier == PremiumTier.MONTHLY)
        UpgradeToPremiumActivity.setCardSelected(activity.binding.annualSubscriptionRoot, selectedTier == PremiumTier.ANNUAL)

        // If the tiers stream has no value or no offer for the selected tier, the button text and
        // terms stay as they were.
        activity.viewModel.tiers.latestValueOrNull()
            ?.find { it.tier == selectedTier }
            ?.let { selectedOffer ->
                val actionRes = when (selectedOffer.product.isSubscription) {
                    true -> R.string.start_free_trial
                    false -> R.string.continue_text
                }
                activity.binding.continueButton.text = activity.getString(actionRes)

                // The lifetime tier shows fixed terms text, while recurring tiers reuse the same
                // description built for their cards.
                val subtitle = when (selectedTier) {
                    PremiumTier.LIFETIME ->
                        activity.getString(R.string.lifetime_subscription_terms)

                    PremiumTier.WEEKLY,
                    PremiumTier.MONTHLY,
                    PremiumTier.ANNUAL ->
                        activity.buildTierDescription(selectedOffer)
                }
                activity.binding.termsText.text = subtitle
            }
    }
}
