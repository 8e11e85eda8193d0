/*
 * Tests the overlay, usage-access and battery-optimisation screens, each a PermissionActivity,
 * with Robolectric shadows toggling each grant. askThenGoOn covers the ungranted path: app name
 * and launcher icon shown, the grant button opening the matching settings intent, and moving on to
 * MainActivity only on a resume after the grant. grantedFromStart checks that an already granted
 * screen goes straight on. The last test checks that the static isGranted checks ignore another
 * package's grant.
 */
package com.meldenex.keepscreenon.screens

import android.app.AppOpsManager
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.ui.MainActivity
import com.meldenex.keepscreenon.ui.permission.BatteryOptimizationPermissionActivity
import com.meldenex.keepscreenon.ui.permission.OverlayPermissionActivity
import com.meldenex.keepscreenon.ui.permission.UsageAccessPermissionActivity
import org.junit.Assert.assertEquals
import permissionflow.PermissionActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import requests.BatteryOptimizationRequest
import requests.UsageAccessRequest

@RunWith(RobolectricTestRunner::class)
class PermissionScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    private val packageUri = "package:" + context.packageName

    /**
     * Sets the GET_USAGE_STATS app-op for this process's uid and a package. MODE_ALLOWED for
     * another package with MODE_IGNORED for ours must still leave UsageAccessRequest.isGranted
     * false.
     */
    private fun grantUsage(mode: Int, pkg: String = context.packageName) = shadowOf(
        context.getSystemService(AppOpsManager::class.java),
    ).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, mode)

    private fun grantBattery(granted: Boolean, pkg: String = context.packageName) =
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(pkg, granted)

    /** Not granted: title, icon, button to the setting; granted there: on to the target. */
    private fun askThenGoOn(screen: Class<out PermissionActivity>, action: String, data: String?, grant: () -> Unit) {
        val controller = Robolectric.buildActivity(screen).setup()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.app_name), activity.findViewById<TextView>(R.id.permission_screen_title).text)
        assertEquals(R.mipmap.ic_launcher,
            shadowOf(activity.findViewById<ImageView>(R.id.permission_screen_icon).drawable).createdFromResId)
        activity.findViewById<Button>(R.id.permission_screen_grant).performClick()
        val setting = shadowOf(activity).nextStartedActivity
        assertEquals(action to data, setting.action to setting.dataString)
        // Returning from settings without granting: the screen is expected to stay open and
        // recheck only on the later resume.
        controller.pause().resume()
        assertFalse(activity.isFinishing)
        grant()
        controller.pause().resume()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Runs after askThenGoOn has granted the permission in the same test, so setup alone must
     * redirect to MainActivity and finish.
     */
    private fun grantedFromStart(screen: Class<out PermissionActivity>) {
        val activity = Robolectric.buildActivity(screen).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun overlayScreen() {
        askThenGoOn(OverlayPermissionActivity::class.java, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri) {
            ShadowSettings.setCanDrawOverlays(true)
        }
        grantedFromStart(OverlayPermissionActivity::class.java)
    }

    @Test
    fun usageAccessScreen() {
        // Usage access is set ignored first so the screen starts ungranted; the other two screens
        // rely on their shadows starting ungranted.
        grantUsage(AppOpsManager.MODE_IGNORED)
        askThenGoOn(UsageAccessPermissionActivity::class.java, Settings.ACTION_USAGE_ACCESS_SETTINGS, null) {
            grantUsage(AppOpsManager.MODE_ALLOWED)
        }
        grantedFromStart(UsageAccessPermissionActivity::class.java)
    }

    @Test
    fun batteryOptimizationScreen() {
        askThenGoOn(BatteryOptimizationPermissionActivity::class.java, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri) {
            grantBattery(true)
        }
        grantedFromStart(BatteryOptimizationPermissionActivity::class.java)
    }

    @Test
    fun grantedChecksCountOnlyThisAppsOwnGrant() {
        grantUsage(AppOpsManager.MODE_ALLOWED, "com.example.other")
        // MODE_DEFAULT counts as not granted too, just like ignored and errored.
        for (mode in listOf(AppOpsManager.MODE_DEFAULT, AppOpsManager.MODE_IGNORED, AppOpsManager.MODE_ERRORED)) {
            grantUsage(mode)
            assertFalse(UsageAccessRequest.isGranted(context))
        }
        grantBattery(true, "com.example.other")
        assertFalse(BatteryOptimizationRequest.isGranted(context))
    }
}
