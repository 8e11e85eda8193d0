package com.meldenex.keepscreenon.screens

import android.app.Activity
import com.meldenex.keepscreenon.R
import onboarding.FinishPage
import onboarding.InfoPage
import onboarding.IntroPage
import onboarding.OnboardingActivity
import permissionflow.PermissionActivity
import permissionflow.PermissionRequest
import requests.BatteryOptimizationRequest
import requests.OverlayRequest
import requests.UsageAccessRequest

// The app's own onboarding and permission screens name MainActivity, which is not built yet:
// these stand in for them, with the same pages and requests and a target of the test's own.
class Target : Activity()

class Onboarding : OnboardingActivity() {
    override val mainActivityClass = Target::class.java
    override val pages = listOf(
        IntroPage(),
        InfoPage(R.drawable.ic_baseline_lightbulb_24, R.string.keep_screen_on, R.string.keep_screen_on_description),
        InfoPage(R.drawable.ic_pro_24dp, R.string.premium, R.string.premium_description),
        InfoPage(R.drawable.customer_support_24, R.string.help, R.string.help_description),
        FinishPage,
    )
}

abstract class Screen(override val permissionCheck: PermissionRequest) : PermissionActivity() {
    override val targetActivity = Target::class.java
    override val titleRes = R.string.app_name
    override val iconRes = R.mipmap.ic_launcher
    override val requiresOverlay get() = permissionCheck == OverlayRequest
}

class OverlayScreen : Screen(OverlayRequest)
class UsageScreen : Screen(UsageAccessRequest)
class BatteryScreen : Screen(BatteryOptimizationRequest)
