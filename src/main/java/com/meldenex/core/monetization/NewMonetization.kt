package com.meldenex.core.monetization

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import app.billing3.PaywallItem
import app.monetization.PurchaseStore
import com.google.android.material.appbar.MaterialToolbar
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.R
import util.FeatureKeys

/**
 * The main screen's monetization: the toolbar's go-pro and help items, the ad container and the
 * paywall. As a lifecycle observer it reloads the pro entitlement on every start and follows the
 * stored value.
 */
class NewMonetization(
    scope: LifecycleCoroutineScope,
    private val activity: ComponentActivity,
    val appName: String,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val adContainer: FrameLayout,
    private val products: List<PaywallItem>,
) : DefaultLifecycleObserver, SharedPreferences.OnSharedPreferenceChangeListener {
    /** The store of the pro entitlement; also known as the purchase store. */
    @JvmField
    val adLoader = PurchaseStore(activity, scope)

    init {
        toolbar.inflateMenu(R.menu.main_menu)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.go_pro_menu_item -> startUpgradeActivity(activity)
                R.id.help_menu_item -> openSupportMail(activity, appName)
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        adLoader.preferences.registerOnSharedPreferenceChangeListener(this)
        updateMenu(adLoader.entitlement)
        adLoader.loadEntitlements()
    }

    override fun onStop(owner: LifecycleOwner) {
        adLoader.preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        if (key == "pro_entitlement") updateMenu(adLoader.entitlement)
    }

    /**
     * Toggles the toolbar items and the ad container: without pro the go-pro item and the ad
     * container show, with pro only the help item does.
     */
    private fun updateMenu(showHelp: Boolean) {
        toolbar.menu.findItem(R.id.go_pro_menu_item).isVisible = !showHelp
        toolbar.menu.findItem(R.id.help_menu_item).isVisible = showHelp
        adContainer.visibility = if (showHelp) View.GONE else View.VISIBLE
    }

    fun startUpgradeActivity(activity: Activity) {
        val intent = Intent(activity, UpgradeToPremiumActivity::class.java)
        intent.putExtra("app_features_count_key", products.size)
        products.forEachIndexed { i, item ->
            intent.putExtra(FeatureKeys.firstIntKey(i), item.iconRes)
            intent.putExtra(FeatureKeys.secondIntKey(i), item.textRes)
            intent.putExtra(FeatureKeys.boolKey(i), item.proOnly)
        }
        activity.startActivity(intent)
    }

    companion object {
        const val SUPPORT_EMAIL = "support@example.com"

        /** Opens a mail to support whose subject names the app, e.g. "Keep Screen On - Customer Support". */
        @JvmStatic
        fun openSupportMail(activity: Activity, appName: String) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL"))
                .putExtra(Intent.EXTRA_SUBJECT, "$appName - Customer Support")
            activity.startActivity(intent)
        }
    }
}
