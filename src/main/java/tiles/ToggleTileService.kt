/*
 * Base for quick-settings tiles that each mirror one saved choice from SettingsRepository. While
 * the panel listens, a main-scope coroutine collects the instructions flow and redraws the tile on
 * each change. A click reads the current instructions once and passes them to the subclass's
 * toggle. onDestroy cancels the whole scope.
 */
package tiles

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.Instructions
import settings.SettingsRepository
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A quick-settings tile for one saved choice: it shows the choice while the panel listens and
 * switches it on a click. Unavailable tiles ignore clicks.
 */
abstract class ToggleTileService : TileService() {
    private val scope = MainScope()
    private var listening: Job? = null

    val settings: SettingsRepository by lazy { SettingsRepository(this, 0) }

    abstract fun getLabelRes(): Int

    abstract fun isAvailable(tileService: ToggleTileService): Boolean

    abstract fun isEnabled(instructions: Instructions): Boolean

    /** Switches the choice; returns COROUTINE_SUSPENDED while frame is still to be resumed. */
    abstract fun toggle(instructions: Instructions, frame: TileContinuation): Any?

    override fun onStartListening() {
        super.onStartListening()
        // Drops any earlier collection so two collectors never redraw the same tile.
        listening?.cancel()
        listening = scope.launch { settings.instructions.collect { show(it) } }
    }

    override fun onStopListening() {
        listening?.cancel()
        listening = null
        super.onStopListening()
    }

    override fun onClick() {
        super.onClick()
        if (!isAvailable(this)) return
        scope.launch {
            val instructions = settings.instructions.first()
            // If toggle returns COROUTINE_SUSPENDED, the coroutine waits until the write resumes
            // it; any other return value ends it at once.
            suspendCoroutineUninterceptedOrReturn<Unit> { toggle(instructions, TileContinuation(it)) }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun show(instructions: Instructions) {
        // When no tile is bound, nothing is drawn.
        val tile = qsTile ?: return
        tile.label = getString(getLabelRes())
        tile.state = when {
            // Availability is checked first, so an unavailable tile never shows active even when
            // its choice is saved.
            !isAvailable(this) -> Tile.STATE_UNAVAILABLE
            isEnabled(instructions) -> Tile.STATE_ACTIVE
            else -> Tile.STATE_INACTIVE
        }
        tile.updateTile()
    }
}
