/*
 * Checks the broadcast receiver that restores saved choices by handing it intents directly and
 * waiting for the coroutines it launched. Boot and package-replaced broadcasts, with saved choices
 * and overlay permission, should start ForegroundService with those choices. No choices, another
 * action or no overlay permission should start nothing.
 */
package com.meldenex.keepscreenon.tiles

import android.content.Intent
import com.meldenex.keepscreenon.app
import com.meldenex.keepscreenon.tiles.Store.started
import com.meldenex.keepscreenon.utils.KeepScreenOnBroadcastReceiver
import instructions.AlwaysOnInstruction
import instructions.PhoneStateEvent
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class RestoreTest {
    /** Delivers action to a new receiver and waits for the restore it launched. */
    private fun receive(action: String) {
        val receiver = KeepScreenOnBroadcastReceiver()
        receiver.onReceive(app, Intent(action))
        // Joins only the direct children of the receiver scope's job, which is where the restore
        // is expected to be launched.
        runBlocking { receiver.scope.coroutineContext.job.children.toList().joinAll() }
    }

    @Test
    fun bootAndUpdateStartTheServiceWithTheSavedChoices() {
        ShadowSettings.setCanDrawOverlays(true)
        Store.save(AlwaysOnInstruction, PhoneStateEvent)
        receive(Intent.ACTION_BOOT_COMPLETED)
        assertEquals(setOf("ALWAYS_ON", "WHILE_ON_PHONE_CALL"), started()!!.keySet())
        // started() takes the next start off the shadow's queue, so this reads the start made by
        // the second broadcast.
        receive(Intent.ACTION_MY_PACKAGE_REPLACED)
        assertEquals(setOf("ALWAYS_ON", "WHILE_ON_PHONE_CALL"), started()!!.keySet())
    }

    @Test
    fun nothingStartsWithoutChoicesForOtherActionsOrWithoutOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true)
        receive(Intent.ACTION_BOOT_COMPLETED)
        assertNull(started())

        Store.save(AlwaysOnInstruction)
        receive(Intent.ACTION_USER_PRESENT)
        assertNull(started())

        ShadowSettings.setCanDrawOverlays(false)
        receive(Intent.ACTION_BOOT_COMPLETED)
        assertNull(started())
    }
}
