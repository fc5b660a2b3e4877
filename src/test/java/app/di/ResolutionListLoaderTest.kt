package app.di

import android.util.DisplayMetrics
import android.view.Display
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.model.ResolutionDetails
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager

/**
 * The display is 1080x2400 (its mode) at 480 dpi, and supports the modes each test sets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class ResolutionListLoaderTest {

    private val app = RuntimeEnvironment.getApplication() as PixelsApp

    private fun setModes(vararg sizes: Triple<Int, Int, Float>) {
        ShadowDisplayManager.setSupportedModes(
            Display.DEFAULT_DISPLAY,
            *sizes.mapIndexed { index, (width, height, rate) ->
                ShadowDisplayManager.ModeBuilder.modeBuilder(index + 1)
                    .setWidth(width).setHeight(height).setRefreshRate(rate).build()
            }.toTypedArray()
        )
    }

    @Test
    fun storesAStockRowForEachSizeOfTheDisplay() = runBlocking {
        setModes(
            Triple(1440, 3200, 60f), Triple(1440, 3200, 120f),
            Triple(1080, 2400, 60f), Triple(1080, 2400, 120f),
            Triple(720, 1600, 59.9401f)
        )

        ResolutionListLoader(0, app).load()

        // The display's own size has its default density; the others have it scaled by the root
        // of their pixel count: 16/9 of it at 3200x1440 and 4/9 at 1600x720.
        val density = DisplayMetrics.DENSITY_DEVICE_STABLE
        assertEquals(
            listOf(
                ResolutionDetails("3200x1440", 3200f, 1440f, "QHD+", 120f, true, "${(density * 4 / 3f).roundToInt()}"),
                ResolutionDetails("2400x1080", 2400f, 1080f, "FHD+", 120f, true, "$density"),
                ResolutionDetails("1600x720", 1600f, 720f, "HD+", 59.94f, true, "${(density * 2 / 3f).roundToInt()}")
            ),
            app.resolutionRepository.resolutions.first()
        )
        assertTrue(app.hasValidResolutions)
    }

    @Test
    fun stockRowsAreReplacedOnlyWhenTheDisplaysSizesChange() = runBlocking {
        val repository = app.resolutionRepository
        setModes(Triple(1080, 2400, 60f), Triple(720, 1600, 60f))
        ResolutionListLoader(0, app).load()

        // The same sizes again leave the stored rows alone, with the user's tile choice on one.
        repository.upsertResolutions(repository.queryById("2400x1080")!!.copy(enableQs = true))
        ResolutionListLoader(0, app).load()
        assertTrue(repository.queryById("2400x1080")!!.enableQs)

        // Other sizes replace the stock rows; the user's own row stays.
        val custom = ResolutionDetails("2000x900:380", 2000f, 900f, "Mine", null, false, "380")
        repository.upsertResolutions(custom)
        setModes(Triple(1080, 2400, 60f), Triple(1080, 2400, 120f))
        ResolutionListLoader(0, app).load()
        assertEquals(
            listOf(
                ResolutionDetails("2400x1080", 2400f, 1080f, "FHD+", 120f, true, "${DisplayMetrics.DENSITY_DEVICE_STABLE}"),
                custom
            ),
            repository.resolutions.first()
        )
    }
}
