package com.meldenex.keepscreenon.tiles

import com.meldenex.keepscreenon.tiles.Store.modes
import com.meldenex.keepscreenon.tiles.Store.started
import instructions.BluetoothConnectEvent
import instructions.PhoneStateEvent
import instructions.WhileChargingInstruction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Instructions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsRepository

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val settings = SettingsRepository(Store.app, 0)

    @Test
    fun instructionsAreTheSavedModes() = runBlocking {
        assertEquals(Instructions(false, false, false), settings.instructions.first())
        Store.save(WhileChargingInstruction, PhoneStateEvent, BluetoothConnectEvent(emptySet()))
        assertEquals(Instructions(false, true, true), settings.instructions.first())
    }

    @Test
    fun aChangeIsSavedButNotSentWithoutOverlayPermission() = runBlocking {
        settings.setAlways(true)
        assertEquals(setOf("ALWAYS_ON"), modes())
        assertNull(started())
    }
}
