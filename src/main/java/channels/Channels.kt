/*
 * Defines the notification channel that the app's notifications post to.
 */
package channels

import android.app.NotificationChannel
import android.app.NotificationManager

const val CHANNEL_ID = "keep_screen_on"

/**
 * Low importance: shown without sound.
 */
fun channelLowImportance(name: String) = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
