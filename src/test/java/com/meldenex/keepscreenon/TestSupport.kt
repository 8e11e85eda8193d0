/*
 * Shared Robolectric helpers for the app's tests. app, idle and waitFor run the main looper.
 * openMain grants the overlay permission and sets up MainActivity. lastServiceStart and runService
 * turn the app's service requests into a running ForegroundService, and keepScreenOnWindows reads
 * the effect of that service. bluetoothDevice builds bonded devices and becomePro sets the pro
 * entitlement.
 */
package com.meldenex.keepscreenon

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.billing.BillingRepository
import com.meldenex.keepscreenon.service.ForegroundService
import com.meldenex.keepscreenon.ui.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper (and its clock) until the condition holds; background work gets time in between. */
fun waitFor(what: String = "condition", condition: () -> Boolean) {
    // Each of the 400 rounds advances 100 ms of looper time, up to 40 simulated seconds in all,
    // and sleeps 5 real ms to give work on other threads a chance to run.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(5)
    }
    // The condition is checked once more, so a timeout fails with the name of what was awaited.
    assertTrue("timed out waiting for $what", condition())
}

fun openMain(): ActivityController<MainActivity> {
    // The permission is granted on every open, because without it MainActivity finishes and opens
    // the permission screen instead.
    ShadowSettings.setCanDrawOverlays(true)
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** The last service start the app asked for, draining the queue. */
fun lastServiceStart(): Intent? {
    var last: Intent? = null
    // Each nextStartedService call removes one queued intent. The loop keeps the last one and
    // returns it when the queue is empty, so calling again right away returns null.
    while (true) last = shadowOf(app).nextStartedService ?: return last
}

fun runService(intent: Intent): ServiceController<ForegroundService> =
    Robolectric.buildService(ForegroundService::class.java, intent).create().startCommand(0, 1).also { idle() }

/** Windows that keep the screen on. */
fun keepScreenOnWindows(): List<View> =
    Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filter {
        (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    }

fun bluetoothDevice(address: String, name: String, majorClass: Int): BluetoothDevice =
    ShadowBluetoothDevice.newInstance(address).also {
        shadowOf(it).setName(name)
        shadowOf(it).setBluetoothClass(
            ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.java, majorClass)),
        )
    }

/** The test's own purchase in the billing stand-in, then the entitlement as the app reloads it. */
fun becomePro(activity: MainActivity) {
    BillingRepository.billingClient.addTestPurchase("pro_version")
    val store = activity.monetization.adLoader
    // This calls loadEntitlements directly instead of cycling the activity, then polls until the
    // flag is saved.
    store.loadEntitlements()
    waitFor("pro entitlement") { store.preferences.getBoolean("pro_entitlement", false) }
}
