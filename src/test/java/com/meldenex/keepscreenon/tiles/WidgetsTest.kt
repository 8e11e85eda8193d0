/*
 * Tests home-screen widgets through Robolectric's shadow AppWidgetManager: each widget is created
 * from its receiver and layout, its inflated view is read by text, and a tap clicks widget_root.
 * The main looper is idled after creating or tapping so drawing finishes. Toggle widgets should
 * flip one saved choice, start the service and show On or Off. The phone-call widget may turn on
 * only with the purchase but turns off without it. Selection widgets list saved device names and
 * app labels, or None chosen.
 */
package com.meldenex.keepscreenon.tiles

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.view.View
import android.widget.TextView
import com.meldenex.keepscreenon.app
import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.idle
import com.meldenex.keepscreenon.tiles.Store.modes
import com.meldenex.keepscreenon.tiles.Store.started
import com.meldenex.keepscreenon.widget.AlwaysOnWidgetReceiver
import com.meldenex.keepscreenon.widget.BluetoothDevicesWidgetReceiver
import com.meldenex.keepscreenon.widget.ForegroundAppWidgetReceiver
import com.meldenex.keepscreenon.widget.PhoneCallWidgetReceiver
import instructions.BluetoothConnectEvent
import instructions.PhoneStateEvent
import model.BluetoothDeviceClass
import model.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * The idle lets the drawing posted while creating the widget finish before its views are read.
     */
    private fun widget(receiver: Class<out AppWidgetProvider>, layout: Int): Int =
        manager.createWidget(receiver, layout).also { idle() }

    private fun text(id: Int, viewId: Int) = manager.getViewFor(id).findViewById<TextView>(viewId).text.toString()

    private fun tap(id: Int) {
        // Relies on widget_root carrying the tap action; the idle lets the tap's work and redraw
        // finish.
        manager.getViewFor(id).findViewById<View>(R.id.widget_root).performClick()
        idle()
    }

    @Test
    fun toggleWidgetShowsItsChoiceAndSwitchesItOnTap() {
        ShadowSettings.setCanDrawOverlays(true)
        val id = widget(AlwaysOnWidgetReceiver::class.java, R.layout.widget_toggle)
        assertEquals("Always on", text(id, R.id.widget_title))
        assertEquals("Off", text(id, R.id.widget_text))

        tap(id)
        assertEquals(setOf("ALWAYS_ON"), modes())
        assertEquals(setOf("ALWAYS_ON"), started()!!.keySet())
        assertEquals("On", text(id, R.id.widget_text))

        tap(id)
        assertEquals(emptySet<String>(), modes())
        assertEquals("Off", text(id, R.id.widget_text))
    }

    @Test
    fun phoneCallWidgetSwitchesOnOnlyWithThePurchaseButAlwaysOff() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        val id = widget(PhoneCallWidgetReceiver::class.java, R.layout.widget_toggle)
        tap(id)
        // Without the purchase the tap saves nothing: the key stays absent (null), not an empty
        // set.
        assertNull(modes())
        assertNull(started())
        assertEquals("Off", text(id, R.id.widget_text))

        // Saved earlier (e.g. before the entitlement lapsed): switching it off needs no purchase.
        Store.save(PhoneStateEvent)
        // onUpdate is called by hand so the widget redraws from the preferences just written.
        manager.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        idle()
        assertEquals("On", text(id, R.id.widget_text))
        tap(id)
        assertEquals(emptySet<String>(), modes())
        assertEquals("Off", text(id, R.id.widget_text))
    }

    @Test
    fun selectionWidgetsListTheSavedDevicesAndApps() {
        Store.save(BluetoothConnectEvent(setOf(Device("Car", "00:11:22:33:44:55", BluetoothDeviceClass.AUDIO_VIDEO), Device("Watch", "66:77:88:99:AA:BB", BluetoothDeviceClass.WEARABLE))))
        Store.preferences.edit().putStringSet("SELECTED_APPS_KEY", setOf("com.meldenex.keepscreenon", "org.example.gone")).commit()

        val devices = widget(BluetoothDevicesWidgetReceiver::class.java, R.layout.widget_selection)
        assertEquals("Bluetooth devices", text(devices, R.id.widget_title))
        assertEquals("Car\nWatch", text(devices, R.id.widget_text))
        val apps = widget(ForegroundAppWidgetReceiver::class.java, R.layout.widget_selection)
        assertEquals("Foreground apps", text(apps, R.id.widget_title))
        // An installed package shows its label; one that cannot be found shows its package name as
        // written.
        assertEquals("Keep Screen On\norg.example.gone", text(apps, R.id.widget_text))

        // save() with no arguments clears the choices and the apps key is removed, so both widgets
        // should show None chosen. New widgets are created rather than redrawing the old ids.
        Store.save()
        Store.preferences.edit().remove("SELECTED_APPS_KEY").commit()
        assertEquals("None chosen", text(widget(BluetoothDevicesWidgetReceiver::class.java, R.layout.widget_selection), R.id.widget_text))
        assertEquals("None chosen", text(widget(ForegroundAppWidgetReceiver::class.java, R.layout.widget_selection), R.id.widget_text))
    }
}
