package support

import app.async.ResolutionRepository
import app.resolution2.ResolutionManager
import javax.inject.Provider

/**
 * The two parts that the tile and the Activator take from the app's component (its remoteSource
 * and resolutionManagerProvider). PixelsApp doesn't hold its component yet; until it does, whoever
 * builds the parts sets them here.
 */
object ComponentParts {
    lateinit var remoteSource: Provider<ResolutionRepository>
    lateinit var resolutionManagerProvider: Provider<ResolutionManager>
}
