/*
 * Routes paywall operation states to the upgrade screen's views. The kind number fixed at
 * construction decides which of four sections a handler serves: available tiers, purchase, active
 * tiers or restore. Every handler writes to the activity's binding, and the annual-discount and
 * active-tier paths also read the view model's tiers stream, so that stream needs a value before
 * those branches run. The purchase and restore sections write IDLE back into the view model's
 * purchaseState or entitlementState once a result arrives, which returns those states to their
 * resting value after each outcome.
 */
package app.billing3

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.R
import app.monetization.PurchaseResult
import app.paywall.PaywallFailure
import app.paywall.PaywallOperation
import app.paywall.PaywallSignal
import app.paywall.PaywallSuccess
import util.latestValue
import util.latestValueOrNull

/**
 * Renders one paywall section when its operation state changes.
 */
class PaywallStateHandler(
    private val activity: UpgradeToPremiumActivity,
    private val kind: Int,
) : (PaywallOperation<*>) -> Unit {

    /**
     * Applies every UI update for this section's premium paywall state.
     *
     * @param operation Latest operation reported by this section's view model.
     */
    override fun invoke(operation: PaywallOperation<*>) {
        // 0: available tiers, 1: purchase, 2: active tiers, anything else: restore purchases
        when (kind) {
            // kind is fixed per instance, so one handler object serves a single section for its
            // lifetime. The value is not range-checked, so any number outside 0 to 2 is treated as
            // restore.
            0 -> handleAvailableTiers(operation)
            1 -> handlePurchase(operation)
            2 -> handleActiveTiers(operation)
            else -> handleRestorePurchases(operation)
        }
    }

    /** Reflects the available upgrade options. */
    private fun handleAvailableTiers(operation: PaywallOperation<*>) {
        // Every state, IDLE included, is logged before any view changes.
        AnalyticsLogger.logOperation("paywall_available_tiers", operation)
        when (operation) {
            // IDLE leaves the views exactly as they are.
            PaywallSignal.IDLE -> Unit

            // LOADING shows the spinner and a message and hides the tier cards, purchase controls
            // and retry button, so only the status area is visible.
            PaywallSignal.LOADING -> {
                activity.binding.statusContainer.visibility = View.VISIBLE
                activity.binding.loadingProgress.visibility = View.VISIBLE
                activity.binding.statusText.visibility = View.VISIBLE
                activity.binding.statusText.text = activity.getString(R.string.loading_premium_tiers)
                activity.binding.retryButton.visibility = View.GONE
                activity.binding.purchaseControls.visibility = View.GONE
                activity.binding.tiersContainer.visibility = View.GONE
            }

            is PaywallFailure -> {
                // Failure uses the same layout as LOADING but swaps the spinner for the retry
                // button and shows an error message.
                activity.binding.statusContainer.visibility = View.VISIBLE
                activity.binding.loadingProgress.visibility = View.GONE
                activity.binding.statusText.visibility = View.VISIBLE
                activity.binding.statusText.text = activity.getString(R.string.failed_to_load_premium_tiers)
                activity.binding.retryButton.visibility = View.VISIBLE
                activity.binding.purchaseControls.visibility = View.GONE
                activity.binding.tiersContainer.visibility = View.GONE
            }

            is PaywallSuccess<*> -> {
                // Precondition: for this section the data must be a List of TierOffer. The cast is
                // unchecked, so a wrong element type only surfaces when tier.tier is read inside
                // the loop.
                @Suppress("UNCHECKED_CAST")
                val tiers = operation.data as List<TierOffer>
                activity.binding.statusContainer.visibility = View.GONE
                activity.binding.continueButton.visibility = View.VISIBLE
                activity.binding.restorePurchasesButton.visibility = View.VISIBLE
                activity.binding.tiersContainer.visibility = View.VISIBLE
                activity.binding.purchaseControls.visibility = View.VISIBLE

                // All four cards are hidden first, so only tiers present in the list become
                // visible again below, and a tier missing from the offers stays hidden.
                activity.binding.lifetimePurchaseRoot.visibility = View.GONE
                activity.binding.weeklySubscriptionRoot.visibility = View.GONE
                activity.binding.monthlySubscriptionRoot.visibility = View.GONE
                activity.binding.annualSubscriptionRoot.visibility = View.GONE

                tiers.forEach { tier ->
                    when (tier.tier) {
                        PremiumTier.LIFETIME -> {
                            activity.binding.lifetimePurchaseRoot.visibility = View.VISIBLE
                            activity.binding.lifetimePurchaseDescription.text =
                                activity.buildTierDescription(tier)
                        }

                        PremiumTier.ANNUAL -> {
                            // These prices come from the view model's latest tiers value, not from
                            // the tiers list already in hand, so that stream must hold a value at
                            // this point.
                            val monthlyPrice = activity.viewModel.tiers.latestValue()
                                .firstOrNull { it.tier == PremiumTier.MONTHLY }
                                ?.product?.price

                            val weeklyPrice = activity.viewModel.tiers.latestValue()
                                .firstOrNull { it.tier == PremiumTier.WEEKLY }
                                ?.product?.price

                            // The annual price is required: if the latest tiers lack an ANNUAL
                            // offer or its product has no price, this throws.
                            val annualPrice = activity.viewModel.tiers.latestValue()
                                .firstOrNull { it.tier == PremiumTier.ANNUAL }
                                ?.product?.price
                                ?: throw IllegalStateException("No yearly price found")

                            // Percent saved by the annual plan over a year of monthly, or else weekly, payments
                            val discount = when {
                                // Monthly is preferred over weekly when both exist. Example:
                                // annual 60 and monthly 10 give 100 - 6000 / 120 = 50. With only
                                // weekly 2 and annual 52, the result is 100 - 5200 / 104 = 50.
                                monthlyPrice != null ->
                                    (100 - (annualPrice * 100) / (monthlyPrice * 12))

                                weeklyPrice != null ->
                                    (100 - (annualPrice * 100) / (weeklyPrice * 52))

                                else -> null
                            }

                            // The discount is formatted with a percent sign and passed to
                            // showLoadingStatus as the ANNUAL card's status text.
                            val discountText = activity.getString(R.string.discount, "$discount%")
                            activity.showLoadingStatus(PremiumTier.ANNUAL, discountText)

                            activity.binding.annualSubscriptionRoot.visibility = View.VISIBLE
                            activity.binding.annualSubscriptionDescription.text =
                                activity.buildTierDescription(tier)
                        }

                        PremiumTier.WEEKLY -> {
                            activity.binding.weeklySubscriptionRoot.visibility = View.VISIBLE
                            activity.binding.weeklySubscriptionDescription.text =
                                activity.buildTierDescription(tier)
                        }

                        PremiumTier.MONTHLY -> {
                            activity.binding.monthlySubscriptionRoot.visibility = View.VISIBLE
                            activity.binding.monthlySubscriptionDescription.text =
                                activity.buildTierDescription(tier)
                        }
                    }

                    // This check runs inside the loop, once per tier. With a single offer,
                    // showLoadingStatus is called with a null tier and empty text.
                    if (tiers.size <= 1)
                        activity.showLoadingStatus(null, "")
                }
            }
        }
    }

    /** Reacts to purchase lifecycle changes and reports their outcome to analytics. */
    private fun handlePurchase(operation: PaywallOperation<*>) {
        // Maps each state to an analytics result label. IDLE maps to an empty label.
        val resultName = when (operation) {
            PaywallSignal.IDLE -> ""
            PaywallSignal.LOADING -> "loading"
            is PaywallFailure -> "failure"
            is PaywallSuccess<*> -> when (operation.data as PurchaseResult) {
                PurchaseResult.SUCCESS -> "success"
                PurchaseResult.NOT_ENTITLED -> "not_entitled"
                PurchaseResult.USER_CANCELLED -> "user_cancelled"
                PurchaseResult.UNKNOWN -> "unknown"
            }
        }

        val bundle = Bundle().apply {
            // An empty label is skipped, so IDLE is logged as paywall_purchase with no result
            // parameter.
            if (resultName.isNotBlank()) putString("result", resultName)
        }
        // Unlike the other sections, this logs directly to Firebase Analytics through the default
        // FirebaseApp's context instead of going through AnalyticsLogger.
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent("paywall_purchase", bundle)

        when (operation) {
            PaywallSignal.IDLE, PaywallSignal.LOADING, is PaywallFailure -> Unit

            is PaywallSuccess<*> -> when (operation.data as PurchaseResult) {
                // Success hides the contact-support view and restarts loading with a thank-you
                // message. The third argument is false here and true for a cancellation.
                PurchaseResult.SUCCESS -> {
                    activity.binding.contactSupportView.visibility = View.GONE

                    val statusTitle = activity.getString(R.string.purchase_successful)
                    val statusMessage =
                        "\uD83C\uDF89  " + activity.getString(R.string.thank_you) + "  \uD83C\uDF89"

                    activity.restartLoading(statusTitle, statusMessage, false)
                }

                // NOT_ENTITLED and UNKNOWN only produce the analytics event above and change no
                // view.
                PurchaseResult.NOT_ENTITLED -> Unit

                PurchaseResult.USER_CANCELLED -> {
                    // A cancelled purchase shows the contact-support view together with a message
                    // asking whether the user has questions.
                    activity.binding.contactSupportView.visibility = View.VISIBLE

                    val statusTitle = activity.getString(R.string.purchase_cancelled)
                    val statusMessage =
                        activity.getString(R.string.do_you_have_questions)

                    activity.restartLoading(statusTitle, statusMessage, true)
                }

                PurchaseResult.UNKNOWN -> Unit
            }
        }

        // The condition holds exactly when operation is a PaywallSuccess. Any handled result
        // resets purchaseState to IDLE, so the view model does not keep a finished result.
        if (operation != PaywallSignal.IDLE && operation != PaywallSignal.LOADING && operation !is PaywallFailure && operation is PaywallSuccess<*>) {
            activity.viewModel.purchaseState.value = PaywallSignal.IDLE
        }
    }

    /** Marks the active plans and sets the correct call to action. */
    private fun handleActiveTiers(operation: PaywallOperation<*>) {
        AnalyticsLogger.logOperation("paywall_active_tiers", operation)

        // Only success changes the UI. Failure, LOADING and IDLE are logged above and otherwise
        // ignored.
        when (operation) {
            is PaywallFailure -> Unit
            PaywallSignal.LOADING -> Unit
            PaywallSignal.IDLE -> Unit

            is PaywallSuccess<*> -> {
                // All cards are made clickable first, so a tier that is no longer active becomes
                // selectable again before the loop disables the active ones.
                activity.binding.lifetimePurchaseRoot.isClickable = true
                activity.binding.weeklySubscriptionRoot.isClickable = true
                activity.binding.monthlySubscriptionRoot.isClickable = true
                activity.binding.annualSubscriptionRoot.isClickable = true

                @Suppress("UNCHECKED_CAST")
                val activeTiers = operation.data as List<PremiumTier>

                // Each branch shows the active-plan text on its card and yields that card's root
                // view, so the trailing isClickable = false applies to whichever card matched.
                activeTiers.forEach { activeTier ->
                    when (activeTier) {
                        PremiumTier.LIFETIME -> {
                            val message = activity.getString(R.string.active_plan)
                            activity.showLoadingStatus(activeTier, message)
                            activity.binding.lifetimePurchaseRoot
                        }

                        PremiumTier.ANNUAL -> {
                            val message = activity.getString(R.string.active_plan)
                            activity.showLoadingStatus(activeTier, message)
                            activity.binding.annualSubscriptionRoot
                        }

                        PremiumTier.WEEKLY -> {
                            val message = activity.getString(R.string.active_plan)
                            activity.showLoadingStatus(activeTier, message)
                            activity.binding.weeklySubscriptionRoot
                        }

                        PremiumTier.MONTHLY -> {
                            val message = activity.getString(R.string.active_plan)
                            activity.showLoadingStatus(activeTier, message)
                            activity.binding.monthlySubscriptionRoot
                        }
                    }.isClickable = false
                }

                if (activeTiers.isNotEmpty()) {
                    // If the tiers stream has no value yet, the button is left unchanged. With
                    // several offers the button is relabelled to change plan. With exactly one
                    // offer it is relabelled and disabled, since no other plan is offered. With
                    // zero offers nothing changes.
                    activity.viewModel.tiers.latestValueOrNull()?.let {
                        if (it.size > 1) {
                            activity.binding.continueButton.text =
                                activity.getString(R.string.change_plan)
                        } else if (it.size == 1) {
                            activity.binding.continueButton.text =
                                activity.getString(R.string.thanks_for_purchasing)
                            activity.binding.continueButton.isEnabled = false
                        }
                    }
                }
            }
        }
    }

    /** Shows the restore progress and resets the restore state once it finishes. */
    private fun handleRestorePurchases(operation: PaywallOperation<*>) {
        AnalyticsLogger.logOperation("paywall_restore_purchases", operation)
        when (operation) {
            // IDLE and LOADING toggle the restore spinner. Success and failure both reset
            // entitlementState to IDLE, and the spinner is only hidden on IDLE, so it stays
            // visible after a result until IDLE is handled here.
            PaywallSignal.IDLE -> activity.binding.restoreProgress.visibility = View.GONE
            PaywallSignal.LOADING -> activity.binding.restoreProgress.visibility = View.VISIBLE
            is PaywallSuccess<*> -> activity.viewModel.entitlementState.value = PaywallSignal.IDLE
            is PaywallFailure -> activity.viewModel.entitlementState.value = PaywallSignal.IDLE
        }
    }
}
