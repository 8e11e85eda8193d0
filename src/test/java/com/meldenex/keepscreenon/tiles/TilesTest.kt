/*
 * Drives the Quick Settings tile services through their lifecycle calls, idling after each step so
 * posted work finishes, with overlay permission granted before every test. A click should toggle
 * one choice in the saved SELECTED_TARGETS_KEY set, restart ForegroundService with all saved
 * choices and update the tile state. The tests also check that other saved choices survive a click
 * and that a listening tile follows choices saved elsewhere. The phone-call tile must be
 * unavailable without READ_PHONE_STATE and do nothing without the pro entitlement.
 */
package com.meldenex.keepscreenon.tiles

import android.Manifest
import android.service.quicksettings.Tile
import com.meldenex.keepscreenon.app
import com.meldenex.keepscreenon.idle
import com.meldenex.keepscreenon.service.tile.AlwaysOnTileService
import com.meldenex.keepscreenon.service.tile.PhoneCallTileService
import com.meldenex.keepscreenon.service.tile.WhileChargingTileService
import com.meldenex.keepscreenon.tiles.Store.modes
import com.meldenex.keepscreenon.tiles.Store.started
import com.meldenex.keepscreenon.ui.MainActivity
import instructions.AlwaysOnInstruction
import instructions.BluetoothConnectEvent
import instructions.WhileChargingInstruction
import model.BluetoothDeviceClass
import model.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class TilesTest {
    @Before
    fun overlayGranted() = ShadowSettings.setCanDrawOverlays(true)

    @Test
    fun alwaysOnTileSwitchesTheChoiceAndTheService() {
        val service = Robolectric.setupService(AlwaysOnTileService::class.java)
        service.onStartListening()
        idle()
        assertEquals("Always on", service.qsTile.label)
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)

        service.onClick()
        idle()
        assertEquals(setOf("ALWAYS_ON"), modes())
        assertEquals(setOf("ALWAYS_ON"), started()!!.keySet())
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)
        // The tile must save in the format MainActivity.loadInstructions reads, so the main screen
        // sees the tile's choice.
        assertEquals(setOf(AlwaysOnInstruction), MainActivity.loadInstructions(Store.preferences))

        service.onClick()
        idle()
        assertEquals(emptySet<String>(), modes())
        // Switching the last choice off still starts the service, with an empty bundle rather than
        // no start.
        assertEquals(emptySet<String>(), started()!!.keySet())
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
    }

    @Test
    fun whileChargingTileKeepsTheOtherChoicesAndFollowsTheMainScreen() {
        val car = Device("Car", "00:11:22:33:44:55", BluetoothDeviceClass.AUDIO_VIDEO)
        Store.save(AlwaysOnInstruction, BluetoothConnectEvent(setOf(car)))
        val service = Robolectric.setupService(WhileChargingTileService::class.java)
        service.onStartListening()
        idle()
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)

        service.onClick()
        idle()
        assertEquals(setOf("ALWAYS_ON", "WHILE_CHARGING", "BLUETOOTH_CONNECTED"), modes())
        val bundle = started()!!
        assertEquals(setOf("ALWAYS_ON", "WHILE_CHARGING", "BLUETOOTH_CONNECTED"), bundle.keySet())
        // The Bluetooth choice keeps its device list through the save and restart, nested as its
        // own bundle under the mode key.
        assertEquals(listOf(car), bundle.getBundle("BLUETOOTH_CONNECTED")!!.getParcelableArrayList<Device>("target_bluetooth_devices"))
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)

        // A choice made on the main screen shows in a listening tile.
        Store.save(AlwaysOnInstruction)
        // Saving AlwaysOn alone drops WHILE_CHARGING, so the listening tile must notice the
        // preference change and turn inactive.
        idle()
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
        // Once listening stops, the state must stay as it was: saving WhileCharging now does not
        // flip the tile to active.
        service.onStopListening()
        Store.save(WhileChargingInstruction)
        idle()
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
    }

    @Test
    fun phoneCallTileNeedsThePermissionAndThePurchase() {
        val service = Robolectric.setupService(PhoneCallTileService::class.java)
        service.onStartListening()
        idle()
        assertEquals("On phone call", service.qsTile.label)
        assertEquals(Tile.STATE_UNAVAILABLE, service.qsTile.state)
        service.onClick()
        idle()
        assertNull(modes())

        // Listening is restarted so the tile reads the new permission; a click then still saves
        // nothing until givePro sets the entitlement flag.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        service.onStopListening()
        service.onStartListening()
        idle()
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
        service.onClick()
        idle()
        assertNull(modes())
        assertNull(started())
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)

        Store.givePro()
        service.onClick()
        idle()
        assertEquals(setOf("WHILE_ON_PHONE_CALL"), modes())
        assertEquals(setOf("WHILE_ON_PHONE_CALL"), started()!!.keySet())
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)
    }
}
