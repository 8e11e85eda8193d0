package app.billing3

import android.view.View
import androidx.lifecycle.viewModelScope
import com.meldenex.core.monetization.NewMonetization
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.R
import kotlinx.coroutines.launch

/**
 * One listener class for every paywall button; the index picks the action: 0 retry loading the
 * tiers, 1 to 4 select lifetime, weekly, monthly or annual, 5 close, 6 restore purchases,
 * 7 purchase the selected tier, 8 contact support.
 */
class PaywallClickListener(private val activity: UpgradeToPremiumActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        when (index) {
            0 -> viewModel.viewModelScope.launch { selectPackages(viewModel) }
            1 -> viewModel.selectTier(PremiumTier.LIFETIME)
            2 -> viewModel.selectTier(PremiumTier.WEEKLY)
            3 -> viewModel.selectTier(PremiumTier.MONTHLY)
            4 -> viewModel.selectTier(PremiumTier.ANNUAL)
            5 -> activity.finish()
            6 -> viewModel.viewModelScope.launch { checkEntitlement(viewModel) }
            7 -> viewModel.viewModelScope.launch { purchaseTier(viewModel, activity) }
            else -> NewMonetization.openSupportMail(activity, activity.getString(R.string.app_name))
        }
    }
}
