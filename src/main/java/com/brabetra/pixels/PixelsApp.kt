package com.brabetra.pixels

import android.app.Application
import android.view.Display
import app.async.ResolutionRepository
import app.async.SettingsStore
import app.di.ResolutionListLoader
import app.resolution2.ResolutionManager
import app.services.AdServiceHolder
import calc.calculateDPISe
import com.brabetra.pixels.data.room.model.ResolutionDetails
import app.di.SingletonComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The Application, the root of the program's dependency injection, and the app-wide scope that
 * work outliving a screen is launched in.
 */
class PixelsApp : Application(), CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    /** The root of the program's dependency injection. */
    val component: SingletonComponent by lazy { SingletonComponent(ApplicationContextModule(this)) }

    /** The resolution engine on the default display (ModuleProvider 5). */
    val displayHelper: ResolutionManager get() = component.resolutionManagerProvider.get() as ResolutionManager

    /** The stored resolutions (ModuleProvider 0, over the database 1 and the "settings" store 7). */
    val resolutionRepository: ResolutionRepository get() = component.remoteSource.get() as ResolutionRepository

    /** Whether the stock resolutions of this display are known to be stored. */
    @Volatile
    var hasValidResolutions = false

    /** Set to let the next tile update skip its wait for the display modes to change. */
    val skipDisplayModeWait = AtomicBoolean(false)

    /** The display modes seen at the last tile update, to tell when a fold changed them. */
    var previousFoldStateDisplayModes: Array<Display.Mode> = emptyArray()

    /** The app's Remote Config, whose ad values are copied into the settings. */
    lateinit var remoteConfigDelegate: AdServiceHolder

    override fun onCreate() {
        super.onCreate()
        remoteConfigDelegate = AdServiceHolder(component.settingsGateway.get() as SettingsStore, this)
        // A failed refresh is dropped.
        launch { runCatching { remoteConfigDelegate.refresh() } }
        // The stock resolutions of this display, then the launcher shortcuts.
        launch { ResolutionListLoader(0, this@PixelsApp).load() }
        launch { ResolutionListLoader(3, this@PixelsApp).load() }
    }

    /**
     * Stock entries come without a density: each one gets the display's default density scaled to
     * its size, as the engine scales a density to a new size.
     */
    fun enrichResolutionDetailsIfNeeded(list: List<ResolutionDetails>): List<ResolutionDetails> {
        val default = displayHelper.getDefaultResolution()
        return list.map { details ->
            if (details.dpi != null) details
            else details.copy(
                dpi = calculateDPISe(
                    default.resHeight!!,
                    default.resWidth!!,
                    default.dpi!!.toFloat(),
                    details.resHeight!!,
                    details.resWidth!!
                ).toString()
            )
        }
    }

    /**
     * Whether the stock entries differ from the stored ones. The user's tile and shortcut choices
     * on a stored entry don't count as a difference.
     */
    suspend fun isResolutionChanged(list: List<ResolutionDetails>): Boolean {
        val stored = resolutionRepository.resolutions.first()
            .filter { it.isStock }
            .map { it.copy(enableQs = false, enableSc = false) }
        return stored.toSet() != list.toSet()
    }

    companion object {
        /** Height over width of the current display size; null until it is first measured. */
        @JvmField
        var aspectRatio: Float? = null
    }
}
