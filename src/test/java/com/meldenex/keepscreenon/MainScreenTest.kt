/*
 * Drives the main screen through its views. Each test opens MainActivity with openMain, toggles a
 * switch or a row, idles the main looper and reads the service start this caused with
 * lastServiceStart. It then runs ForegroundService from that intent with runService and drives the
 * system with battery broadcasts, call states and ACL broadcasts. keepScreenOnWindows counts the
 * windows holding FLAG_KEEP_SCREEN_ON to check the effect. Other tests cover the Bluetooth device
 * list, saving on pause, the overlay permission screen, the review prompt and the first-run
 * tutorial; modes that need pro call becomePro first.
 */
package com.meldenex.keepscreenon

import android.Manifest
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.getkeepsafe.taptargetview.TapTargetView
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.meldenex.keepscreenon.ui.MainActivity
import com.meldenex.keepscreenon.ui.PermissionActivity
import devices.DeviceAdapter
import instructions.AlwaysOnInstruction
import instructions.BluetoothConnectEvent
import model.BluetoothDeviceClass
import model.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A short way to look up the screen's switches by id.
     */
    private fun MainActivity.switch(id: Int) = findViewById<CompoundButton>(id)

    @Test
    fun mainScreenOpensWithItsSwitchesAndBluetoothSection() {
        val activity = openMain().get()
        assertNotNull(activity.monetization)
        // All three mode switches start off on a fresh install.
        for (id in listOf(R.id.always_on_switch, R.id.while_charging_switch, R.id.when_on_phone_call_switch)) {
            assertFalse(activity.switch(id).isChecked)
        }
        // Robolectric's device has no Bluetooth feature, so the notice replaces the instructions.
        assertEquals(app.getString(R.string.device_does_not_support_bluetooth), activity.findViewById<TextView>(R.id.bluetooth_instructions).text)
        // The list's adapter is set even when Bluetooth is unsupported.
        assertNotNull(activity.findViewById<RecyclerView>(R.id.bluetooth_recyclerview).adapter)
    }

    @Test
    fun alwaysOnKeepsTheScreenOnUntilSwitchedOff() {
        val activity = openMain().get()
        // Clicking the row's root view toggles the switch as well, not only a click on the switch
        // itself.
        activity.findViewById<View>(R.id.always_on_root).performClick()
        idle()
        assertTrue(activity.switch(R.id.always_on_switch).isChecked)
        val start = lastServiceStart()!!
        // The service start carries a bundle keyed by mode name, and only ALWAYS_ON is in it.
        assertEquals(setOf("ALWAYS_ON"), start.getBundleExtra("instructions_from_activity")!!.keySet())
        val service = runService(start)
        assertEquals(1, keepScreenOnWindows().size)
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals(app.getString(R.string.screen_will_stay_on), shadowOf(notification).contentText)

        // Switching off makes a new service start. Delivering it to the running service as start
        // id 2 removes the window and makes the service stop itself.
        activity.switch(R.id.always_on_switch).performClick()
        idle()
        service.withIntent(lastServiceStart()!!).startCommand(0, 2)
        idle()
        assertEquals(0, keepScreenOnWindows().size)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun whileChargingFollowsTheBattery() {
        val activity = openMain().get()
        activity.switch(R.id.while_charging_switch).performClick()
        idle()
        // The service runs but adds no window until the battery reports being plugged in.
        runService(lastServiceStart()!!)
        assertEquals(0, keepScreenOnWindows().size)
        // A battery change plugged into AC adds the window; a plug value of 0 removes it again.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        idle()
        assertEquals(1, keepScreenOnWindows().size)
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0))
        idle()
        assertEquals(0, keepScreenOnWindows().size)
    }

    @Test
    fun phoneCallNeedsThePermissionAndPro() {
        val activity = openMain().get()
        val phoneCall = activity.switch(R.id.when_on_phone_call_switch)
        // The first tap happens without the permission: the switch stays off and a request for
        // READ_PHONE_STATE goes out.
        phoneCall.performClick()
        assertFalse(phoneCall.isChecked)
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // With the permission but without pro, the switch still stays off. Draining every started
        // activity shows that the paywall was the only one.
        phoneCall.performClick()
        assertFalse(phoneCall.isChecked)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(listOf(UpgradeToPremiumActivity::class.java.name), started)

        becomePro(activity)
        // Draining the earlier starts means the next lastServiceStart returns the one from this
        // click.
        lastServiceStart()
        phoneCall.performClick()
        idle()
        assertTrue(phoneCall.isChecked)
        runService(lastServiceStart()!!)
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // An off-hook call adds the window and an idle call state removes it.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        idle()
        assertEquals(1, keepScreenOnWindows().size)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        idle()
        assertEquals(0, keepScreenOnWindows().size)
    }

    @Test
    fun bluetoothDevicesAreListedChosenAndFollowed() {
        // The Bluetooth feature is set before opening, so the screen shows the device section
        // instead of the unsupported notice.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        val headset = bluetoothDevice("00:11:22:33:44:55", "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO)
        val watch = bluetoothDevice("66:77:88:99:AA:BB", "Watch", BluetoothClass.Device.Major.WEARABLE)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setBondedDevices(setOf(headset, watch))
        val controller = openMain()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.bluetooth_recyclerview)
        // Without BLUETOOTH_CONNECT, the permission request view shows and the device list hides.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.request_bluetooth_permission).visibility)
        assertEquals(View.GONE, list.visibility)

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // After pause and resume with the permission granted, the list fills with the two bonded
        // devices.
        controller.pause().resume()
        waitFor("two device rows") { list.childCount == 2 }
        assertEquals(View.VISIBLE, list.visibility)
        // Row order is not assumed; the headset row is picked out by its text.
        val row = (0 until 2).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.recycler_view_item_text_view).text == "Headset" }
        assertEquals(R.drawable.ic_baseline_headset_24,
            shadowOf(row.findViewById<ImageView>(R.id.recycler_view_item_image_view).drawable).createdFromResId)

        becomePro(activity)
        // The starts made while becoming pro are drained so that the row click's start is read on
        // its own.
        lastServiceStart()
        row.performClick()
        idle()
        val start = lastServiceStart()!!
        // The chosen devices travel in a nested BLUETOOTH_CONNECTED bundle, under
        // target_bluetooth_devices.
        val chosen = start.getBundleExtra("instructions_from_activity")!!.getBundle("BLUETOOTH_CONNECTED")!!
            .getParcelableArrayList("target_bluetooth_devices", Device::class.java)
        assertEquals(listOf(Device("Headset", "00:11:22:33:44:55", BluetoothDeviceClass.AUDIO_VIDEO)), chosen)

        runService(start)
        assertEquals(0, keepScreenOnWindows().size)
        // An ACL connect from the chosen headset adds the window, and the matching disconnect
        // removes it.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))
        idle()
        assertEquals(1, keepScreenOnWindows().size)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))
        idle()
        assertEquals(0, keepScreenOnWindows().size)

        // A row holder that showed a chosen device, bound again to one that is not chosen.
        val adapter = list.adapter as DeviceAdapter
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.selectedDevices = setOf(adapter.devices[0])
        // Position 0 holds the selected device, so its switch is checked. Rebinding the same
        // holder to position 1 must uncheck it, which means each bind sets the switch state rather
        // than only turning it on.
        adapter.onBindViewHolder(holder, 0)
        assertTrue(holder.switchView.isChecked)
        adapter.onBindViewHolder(holder, 1)
        assertFalse(holder.switchView.isChecked)
    }

    @Test
    fun choicesAreSavedOnPauseAndRestoredSwitchedOn() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val devices = setOf(
            Device("Headset", "00:11:22:33:44:55", BluetoothDeviceClass.AUDIO_VIDEO),
            Device("Car", "66:77:88:99:AA:BB", BluetoothDeviceClass.UNCATEGORIZED),
        )
        val first = openMain()
        // The instructions are added straight to the set, and pause then saves them.
        first.get().instructions.add(AlwaysOnInstruction)
        first.get().instructions.add(BluetoothConnectEvent(devices))
        first.pause()
        // This drains the start made on pause, so the read after the second open belongs to that
        // open alone.
        lastServiceStart()

        // The second open restores the saved choices: the always-on switch is on, both
        // instructions are selected and the service is started again with both modes.
        val activity = openMain().get()
        assertTrue(activity.switch(R.id.always_on_switch).isChecked)
        assertEquals(setOf(AlwaysOnInstruction, BluetoothConnectEvent(devices)), activity.instructions.selected())
        assertEquals(setOf("ALWAYS_ON", "BLUETOOTH_CONNECTED"), lastServiceStart()!!.getBundleExtra("instructions_from_activity")!!.keySet())
    }

    @Test
    fun withoutOverlayPermissionThePermissionScreenLeadsBack() {
        // Without the overlay permission, the main screen finishes at once and opens
        // PermissionActivity.
        ShadowSettings.setCanDrawOverlays(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.isFinishing)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, opened.component!!.className)

        val permission = Robolectric.buildActivity(PermissionActivity::class.java, opened).setup().get()
        permission.findViewById<Button>(R.id.grant_permission_button).performClick()
        // The grant button opens the overlay settings for a result.
        val setting = shadowOf(permission).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.intent.action)
        ShadowSettings.setCanDrawOverlays(true)
        // The result code passed is 0, so going on to MainActivity depends on the permission now
        // being granted, not on the result code.
        shadowOf(permission).receiveResult(setting.intent, 0, null)
        assertEquals(MainActivity::class.java.name, shadowOf(permission).nextStartedActivity.component!!.className)
        assertTrue(permission.isFinishing)
    }

    @Test
    fun reviewPromptFromTheThirdOpen() {
        // Two opens show no dialog; the third open shows the rating dialog.
        repeat(2) { openMain() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        openMain()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.rate_title), shadowOf(dialog).title)
        // The rating bar is found by walking the dialog's view tree.
        val stars = (dialog.window!!.decorView as ViewGroup).findFirst<android.widget.RatingBar>()
        stars.rating = 5f
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Accepting with five stars stores the rating and a last-shown time less than a minute
        // old.
        val review = app.getSharedPreferences("in_app_review_shared_preferences", 0)
        assertEquals(5, review.getInt("in_app_review_user_rating", -1))
        assertTrue(System.currentTimeMillis() - review.getLong("in_app_review_last_shown_date", 0) < 60_000)

        ShadowLog.clear()
        // With five stars just stored, the next open logs an in-app review attempt instead of
        // showing a new dialog, so the latest dialog is still the earlier one.
        val later = openMain()
        idle()
        assertTrue(ShadowLog.getLogsForTag("FA").any { "outcome=play_in_app_dialog_attempt" in it.msg })
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog())
        later.pause().stop().destroy()
    }

    @Test
    fun tutorialHighlightsTheSwitchUntilDismissed() {
        val activity = openMain().get()
        // The tutorial view's private target field, and that target's view field, are read through
        // reflection; they must point at the always-on switch.
        val tutorial = (activity.window.decorView as ViewGroup).findFirst<TapTargetView>()
        val target = ReflectionHelpers.getField<Any>(tutorial, "target")
        assertEquals(activity.switch(R.id.always_on_switch), ReflectionHelpers.getField<View>(target, "view"))
        tutorial.dismiss(true)
        // Two seconds of looper time let the dismissal finish and save the seen flag.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.getSharedPreferences("app_tutorial_shared_pref", 0).getBoolean("main_screen_tutorial_key", false))
        // A fresh open reads that flag and shows no tutorial.
        assertNull((openMain().get().window.decorView as ViewGroup).findFirstOrNull<TapTargetView>())
    }

    private inline fun <reified T : View> ViewGroup.findFirst(): T = findFirstOrNull<T>()!!

    private inline fun <reified T : View> ViewGroup.findFirstOrNull(): T? = views(this).filterIsInstance<T>().firstOrNull()

    /**
     * Lists the root first and then each child's subtree in order, depth first, so findFirst
     * returns the earliest match in that order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
