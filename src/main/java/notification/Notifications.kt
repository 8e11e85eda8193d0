package notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import channels.CHANNEL_ID
import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.ui.MainActivity

/** The service's notification while no instruction keeps the screen on. */
fun compatNotification(context: Context): Notification =
    compatNotification(
        context,
        context.getString(R.string.app_name),
        context.getString(R.string.waiting_for_conditions),
        R.drawable.ic_baseline_lightbulb_24,
    )

/** A notification on the app's channel that opens the main screen. */
fun compatNotification(context: Context, title: String, text: String, icon: Int): Notification =
    NotificationCompat.Builder(context, CHANNEL_ID)
        .setContentTitle(title)
        .setContentText(text)
        .setSmallIcon(icon)
        .setOngoing(true)
        .setContentIntent(
            PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE),
        )
        .build()
