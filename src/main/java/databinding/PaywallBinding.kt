/*
 * Looks up the paywall screen's views once in an already inflated activity_gopro root and keeps
 * them as fields. The screen's code then reads views without repeated lookups. The only way to get
 * a binding is bind, because the constructor is private. Fields are resolved in declaration order
 * while the constructor runs.
 */
package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.meldenex.keepscreenon.R

/** The views of R.layout.activity_gopro that the paywall reads. */
class PaywallBinding private constructor(val root: View) {
    /**
     * requireViewById throws when an id is missing, so a layout without any of these ids fails
     * here in bind rather than on first use. It needs API level 28.
     */
    val closeButton: ImageButton = root.requireViewById(R.id.close_button)
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)
    val statusContainer: LinearLayout = root.requireViewById(R.id.status_container)
    val loadingProgress: ProgressBar = root.requireViewById(R.id.loading_progress)
    val statusText: TextView = root.requireViewById(R.id.status_text)
    val retryButton: MaterialButton = root.requireViewById(R.id.retry_button)
    val tiersContainer: LinearLayout = root.requireViewById(R.id.tiers_container)
    /**
     * Each tier has a card, a label and a description, and the four tiers follow PremiumTier's
     * order: lifetime, weekly, monthly, annual.
     */
    val lifetimePurchaseRoot: MaterialCardView = root.requireViewById(R.id.lifetime_purchase_root)
    val lifetimeTierLabel: TextView = root.requireViewById(R.id.lifetime_tier_label)
    val lifetimePurchaseDescription: TextView = root.requireViewById(R.id.lifetime_purchase_description)
    val weeklySubscriptionRoot: MaterialCardView = root.requireViewById(R.id.weekly_subscription_root)
    val weeklyTierLabel: TextView = root.requireViewById(R.id.weekly_tier_label)
    val weeklySubscriptionDescription: TextView = root.requireViewById(R.id.weekly_subscription_description)
    val monthlySubscriptionRoot: MaterialCardView = root.requireViewById(R.id.monthly_subscription_root)
    val monthlyTierLabel: TextView = root.requireViewById(R.id.monthly_tier_label)
    val monthlySubscriptionDescription: TextView = root.requireViewById(R.id.monthly_subscription_description)
    val annualSubscriptionRoot: MaterialCardView = root.requireViewById(R.id.annual_subscription_root)
    val annualTierLabel: TextView = root.requireViewById(R.id.annual_tier_label)
    val annualSubscriptionDescription: TextView = root.requireViewById(R.id.annual_subscription_description)
    val messageControls: LinearLayout = root.requireViewById(R.id.message_controls)
    val titleView: TextView = root.requireViewById(R.id.title_view)
    val subtitleView: TextView = root.requireViewById(R.id.subtitle_view)
    val purchaseControls: LinearLayout = root.requireViewById(R.id.purchase_controls)
    val continueButton: MaterialButton = root.requireViewById(R.id.continue_button)
    val termsText: TextView = root.requireViewById(R.id.terms_text)
    val contactSupportView: MaterialButton = root.requireViewById(R.id.contact_support_view)
    val restorePurchasesButton: MaterialButton = root.requireViewById(R.id.restore_purchases_button)
    val restoreProgress: ProgressBar = root.requireViewById(R.id.restore_progress)

    companion object {
        @JvmStatic
        fun bind(root: View) = PaywallBinding(root)
    }
}
