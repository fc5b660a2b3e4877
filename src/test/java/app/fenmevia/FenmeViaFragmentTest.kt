/*
 * Drives FenmeViaFragment. Empty and decimal widths are refused, and saved rows reach both the
 * repository and the activity's list. A tap on a row forces its size and density through the
 * recorded window manager, and a checked useVd box drops the typed dpi. A third custom row is
 * refused while unpaid, and editing fills the fields from a stored row. Rows are read straight
 * from the repository, and work that finishes later is awaited with parts.idleUntil.
 */
package app.fenmevia

import android.Manifest
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.ui._core.views.parentLayout
import com.brabetra.pixels.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import support.AppParts

// The custom resolution sheet over MainActivity: fields checked, rows saved to Room and applied.
@RunWith(RobolectricTestRunner::class)
class FenmeViaFragmentTest {
    /**
     * Each test gets its own AppParts, which supplies the app, controller, repository, recorded
     * window manager calls and idleUntil; close releases it after the test.
     */
    private val parts = AppParts()

    @After
    fun close() = parts.close()

    /**
     * Grants the secure settings permission and starts the user service first, so that applying a
     * row can reach the window manager. Executing the pending transactions makes the sheet's view
     * and binding exist before the test types into them.
     */
    private fun openSheet(): Pair<MainActivity, FenmeViaFragment> {
        shadowOf(parts.app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        parts.controller.startUserService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.viewModel.resetFenmeVia()
        val sheet = FenmeViaFragment()
        sheet.show(activity.supportFragmentManager, null)
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        return activity to sheet
    }

    private fun rows() = runBlocking { parts.repository.resolutions.first() }

    /**
     * Waits for a row that matches both name and dpi, so saving over an existing row with a new
     * dpi is not taken as done because the old row is still there.
     */
    private fun save(sheet: FenmeViaFragment, width: String, height: String, dpi: String, name: String) {
        sheet.binding.etImgWidth.setText(width)
        sheet.binding.etImgHeight.setText(height)
        sheet.binding.etImgDpi.setText(dpi)
        sheet.binding.etName.setText(name)
        sheet.binding.customRestore.performClick()
        parts.idleUntil { rows().any { it.resName == name && it.dpi == dpi } }
    }

    @Test
    fun savingAnEmptyOrDecimalWidthIsRefused() {
        val (activity, sheet) = openSheet()
        sheet.binding.etImgHeight.setText("2400")
        sheet.binding.etImgDpi.setText("400")
        sheet.binding.customRestore.performClick()
        ShadowLooper.idleMainLooper()
        // The error sits on the field's parent layout; only the empty width is flagged, not the
        // filled height.
        assertEquals(activity.getString(R.string.field_empty), sheet.binding.etImgWidth.parentLayout!!.error)
        assertNull(sheet.binding.etImgHeight.parentLayout!!.error)
        // Only rows that are not stock count, since stock rows are always present.
        assertEquals(0, rows().count { !it.isStock })
        // A decimal width can't make the row's label, so it isn't saved either.
        sheet.binding.etImgWidth.setText("1080.5")
        // The button takes one tap a second, by the wall clock.
        Thread.sleep(1100)
        sheet.binding.customRestore.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, rows().count { !it.isStock })
    }

    @Test
    fun aSavedRowIsListedAndATapForcesTheTypedWidthAndHeight() {
        val (activity, sheet) = openSheet()
        save(sheet, "1200", "2600", "400", "Tall")
        val saved = rows().single { it.resName == "Tall" }
        // The activity's list updates after the repository does, so the row is awaited there
        // before it is tapped.
        parts.idleUntil { activity.resolutionsAdapter.currentList.any { it.id == saved.id } }

        // Invokes the adapter's listener with the row, just as a tap on it would.
        activity.resolutionsAdapter.listener.invoke(activity.resolutionsAdapter.currentList.first { it.id == saved.id })
        parts.idleUntil { parts.windowManagerCalls.size >= 2 }
        // Density is forced before size, and the size call takes width then height, 1200 then
        // 2600.
        assertEquals(listOf("setForcedDisplayDensityForUser(0, 400, -3)", "setForcedDisplaySize(0, 1200, 2600)"), parts.windowManagerCalls.take(2))
    }

    @Test
    fun withTheDefaultDpiOnATypedDpiIsLeftOut() {
        val (_, sheet) = openSheet()
        sheet.binding.etImgWidth.setText("1200")
        sheet.binding.etImgHeight.setText("2600")
        sheet.binding.etImgDpi.setText("300")
        sheet.binding.etName.setText("Tall")
        sheet.binding.useVd.isChecked = true
        sheet.binding.customRestore.performClick()
        parts.idleUntil { rows().any { it.resName == "Tall" } }
        // With useVd checked, the typed 300 is ignored: the id ends in auto and the stored dpi is
        // null.
        assertEquals(listOf("1200x2600:auto" to null), rows().filter { !it.isStock }.map { it.id to it.dpi })
    }

    @Test
    fun aThirdCustomRowIsNotSavedWhileUnpaidAndAToastSaysWhy() {
        runBlocking {
            parts.repository.upsertResolutions(
                ResolutionDetails("1200x2600:400", 2600f, 1200f, "Tall", null, false, "400"),
                ResolutionDetails("1000x2000:300", 2000f, 1000f, "Mid", null, false, "300")
            )
        }
        val (activity, sheet) = openSheet()
        // Waits until isPro reads false, so that the save is judged as unpaid.
        parts.idleUntil { activity.viewModel.isPro.value == false }
        sheet.binding.etImgWidth.setText("900")
        sheet.binding.etImgHeight.setText("1800")
        sheet.binding.etImgDpi.setText("280")
        sheet.binding.etName.setText("Small")
        sheet.binding.customRestore.performClick()
        // The expected toast is max_saved_reso formatted with the limit of 2.
        val limit = activity.getString(R.string.max_saved_reso, 2)
        parts.idleUntil { ShadowToast.getTextOfLatestToast() == limit }
        assertEquals(limit, ShadowToast.getTextOfLatestToast())
        assertEquals(2, rows().count { !it.isStock })
    }

    @Test
    fun editingARowShowsItsSidesAndKeepsThem() {
        shadowOf(parts.app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        runBlocking { parts.repository.upsertResolutions(ResolutionDetails("1200x2600:400", 2600f, 1200f, "Tall", null, false, "400")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.editResolution("1200x2600:400")
        // editResolution shows the sheet and fills it later, so the wait is for a sheet whose
        // width field is no longer empty.
        parts.idleUntil { activity.supportFragmentManager.fragments.any { it is FenmeViaFragment && it.binding.etImgWidth.text.toString().isNotEmpty() } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FenmeViaFragment>().single()
        assertEquals("1200", sheet.binding.etImgWidth.text.toString())
        assertEquals("2600", sheet.binding.etImgHeight.text.toString())

        save(sheet, "1200", "2600", "380", "Tall")
        val edited = rows().single { it.resName == "Tall" }
        // Height and width come back unswapped after the edit.
        assertEquals(listOf(2600f, 1200f), listOf(edited.resHeight, edited.resWidth))
    }
}
