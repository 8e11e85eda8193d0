/*
 * Builds a home-screen widget that lists either the saved Bluetooth device names or the labels of
 * the picked apps. kind chooses the list, and any kind other than 0 gives the apps. Names are
 * sorted and shown one per line, with a placeholder string when none are saved.
 */
package widgets

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.widget.RemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import com.meldenex.keepscreenon.R
import instructions.BluetoothConnectEvent
import settings.SettingsRepository

/**
 * Shows what was chosen: kind 0 the saved Bluetooth devices, 1 the apps picked in the app picker
 * (their labels, or the package name of an app no longer installed).
 */
class SelectionWidget(private val kind: Int) : GlanceAppWidget() {
    override suspend fun provideViews(context: Context, tap: PendingIntent): RemoteViews {
        val settings = SettingsRepository(context, 0)
        val names = if (kind == 0) {
            // Gathers every device of every saved Bluetooth instruction, so names from all slots
            // appear.
            settings.selected().filterIsInstance<BluetoothConnectEvent>().flatMap { event -> event.devices.map { it.name } }
        } else {
            // Reads the picker's package set straight from the store; a missing key gives an empty
            // list.
            settings.preferences.getStringSet("SELECTED_APPS_KEY", emptySet())!!.map { label(context, it) }
        }
        val views = RemoteViews(context.packageName, R.layout.widget_selection)
        views.setTextViewText(R.id.widget_title, context.getString(if (kind == 0) R.string.bluetooth_devices else R.string.foreground_apps))
        views.setTextViewText(R.id.widget_text, if (names.isEmpty()) context.getString(R.string.widget_none) else names.sorted().joinToString("\n"))
        return views
    }

    /**
     * Falls back to the raw package name when the package manager cannot find the app.
     */
    private fun label(context: Context, packageName: String): String = try {
        val packageManager = context.packageManager
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }
}
