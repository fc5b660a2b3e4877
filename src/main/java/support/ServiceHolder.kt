package support

import android.content.ComponentName
import android.service.quicksettings.TileService
import android.widget.Toast
import app.async.ResolutionRepository
import app.resolution2.ResolutionManager
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.ui.qstiles.QSTileResSw
import controller.ResolutionResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resolution.CurrentlyApplied
import resolution.NotTested
import resolution.ResolutionState
import resolution.TileNoResoEvent
import resolution.TileUnsupportedEvent
import resolution.Success as TileSuccess

/**
 * The tile's resolution cycler: it names the resolution the display shows and moves on to the
 * next row marked for the tile (enableQs), applying it through the engine.
 */
class ServiceHolder(
    private val tile: QSTileResSw,
    private val repository: ResolutionRepository,
    private val resolutionManager: ResolutionManager
) {

    /**
     * The name of the first row that matches the display now; without one (or without a name) the
     * size as the ids write it, "HxW".
     */
    suspend fun resolveResourceName(): String {
        val current = resolutionManager.getCurrentResolution()
        return repository.resolutions.first().firstOrNull { resolutionManager.isSameAsCurrent(it) }?.resName
            ?: current.id.substringBefore(':')
    }

    /**
     * Applies the marked row after the one the display shows (the first one when it shows none)
     * and returns its name for the label. The result reaches the tile later as a state. Nothing is
     * applied, and null returned, when no row is marked, when the next row is already applied or
     * when it has not been tested.
     */
    suspend fun cycle(): String? {
        val marked = repository.resolutions.first().filter { it.enableQs }
        if (marked.isEmpty()) {
            post(TileNoResoEvent.INSTANCE)
            return null
        }
        val next = marked[(marked.indexOfFirst { resolutionManager.isSameAsCurrent(it) } + 1) % marked.size]
        if (resolutionManager.isSameAsCurrent(next)) {
            post(CurrentlyApplied(next.resName!!))
            return null
        }
        if (!next.isTested) {
            post(NotTested(next.id))
            return null
        }
        resolutionManager.applyResolutionAsync(tile.resources, next, false, null, 0, null) { result ->
            onResult(next, result)
        }
        return next.resName
    }

    /**
     * Success names the resolution on the tile and asks for a listening pass; any other result
     * shows its message and sends the tile back to the resolution the display shows.
     */
    private fun onResult(details: ResolutionDetails, result: ResolutionResult) {
        if (result == controller.Success) {
            post(TileSuccess(details.resName!!))
            val context = tile.applicationContext
            TileService.requestListeningState(context, ComponentName(context, QSTileResSw::class.java))
            return
        }
        result.message(tile)?.let { Toast.makeText(tile, it, Toast.LENGTH_SHORT).show() }
        post(TileUnsupportedEvent.INSTANCE)
    }

    private fun post(state: ResolutionState) {
        (tile.application as PixelsApp).launch {
            tile.setTileState(state)
        }
    }
}
