package com.brabetra.pixels

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The Application, and the app-wide scope that work outliving a screen is launched in.
 */
class PixelsApp : Application(), CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    companion object {
        /** Height over width of the current display size; null until it is first measured. */
        @JvmField
        var aspectRatio: Float? = null
    }
}
