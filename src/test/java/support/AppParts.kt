package support

import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.async.ResolutionRepository
import app.async.SettingsStore
import app.resolution2.ResolutionManager
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.ResoRoomDatabase
import controller.ResolutionController
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The repository and the engine that the tile and the Activator take, over a Room database and a
 * system window manager replaced by one that records the forced size and density calls made on it
 * (as in ResolutionManagerTest). Taken from the app's component.
 */
class AppParts {
    val app = RuntimeEnvironment.getApplication() as PixelsApp
    val windowManagerCalls = mutableListOf<String>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val database = app.component.resoRoomDatabaseProvider.get() as ResoRoomDatabase
    val resolutionManager = app.component.resolutionManagerProvider.get() as ResolutionManager
    val controller = app.component.contextHelperProvider.get() as ResolutionController
    val repository = app.component.remoteSource.get() as ResolutionRepository

    init {
        installWindowManager { name, args ->
            // Screens ask the window manager other things too; only the display changes count.
            if ("Forced" in name) windowManagerCalls += "$name(${args.joinToString()})"
        }
        // The app replaces the display's stock rows when it starts, in its own scope; tests store
        // theirs once that work has ended.
        idleUntil { app.coroutineContext.job.children.none() }
    }

    fun close() {
        scope.cancel()
        database.close()
        removeWindowManager()
    }

    /**
     * Runs the main looper, its clock moving on 10 ms a turn, until the condition holds; Room
     * answers from its own threads.
     */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idleFor(10)
            Thread.sleep(5)
        }
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * Replaces the system window manager with one that hands each call, by name and arguments, to
 * onCall and answers with its type's default.
 */
fun installWindowManager(onCall: (String, Array<out Any?>) -> Unit) {
    // The app's settings store binds the engine at start, from IO and through the main looper,
    // once it holds the permission; it is let finish first, so a test's own grant finds it unbound.
    val app = RuntimeEnvironment.getApplication() as PixelsApp
    // A read that meets the store's first write halfway fails, and is made again.
    val settings = app.component.settingsGateway.get() as SettingsStore
    val fixed = { runCatching { runBlocking { settings.cachedPrefs.first() } }.getOrNull()?.get(SettingsStore.nativeReso) != null }
    val deadline = System.currentTimeMillis() + 10_000
    while (!fixed() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    val windowManagerClass = Class.forName("android.view.IWindowManager")
    val handler = InvocationHandler { _, method, args ->
        onCall(method.name, args.orEmpty())
        when (method.returnType) {
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 0
            Float::class.javaPrimitiveType -> 0f
            Long::class.javaPrimitiveType -> 0L
            else -> null
        }
    }
    val windowManager = Proxy.newProxyInstance(windowManagerClass.classLoader, arrayOf(windowManagerClass), handler)
    ReflectionHelpers.setStaticField(WindowManagerGlobal::class.java, "sWindowManagerService", windowManager)
    ReflectionHelpers.setStaticField(ResolutionController::class.java, "boundWindowManager", null)
    PixelsApp.aspectRatio = null
}

fun removeWindowManager() {
    ReflectionHelpers.setStaticField(WindowManagerGlobal::class.java, "sWindowManagerService", null)
    ReflectionHelpers.setStaticField(ResolutionController::class.java, "boundWindowManager", null)
}
