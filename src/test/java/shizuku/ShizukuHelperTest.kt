/*
 * Tests ShizukuHelper against an activity whose package manager first lacks, then has, a launcher
 * for ShizukuHelper.SHIZUKU_PACKAGE. installShizuku() registers that launcher, so getStatus() must
 * move from NOT_INSTALLED to NOT_RUNNING. openShizuku() must start that package. While no server
 * is up, runPendingRequest() must leave pendingRequest set and must not call onPermissionGranted.
 */
package shizuku

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShizukuHelperTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val helper = ShizukuHelper().also { it.activity = activity }

    /**
     * Adds both the activity and a MAIN/LAUNCHER filter, so the package counts as installed and
     * has something to launch.
     */
    private fun installShizuku() {
        val launcher = ComponentName(ShizukuHelper.SHIZUKU_PACKAGE, "${ShizukuHelper.SHIZUKU_PACKAGE}.MainActivity")
        shadowOf(activity.packageManager).run {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun statusComesFromThePackageThenTheBinder() {
        assertEquals(ShizukuStatus.NOT_INSTALLED, helper.getStatus())
        installShizuku()
        // Installed, but no Shizuku server has sent this app a binder.
        assertEquals(ShizukuStatus.NOT_RUNNING, helper.getStatus())
    }

    @Test
    fun openingShizukuStartsItAndKeepsTheGrantWaitingUntilItIsUp() {
        installShizuku()
        var granted = false
        helper.onPermissionGranted = { granted = true }
        helper.openShizuku()
        assertEquals(ShizukuHelper.SHIZUKU_PACKAGE, shadowOf(activity).nextStartedActivity.component!!.packageName)
        // No server ever comes up in the test, so the request must stay queued rather than run or
        // be dropped.
        helper.runPendingRequest()
        assertFalse(granted)
        assertNotNull(helper.pendingRequest)
    }
}
