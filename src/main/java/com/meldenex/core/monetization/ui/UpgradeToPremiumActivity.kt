/*
 * Sets up a paywall screen whose feature list comes from intent extras, and whose purchase
 * controls follow LiveData from SubscriptionViewModel. onCreate inflates the layout, logs a shown
 * event, hides the purchase controls and starts package selection in the view model's scope. It
 * then attaches observers and click listeners that pass integer codes to shared handler classes.
 * The other methods update one part of the screen when called: the loading animation, the tier
 * status label and a tier's description text.
 */
package com.meldenex.core.monetization.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.card.MaterialCardView
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.app
import com.meldenex.keepscreenon.R
import app.billing3.FeaturesAdapter
import app.billing3.ProTiersAnimation
import app.billing3.selectPackages
import app.billing3.PaywallClickListener
import app.billing3.PaywallStateHandler
import app.billing3.PremiumTier
import app.billing3.SubscriptionViewModel
import app.billing3.PaywallItem
import app.billing3.TierOffer
import app.billing3.TierSelectionUpdater
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.FeatureKeys
import databinding.PaywallBinding

class UpgradeToPremiumActivity : AppCompatActivity() {
    lateinit var binding: PaywallBinding
    val viewModel by viewModels<SubscriptionViewModel> { SubscriptionViewModel.FACTORY }
    /**
     * Holds the running animation coroutine so restartLoading can cancel it before starting the
     * next one.
     */
    var loadJob: Job? = null

    companion object {
        const val DEFAULT_INDEX: Int = 0

        // Outlines the card when it is selected, removes the outline otherwise
        @JvmStatic
        fun setCardSelected(card: MaterialCardView, selected: Boolean) {
            // The _2dp dimension resource is converted to whole pixels; a width of 0 removes the
            // outline.
            card.strokeWidth = if (selected) card.resources.getDimensionPixelSize(R.dimen._2dp) else 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // The layout is inflated with no parent and then bound, so binding.root is what gets
        // passed to setContentView.
        binding = PaywallBinding.bind(inflater.inflate(R.layout.activity_gopro, null, false))
        setContentView(binding.root)
        val app = Firebase.app
        // onCreate runs again each time the activity is recreated, so the event is logged again
        // each time, with an empty Bundle of parameters.
        FirebaseAnalytics.getInstance(app.applicationContext).logEvent("paywall_shown", Bundle())

        //
        // Initial setup
        //

        binding.messageControls.visibility = View.GONE
        binding.termsText.visibility = View.GONE
        binding.continueButton.visibility = View.GONE
        binding.restorePurchasesButton.visibility = View.GONE
        // The continue button starts disabled as well as hidden.
        binding.continueButton.isEnabled = false

        // The integer picks the action that PaywallClickListener runs. In this method, codes 0 to
        // 8 are each used once.
        binding.retryButton.setOnClickListener(PaywallClickListener(this, 0))
        viewModel?.let { vm ->
            vm.viewModelScope.launch { selectPackages(vm) }
        }

        //
        // Observing
        //

        viewModel?.let { vm -> vm.tiers.observe(this, Observer(PaywallStateHandler(this, 0))) }
        // The same handler class takes a different code for each LiveData: 0 for tiers, 1 for
        // purchase, 2 for restore and 3 for entitlement. The observers are tied to this activity's
        // lifecycle.
        viewModel?.let { vm -> vm.purchaseState.observe(this, Observer(PaywallStateHandler(this, 1))) }
        viewModel?.let { vm -> vm.restoreState.observe(this, Observer(PaywallStateHandler(this, 2))) }
        viewModel?.let { vm -> vm.entitlementState.observe(this, Observer(PaywallStateHandler(this, 3))) }
        viewModel?.let { vm -> vm.selectedTier.observe(this, Observer(TierSelectionUpdater(this))) }

        //
        // Populating features list
        //

        val intent = getIntent()
        val extras = intent.extras
        // Starting this activity without extras throws, so callers must always supply a Bundle.
        if (extras == null) {
            throw java.lang.IllegalStateException("Bundle can't be null")
        }

        val hasKey = extras.containsKey("app_features_count_key")
        // If the count key is missing, getInt returns 0 and the list is empty. A count of 3 reads
        // indices 0, 1 and 2. Any missing per-item key reads as 0 or false.
        val features = (0 until extras.getInt("app_features_count_key")).map { i ->
            val hasStringKey = extras.containsKey(FeatureKeys.firstIntKey(i))
            val hasImageKey = extras.containsKey(FeatureKeys.secondIntKey(i))
            val hasShowLimitedCheckKey = extras.containsKey(FeatureKeys.boolKey(i))
            PaywallItem(
                extras.getInt(FeatureKeys.firstIntKey(i)),
                extras.getInt(FeatureKeys.secondIntKey(i)),
                extras.getBoolean(FeatureKeys.boolKey(i))
            )
        }

        features.isEmpty()

        val adapter = FeaturesAdapter(features)
        binding.recyclerView.adapter = adapter
        // A default LinearLayoutManager shows the features as one vertical scrolling list.
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)

        //
        // Go Pro list
        //

        binding.lifetimePurchaseRoot.setOnClickListener(PaywallClickListener(this, 1))
        // Codes 1 to 4 map to the lifetime, weekly, monthly and annual cards.
        binding.weeklySubscriptionRoot.setOnClickListener(PaywallClickListener(this, 2))
        binding.monthlySubscriptionRoot.setOnClickListener(PaywallClickListener(this, 3))
        binding.annualSubscriptionRoot.setOnClickListener(PaywallClickListener(this, 4))

        binding.closeButton.setOnClickListener(PaywallClickListener(this, 5))
        binding.restorePurchasesButton.setOnClickListener(PaywallClickListener(this, 6))
        binding.continueButton.setOnClickListener(PaywallClickListener(this, 7))
        binding.contactSupportView.setOnClickListener(PaywallClickListener(this, 8))
    }

    fun restartLoading(value: String, text: String, spin: Boolean) {
        // Cancelling first keeps only one animation running. Because lifecycleScope is used, the
        // job also ends when the activity is destroyed.
        loadJob?.let { job -> job.cancel() }
        loadJob = lifecycleScope.launch { ProTiersAnimation(this@UpgradeToPremiumActivity, value, text, spin).run() }
    }

    fun showLoadingStatus(
        tier: PremiumTier?,
        text: String
    ) {
        // All four labels are hidden first, so at most one is visible afterwards. A null tier
        // leaves all of them hidden and the text unchanged.
        binding.lifetimeTierLabel.visibility = View.GONE
        binding.weeklyTierLabel.visibility = View.GONE
        binding.monthlyTierLabel.visibility = View.GONE
        binding.annualTierLabel.visibility = View.GONE

        val view = when (tier) {
            PremiumTier.LIFETIME -> { binding.lifetimeTierLabel.visibility = View.VISIBLE; binding.lifetimeTierLabel }
            PremiumTier.WEEKLY -> { binding.weeklyTierLabel.visibility = View.VISIBLE; binding.weeklyTierLabel }
            PremiumTier.MONTHLY -> { binding.monthlyTierLabel.visibility = View.VISIBLE; binding.monthlyTierLabel }
            PremiumTier.ANNUAL -> { binding.annualTierLabel.visibility = View.VISIBLE; binding.annualTierLabel }
            else -> return
        }
        view.text = text
    }

    fun buildTierDescription(availableTier: TierOffer): String {
        // The product's description fills the price placeholder in each tier string.
        val price = availableTier.product.description
        var baseDescription =
            when (availableTier.tier) {
                // This when has no else branch, so these four cases must cover every PremiumTier
                // value for it to compile.
                PremiumTier.LIFETIME -> getString(R.string.lifetime_purchase_description, price)
                PremiumTier.ANNUAL -> getString(R.string.annual_subscription_description, price)
                PremiumTier.WEEKLY -> getString(R.string.weekly_subscription_description, price)
                PremiumTier.MONTHLY -> getString(R.string.monthly_subscription_description, price)
            }

        if (availableTier.product.isSubscription) {
            // For a subscription, the tier sentence is nested inside the free-trial template.
            // Otherwise it is returned unchanged.
            baseDescription = getString(R.string.subscription_free_trial, baseDescription)
        }
        return baseDescription
    }
}
