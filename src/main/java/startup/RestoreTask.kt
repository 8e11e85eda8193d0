package startup

import android.content.Context
import com.meldenex.keepscreenon.utils.KeepScreenOnBroadcastReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import settings.SettingsRepository

/**
 * The restore after a boot or an app update, launched by the receiver: when any choice is saved,
 * ForegroundService is started with the saved choices (if overlay permission is held). completion
 * is the launcher's slot for a continuation; the receiver passes null.
 */
class RestoreTask(
    private val receiver: KeepScreenOnBroadcastReceiver,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = SettingsRepository(context, 0)
        val selected = settings.selected()
        if (selected.isNotEmpty()) settings.start(selected)
    }
}
