// Stand-in for Jetpack Glance's GlanceAppWidgetReceiver: an AppWidgetProvider that draws its widgets
// from getGlanceAppWidget() and sends taps (a broadcast to itself) to that widget.
package androidx.glance.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract val glanceAppWidget: GlanceAppWidget

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        work { draw(context, appWidgetManager, appWidgetIds) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_TAP) return super.onReceive(context, intent)
        work {
            glanceAppWidget.onTap(context)
            val manager = AppWidgetManager.getInstance(context)
            draw(context, manager, manager.getAppWidgetIds(ComponentName(context, javaClass)))
        }
    }

    private suspend fun draw(context: Context, manager: AppWidgetManager, ids: IntArray) {
        val tap = PendingIntent.getBroadcast(
            context, 0, Intent(context, javaClass).setAction(ACTION_TAP),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        for (id in ids) manager.updateAppWidget(id, glanceAppWidget.provideViews(context, tap))
    }

    /** Runs block on the main thread, keeping the broadcast alive until it is done. */
    private fun work(block: suspend () -> Unit) {
        val pending = goAsync()
        MainScope().launch {
            try {
                block()
            } finally {
                pending?.finish()
            }
        }
    }

    companion object {
        const val ACTION_TAP = "androidx.glance.appwidget.action.TAP"
    }
}
