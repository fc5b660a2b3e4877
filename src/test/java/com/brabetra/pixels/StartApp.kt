package com.brabetra.pixels

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.ResolutionListLoader
import java.io.File
import java.util.function.Consumer
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.internal.DisplayConfig
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The start command, not a test: `mvn test -Dtest=StartApp -Dscreen=NAME` opens one screen in
 * Robolectric (main, about, osl, language or settings), prints the texts it shows and saves a PNG
 * of it as target/screen-NAME.png. The device is a phone: a 1080x2340 display at 420 dpi with
 * modes 1080x2340 (60 and 120 Hz) and 720x1560 (60 Hz).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-420dpi")
class StartApp {
    private val screens = mapOf(
        "main" to "com.brabetra.pixels.ui.main.MainActivity",
        "about" to "com.brabetra.pixels.ui.about.AboutActivity",
        "osl" to "com.brabetra.pixels.ui.about.OSLActivity",
        "language" to "com.brabetra.pixels.ui.lang.LanguageActivity",
        "settings" to "com.brabetra.pixels.ui.prefs.AppPreferenceActivity",
    )

    @Test
    fun start() {
        val screen = System.getProperty("screen")?.takeIf { it.isNotBlank() } ?: "main"
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(screens.getValue(screen)) as Class<out Activity>
        // The display gets its modes after the app's start-up, which then runs its stock-row step again.
        val app = RuntimeEnvironment.getApplication() as PixelsApp
        val deadline = System.currentTimeMillis() + 10_000
        while (app.coroutineContext.job.children.any() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // Robolectric sizes its display from dp (1078x2338 here); the phone's own size and modes replace it.
        val modes = arrayOf(mode(0, 1080, 2340, 60f), mode(1, 1080, 2340, 120f), mode(2, 720, 1560, 60f))
        val phone = Consumer<DisplayConfig> { it.logicalWidth = 1080; it.logicalHeight = 2340; it.supportedModes = modes }
        ReflectionHelpers.callStaticMethod<Unit>(ShadowDisplayManager::class.java, "changeDisplay",
            ClassParameter.from(Int::class.javaPrimitiveType, Display.DEFAULT_DISPLAY), ClassParameter.from(Consumer::class.java, phone))
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, *modes)
        ReflectionHelpers.setStaticField(DisplayMetrics::class.java, "DENSITY_DEVICE_STABLE", 420)
        runBlocking { ResolutionListLoader(0, app).load() }
        val activity = Robolectric.buildActivity(type).setup().get()
        // Lets work started on other dispatchers come back to the main thread.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        println("Screen: $screen (${type.simpleName})")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen-$screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    private fun mode(id: Int, width: Int, height: Int, rate: Float) =
        ShadowDisplayManager.ModeBuilder.modeBuilder(id).setWidth(width).setHeight(height).setRefreshRate(rate).build()

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
