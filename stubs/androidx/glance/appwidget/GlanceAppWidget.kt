// Stand-in for Jetpack Glance's GlanceAppWidget (Glance needs the Compose compiler and AAR resources,
// which do not build here): a widget's content, given as plain RemoteViews, and what a tap on it does.
package androidx.glance.appwidget

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews

abstract class GlanceAppWidget {
    /** The widget's views for the current state; tap is the action for views that react to a tap. */
    abstract suspend fun provideViews(context: Context, tap: PendingIntent): RemoteViews

    /** Runs when the widget is tapped; the widget is drawn again afterwards. */
    open suspend fun onTap(context: Context) {}
}
