package com.brabetra.pixels

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command, not a test: `mvn test -Dtest=StartApp -Dscreen=NAME` opens one screen in
 * Robolectric (main, about, osl, language or settings), prints the texts it shows and saves a PNG
 * of it as target/screen-NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [support.ShadowVisualContextImpl::class])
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

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
