package settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.meldenex.keepscreenon.service.ForegroundService
import com.meldenex.keepscreenon.ui.MainActivity
import devices.MainActivityAction
import instructions.AlwaysOnInstruction
import instructions.Instruction
import instructions.PhoneStateEvent
import instructions.WhileChargingInstruction
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import model.Instructions

/**
 * The main screen's saved choices as the tiles, widgets and the boot restore see them. Reads and
 * writes go through MainActivity's store, and every change is sent to ForegroundService in the
 * bundle MainActivityAction builds. kind only tells the callers apart; every kind uses the same
 * store and service.
 */
class SettingsRepository(@JvmField val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("app_persistence_sharedPreferences", Context.MODE_PRIVATE)

    /** The current choices, sent again whenever the store changes. */
    val instructions: Flow<Instructions> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(read()) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(read())
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /** The saved instructions, as the main screen restores them. */
    @Suppress("UNCHECKED_CAST")
    fun selected(): Set<Instruction> = MainActivity.loadInstructions(preferences) as Set<Instruction>

    private fun read(): Instructions = selected().let {
        Instructions(AlwaysOnInstruction in it, WhileChargingInstruction in it, PhoneStateEvent in it)
    }

    suspend fun setAlways(enabled: Boolean) = set(AlwaysOnInstruction, enabled)

    suspend fun setWhileCharging(enabled: Boolean) = set(WhileChargingInstruction, enabled)

    /**
     * The phone-call mode is pro only and follows the call state, so it is switched on only with the
     * cached entitlement and READ_PHONE_STATE, as on the main screen. Switching it off is always
     * allowed.
     */
    suspend fun setOnPhoneCall(enabled: Boolean) {
        val pro = context.getSharedPreferences("com.example.core.monetization.IabHelper", 0).getBoolean("pro_entitlement", false)
        val permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        if (enabled && !(pro && permitted)) return
        set(PhoneStateEvent, enabled)
    }

    private fun set(instruction: Instruction, enabled: Boolean) {
        val selected = selected().toMutableSet()
        if (enabled) selected.add(instruction) else selected.remove(instruction)
        val editor = preferences.edit()
        MainActivity.saveInstructions(editor, selected)
        editor.apply()
        start(selected)
    }

    /**
     * Sends the instructions to ForegroundService (an empty set stops it). As on the main screen, the
     * service starts only while overlay permission is held.
     */
    fun start(selected: Set<Instruction>) {
        if (!Settings.canDrawOverlays(context)) return
        val intent = Intent(context, ForegroundService::class.java)
        intent.putExtra("instructions_from_activity", MainActivityAction.bundleOf(selected))
        context.startService(intent)
    }
}
