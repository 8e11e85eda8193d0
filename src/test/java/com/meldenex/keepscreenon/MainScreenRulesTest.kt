/*
 * Robolectric tests of the main screen's rules. The instruction set keeps one instruction per mode
 * and reports every change. Saved choices round-trip through the shared store with at most three
 * device slots. ForegroundService needs an instructions bundle. The phone permission flow explains
 * first and then sends the user to settings. ACL broadcasts need BLUETOOTH_CONNECT and a device
 * class. The review dialog returns after a low rating or after twenty days.
 */
package com.meldenex.keepscreenon

import android.Manifest
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import app.dialog.PermissionRequester
import com.meldenex.keepscreenon.service.ForegroundService
import com.meldenex.keepscreenon.ui.MainActivity
import connectivity.monitor.AclReceiver
import app.monitor.DeviceCallbackLambda
import app.monitor.DeviceMonitor
import instructions.AlwaysOnInstruction
import instructions.BluetoothConnectEvent
import instructions.InstructionSet
import instructions.PhoneStateEvent
import main.PhoneStatePermission
import model.BluetoothDeviceClass
import model.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainScreenRulesTest {
    /**
     * Two devices with distinct addresses and classes, shared by several tests.
     */
    private val headset = Device("Headset", "00:11:22:33:44:55", BluetoothDeviceClass.AUDIO_VIDEO)
    private val watch = Device("Watch", "66:77:88:99:AA:BB", BluetoothDeviceClass.WEARABLE)

    @Test
    fun instructionsStayOnePerModeAndEveryChangeIsReported() {
        var updates = 0
        // The lambda counts every change the set reports.
        val set = InstructionSet { updates++ }
        set.add(BluetoothConnectEvent(setOf(headset)))
        // A second Bluetooth instruction replaces the first rather than joining it.
        set.add(BluetoothConnectEvent(setOf(watch)))
        assertEquals(setOf(BluetoothConnectEvent(setOf(watch))), set.selected())
        // Enabling devices merges them into the existing Bluetooth instruction.
        set.setEnabled(setOf(headset), true)
        assertEquals(setOf(BluetoothConnectEvent(setOf(watch, headset))), set.selected())
        set.add(PhoneStateEvent)
        // Disabling every device leaves the Bluetooth instruction empty, and it is dropped.
        set.setEnabled(setOf(watch, headset), false)
        assertEquals(setOf(PhoneStateEvent), set.selected())
        set.add(BluetoothConnectEvent(setOf(watch)))
        // Removal matches by mode, so an instruction with no devices still removes the one holding
        // the watch.
        set.remove(BluetoothConnectEvent(emptySet()))
        assertEquals(setOf(PhoneStateEvent), set.selected())
        // Seven reports, one for each of the seven add, setEnabled and remove calls above.
        assertEquals(7, updates)
    }

    @Test
    fun savedChoicesKeepThreeDeviceSlotsAndSkipPartialOnes() {
        val store = app.getSharedPreferences("app_persistence_sharedPreferences", 0)
        val three = setOf(headset, watch, Device("Car", "01:02:03:04:05:06", BluetoothDeviceClass.UNCATEGORIZED))
        val saved = store.edit()
        MainActivity.saveInstructions(saved, listOf(AlwaysOnInstruction, BluetoothConnectEvent(three)))
        // Also commits a mode list that contains an unknown name; the load skips NO_SUCH_MODE.
        saved.putStringSet("SELECTED_TARGETS_KEY", setOf("ALWAYS_ON", "BLUETOOTH_CONNECTED", "NO_SUCH_MODE")).commit()
        // All three device slots come back inside the one Bluetooth instruction.
        assertEquals(setOf(AlwaysOnInstruction, BluetoothConnectEvent(three)), MainActivity.loadInstructions(store))

        val editor = store.edit()
        MainActivity.saveInstructions(editor, listOf(BluetoothConnectEvent(setOf(headset))))
        // Slot 2 gets an address alone, and the load skips it as a partial slot.
        editor.putString("BLUETOOTH_DEVICE_2_ADDRESS", "AA:AA:AA:AA:AA:AA").commit()
        assertEquals(setOf(BluetoothConnectEvent(setOf(headset))), MainActivity.loadInstructions(store))

        val four = three + Device("Bike", "07:08:09:0A:0B:0C", BluetoothDeviceClass.UNKNOWN)
        // Four devices exceed the three slots, so saving throws.
        assertThrows(RuntimeException::class.java) {
            MainActivity.saveInstructions(store.edit(), listOf(BluetoothConnectEvent(four)))
        }
    }

    @Test
    fun serviceRefusesAStartWithoutInstructionsAndStopsWithNone() {
        assertThrows(RuntimeException::class.java) {
            // Starting the service with an intent that has no instructions extra throws.
            Robolectric.buildService(ForegroundService::class.java, Intent()).create().startCommand(0, 1)
        }
        val empty = Intent().putExtra("instructions_from_activity", android.os.Bundle())
        // An empty instructions bundle makes the service stop itself.
        assertTrue(shadowOf(runService(empty).get()).isStoppedBySelf)
    }

    @Test
    fun phonePermissionExplainsThenSendsToTheSettingsWhenDeniedForGood() {
        val activity = openMain().get()
        val requester = PermissionRequester(activity, 2, PhoneStatePermission.INSTANCE)
        var denied = 0
        // With a rationale due, the request first shows an explanatory dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true)
        // Neither callback should run: the granted one fails the test, and the denied one is
        // counted and must stay at zero.
        requester.request({ error("not granted") }, { denied++ })
        val rationale = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.phone_permission_rationale_title), shadowOf(rationale).title)
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Accepting the rationale asks the system for READ_PHONE_STATE alone.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        requester.onRequestPermissionsResult(1, intArrayOf(-1))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false)
        // A denial with no rationale due is treated as permanent and brings up the settings
        // dialog.
        requester.onRequestPermissionsResult(2, intArrayOf(-1))
        val deniedForGood = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.phone_permission_denied_and_never_show_again_title), shadowOf(deniedForGood).title)
        deniedForGood.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Its positive button opens the app's details settings and finishes the activity without
        // calling the denied callback.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
        assertEquals(0, denied)
    }

    @Test
    fun aclBroadcastsNeedThePermissionAndADeviceClass() {
        val service = runService(Intent().putExtra("instructions_from_activity", android.os.Bundle())).get()
        val seen = mutableListOf<Any?>()
        // Whatever the monitor reports through its lambda is collected in seen.
        val monitor = DeviceMonitor(service, InstructionSet {}, instructions.DeviceStore {}, { seen += it }, 0)
        val receiver = AclReceiver(service, DeviceCallbackLambda(3, monitor), DeviceCallbackLambda(1, monitor), DeviceCallbackLambda(2, monitor))
        val connected = { device: BluetoothDevice -> Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device) }
        val headsetDevice = bluetoothDevice(headset.address, headset.name, BluetoothClass.Device.Major.AUDIO_VIDEO)

        receiver.onReceive(service, connected(headsetDevice))
        // Without BLUETOOTH_CONNECT, the broadcast only reports the missing permission and stores
        // nothing.
        assertEquals(listOf<Any?>(devices.BluetoothConnectPermission.instance), seen)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // A device built from an address alone, with no class, is not stored.
        receiver.onReceive(service, connected(org.robolectric.shadows.ShadowBluetoothDevice.newInstance("01:01:01:01:01:01")))
        assertEquals(emptySet<Device>(), monitor.store.pairedDevices)
        receiver.onReceive(service, connected(headsetDevice))
        // The headset, which has a class, is stored as the matching Device.
        assertEquals(setOf(headset), monitor.store.pairedDevices)
    }

    @Test
    fun reviewDialogReturnsForLowRatingsAndAfterTwentyDays() {
        // Sets the screen-open count to 5 for both cases.
        app.getSharedPreferences("persistentCounter_sharedPreferences", 0).edit().putInt("in_app_review_screen_open_count", 5).commit()
        val review = app.getSharedPreferences("in_app_review_shared_preferences", 0)
        val day = 24 * 60 * 60 * 1000L
        // Two cases: rating 2 shown just now, and rating 5 shown 21 days ago; each must bring the
        // dialog back.
        for ((rating, shown) in listOf(2 to System.currentTimeMillis(), 5 to System.currentTimeMillis() - 21 * day)) {
            review.edit().putInt("in_app_review_user_rating", rating).putLong("in_app_review_last_shown_date", shown).commit()
            ShadowLog.clear()
            openMain()
            assertEquals(app.getString(R.string.rate_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
            // Each showing is also logged under the tag FA with outcome=ratings_dialog.
            assertTrue(ShadowLog.getLogsForTag("FA").any { "outcome=ratings_dialog" in it.msg })
            // Resets the dialogs so the next case reads only its own.
            ShadowAlertDialog.reset()
        }
    }
}
