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
}
