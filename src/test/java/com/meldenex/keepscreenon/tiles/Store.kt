package com.meldenex.keepscreenon.tiles

import android.os.Bundle
import com.meldenex.keepscreenon.app
import com.meldenex.keepscreenon.service.ForegroundService
import com.meldenex.keepscreenon.ui.MainActivity
import instructions.Instruction
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** The main screen's store and the service starts, as the tests of this folder read them. */
object Store {
    val preferences get() = app.getSharedPreferences("app_persistence_sharedPreferences", 0)

    fun modes(): Set<String>? = preferences.getStringSet("SELECTED_TARGETS_KEY", null)

    /** Saves the choices as the main screen does in onPause. */
    fun save(vararg selected: Instruction) {
        val editor = preferences.edit()
        MainActivity.saveInstructions(editor, selected.toList())
        editor.apply()
    }

    /** The bundle of the next ForegroundService start, or null when nothing was started. */
    fun started(): Bundle? = shadowOf(app).nextStartedService?.let {
        assertEquals(ForegroundService::class.java.name, it.component!!.className)
        it.getBundleExtra("instructions_from_activity")
    }

    fun givePro() = app.getSharedPreferences("com.example.core.monetization.IabHelper", 0).edit().putBoolean("pro_entitlement", true).commit()
}
