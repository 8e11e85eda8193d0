/*
 * Renders an on/off home-screen widget for one saved choice and flips that choice on a tap.
 * Drawing and tapping both take only the first value of SettingsRepository's instructions flow.
 * The tap writes through the repository's setters, which save the change and send the choices
 * again to ForegroundService.
 */
package widgets

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import com.meldenex.keepscreenon.R
import kotlinx.coroutines.flow.first
import model.Instructions
import settings.SettingsRepository

/**
 * A home-screen switch for one saved choice: kind 0 always on, 1 phone call, 2 while charging. It
 * shows the choice's label and state, and a tap switches it as the matching tile does.
 */
class ToggleWidget(private val kind: Int) : GlanceAppWidget() {
    /**
     * Any kind other than 0 or 1 falls to whileCharging, matching the label chosen below.
     */
    private fun enabled(instructions: Instructions) = when (kind) {
        0 -> instructions.always
        1 -> instructions.onPhoneCall
        else -> instructions.whileCharging
    }

    override suspend fun provideViews(context: Context, tap: PendingIntent): RemoteViews {
        val instructions = SettingsRepository(context, 0).instructions.first()
        val label = when (kind) {
            0 -> R.string.always
            1 -> R.string.phone_call
            else -> R.string.when_charging
        }
        val views = RemoteViews(context.packageName, R.layout.widget_toggle)
        views.setTextViewText(R.id.widget_title, context.getString(label))
        views.setTextViewText(R.id.widget_text, context.getString(if (enabled(instructions)) R.string.widget_on else R.string.widget_off))
        views.setOnClickPendingIntent(R.id.widget_root, tap)
        return views
    }

    override suspend fun onTap(context: Context) {
        val settings = SettingsRepository(context, 0)
        // Inverts the current state, so an enabled choice is switched off and a disabled one on.
        val enable = !enabled(settings.instructions.first())
        when (kind) {
            0 -> settings.setAlways(enable)
            // Switching on does nothing when the pro entitlement or READ_PHONE_STATE is missing,
            // so the choice stays off.
            1 -> settings.setOnPhoneCall(enable)
            else -> settings.setWhileCharging(enable)
        }
    }
}
