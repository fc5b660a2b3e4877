/*
 * Checks that UndoSnackbarCallback deletes a resolution row only when the snackbar ends without
 * its action. The test stores a row through the app's repository and waits for MainActivity's
 * adapter to hold it. It then calls onDismissed directly, first with DISMISS_EVENT_ACTION and then
 * with DISMISS_EVENT_TIMEOUT. settle() polls the repository's flow while idling the main looper
 * and returns quietly on timeout, so the assertions after it decide the result.
 */
package main

import app.async.ResolutionRepository
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.ui.main.MainActivity
import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UndoSnackbarCallbackTest {

    /**
     * A user row at 2400x1080 with density 400; the checks look for its id.
     */
    private val mine = ResolutionDetails("2400x1080:400", 2400f, 1080f, "Mine", null, false, "400")

    private fun ids(repository: ResolutionRepository) =
        runBlocking { (repository.resolutions.first() as List<ResolutionDetails>).map { it.id } }

    private fun settle(repository: ResolutionRepository, present: Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while ((mine.id in ids(repository)) != present && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun deletesOnlyWhenTheSnackbarEndsWithoutUndo() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val repository = (activity.application as PixelsApp).component.remoteSource.get() as ResolutionRepository
        runBlocking { repository.upsertResolutions(mine) }
        settle(repository, true)
        // The list reaches the adapter through its differ's background thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (activity.resolutionsAdapter.currentList.none { it.id == mine.id } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val item = activity.resolutionsAdapter.currentList.first { it.id == mine.id }

        // An action dismissal is the undo, so the row must survive; settle waits up to 5 s for a
        // removal that must not come.
        UndoSnackbarCallback(activity, item).onDismissed(null, BaseCallback.DISMISS_EVENT_ACTION)
        settle(repository, false)
        assertTrue(mine.id in ids(repository))

        // A timeout dismissal must delete the row.
        UndoSnackbarCallback(activity, item).onDismissed(null, BaseCallback.DISMISS_EVENT_TIMEOUT)
        settle(repository, false)
        assertFalse(mine.id in ids(repository))
    }
}
