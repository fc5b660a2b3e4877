package app.fenmevia

import android.Manifest
import app.async.ResolutionRepository
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.ui._core.views.parentLayout
import com.brabetra.pixels.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// ResolutionRepository.deleteById/insertAll). Not run on the swipe-sheets branch.
@RunWith(RobolectricTestRunner::class)
class FenmeViaFragmentTest {

    private fun openSheet(): Pair<MainActivity, FenmeViaFragment> {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.viewModel.resetFenmeVia()
        val sheet = FenmeViaFragment()
        sheet.show(activity.supportFragmentManager, null)
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        return activity to sheet
    }

    private fun rows(activity: MainActivity) = runBlocking {
        val repository = (activity.application as PixelsApp).component.remoteSource.get() as ResolutionRepository
        repository.resolutions.first() as List<ResolutionDetails>
    }

    @Test
    fun savingAnEmptyWidthIsRefusedAndFlagged() {
        val (activity, sheet) = openSheet()
        sheet.binding.etImgHeight.setText("2400")
        sheet.binding.etImgDpi.setText("400")
        sheet.binding.customRestore.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.field_empty), sheet.binding.etImgWidth.parentLayout!!.error)
        assertNull(sheet.binding.etImgHeight.parentLayout!!.error)
        assertEquals(0, rows(activity).count { !it.isStock })
    }

    @Test
    fun savingAFilledSheetPutsTheRowInRoom() {
        val (activity, sheet) = openSheet()
        sheet.binding.etImgWidth.setText("1080")
        sheet.binding.etImgHeight.setText("2400")
        sheet.binding.etImgDpi.setText("400")
        sheet.binding.etName.setText("Mine")
        sheet.binding.customRestore.performClick()
        val deadline = System.currentTimeMillis() + 5_000
        while (rows(activity).none { it.resName == "Mine" } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val saved = rows(activity).single { it.resName == "Mine" }
        assertEquals("400", saved.dpi)
        assertNotNull(saved.resWidth)
    }
}
