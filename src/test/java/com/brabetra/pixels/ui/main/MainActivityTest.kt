/*
 * Tests the main screen against the app parts' repository, fake window manager and display. The
 * tests cover startup, applying, resetting, removing and previewing rows, the ad path when unpaid,
 * intent extras and menu items. Rows are stored in the repository before the screen opens, and
 * each test idles until the adapter's list shows them. Applying needs both the secure-settings
 * permission and the started user service; without them no window-manager call is recorded. After
 * each test the activity is torn down before the parts are closed.
 */
package com.brabetra.pixels.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brabetra.pixels.ui.dialog.model.DialogType
import setup.SetupBottomSheet
import shizuku.ShizukuHelper
import android.widget.Button
import androidx.core.view.isVisible
import app.flags.FlagBridge
import com.brabetra.tribalizer.AutoTribalizer
import org.robolectric.fakes.RoboMenu
import app.pixels.sync.ResolutionViewModel
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.ui.dialog.BottomDialog
import com.brabetra.pixels.ui.prefs.AppPreferenceActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import support.AppParts

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * New parts for each test; close releases them after the activity is destroyed.
     */
    private val parts = AppParts()
    /**
     * A row with no refresh rate; its id, density 240 and 1200x540 size are what the apply
     * assertions expect.
     */
    private val custom = ResolutionDetails("1200x540:240", 1200f, 540f, "Small", null, false, "240")
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun close() {
        // Only tests that opened the screen set the controller, so teardown checks first. It then
        // pauses, stops and destroys the activity before closing the parts.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        parts.close()
    }

    private fun open(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * Ids of the rows the adapter currently shows, in display order.
     */
    private fun MainActivity.rowIds() = resolutionsAdapter.currentList.map { it.id }

    /**
     * Grants the permission and starts the user service, the two steps that let apply calls reach
     * the window manager.
     */
    private fun grantSecureSettings() {
        shadowOf(parts.app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        parts.controller.startUserService()
    }

    @Test
    fun startsThroughTheAppAndShowsTheSavedRows() {
        runBlocking { parts.repository.upsertResolutions(custom) }
        val activity = open()

        // The startup provider runs its check, which refuses, and keeps that answer.
        assertFalse(Robolectric.setupContentProvider(AutoTribalizer::class.java).onCreate())
        // The refused check is cached in FlagBridge as false.
        assertEquals(false, FlagBridge.cachedState)
        assertTrue(activity.viewModel is ResolutionViewModel)
        assertNotNull(activity.findViewById(R.id.recycler_view))
        assertEquals(activity.getString(R.string.reset), activity.requireViewById<Button>(R.id.btn_reset).text)
        // The stored row shows only once the repository's data reaches the adapter.
        parts.idleUntil { custom.id in activity.rowIds() }
        assertEquals("Small", activity.resolutionsAdapter.currentList.single { it.id == custom.id }.resoName)
    }

    @Test
    fun tappingARowAppliesItAndTheResetButtonRestoresTheDefault() {
        grantSecureSettings()
        runBlocking { parts.repository.upsertResolutions(custom) }
        val activity = open()
        parts.idleUntil { custom.id in activity.rowIds() }

        // Calls the adapter's click listener directly with the row instead of clicking a view.
        activity.resolutionsAdapter.listener.invoke(activity.resolutionsAdapter.currentList.first { it.id == custom.id })
        parts.idleUntil { parts.windowManagerCalls.size >= 2 }
        // take(2) leaves room for later calls. Density is set before size, and the size call gets
        // 540 then 1200.
        assertEquals(listOf("setForcedDisplayDensityForUser(0, 240, -3)", "setForcedDisplaySize(0, 540, 1200)"), parts.windowManagerCalls.take(2))

        // The display now differs from its own mode, so the reset has something to restore.
        parts.windowManagerCalls.clear()
        shadowOf(parts.resolutionManager.getDefaultDisplay()).apply { setRealWidth(540); setRealHeight(1200) }
        activity.requireViewById<Button>(R.id.btn_reset).performClick()
        parts.idleUntil { parts.windowManagerCalls.any { it.startsWith("setForcedDisplaySize") } }
        // The expected size call is built from the width and height of the resolution manager's
        // default.
        val default = parts.resolutionManager.getDefaultResolution()
        assertTrue(parts.windowManagerCalls.contains("setForcedDisplaySize(0, ${default.resWidth!!.toInt()}, ${default.resHeight!!.toInt()})"))
        // The default has no name; with no preview duration stored, the countdown starts at 4 s.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.reso_applied, "[${default.resHeight!!.toInt()}x${default.resWidth!!.toInt()}]")))
        // The countdown toast comes after the applied toast. The expected text is the reverting
        // string at 4 plus two dots and a space.
        parts.idleUntil { ShadowToast.getTextOfLatestToast().startsWith("Reverting") }
        assertEquals(activity.getString(R.string.reverting_in, 4) + ".. ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAppliedChangeWhileUnpaidCountsTheSessionAndRunsTheAdPathAgainstTheStandIns() {
        grantSecureSettings()
        runBlocking { parts.repository.upsertResolutions(custom) }
        val activity = open()
        // The wait also covers isPro turning false, so the tap takes the unpaid path.
        parts.idleUntil { custom.id in activity.rowIds() && activity.viewModel.isPro.value == false }

        activity.resolutionsAdapter.listener.invoke(activity.resolutionsAdapter.currentList.first { it.id == custom.id })
        // Idles until consent has been requested, then 500 ms more so the ad setup can finish.
        parts.idleUntil { activity.viewModel.consentManager.consentRequested.get() }
        parts.idleFor(500)
        assertTrue(activity.viewModel.consentManager.consentRequested.get())
        // One applied change counts one session.
        assertEquals(1, activity.viewModel.sessionState.value.sessionCount)
        val ads = activity.getConsentManager()
        // The banner sits in an attached ad container, while neither an interstitial nor a
        // rewarded ad is loaded.
        assertTrue(ads.adContainer.parent != null && ads.bannerView.parent === ads.adContainer)
        assertEquals(null, ads.interstitialAd)
        assertEquals(null, ads.rewardedAd)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutThePermissionATapChangesNothing() {
        runBlocking { parts.repository.upsertResolutions(custom) }
        val activity = open()
        parts.idleUntil { custom.id in activity.rowIds() }

        activity.resolutionsAdapter.listener.invoke(activity.resolutionsAdapter.currentList.first { it.id == custom.id })
        // Idles for 3 s so that a late apply would still have shown up.
        parts.idleFor(3000)
        assertTrue(parts.windowManagerCalls.isEmpty())
    }

    @Test
    fun aRemovedRowComesBackWithUndo() {
        runBlocking { parts.repository.upsertResolutions(custom) }
        val activity = open()
        parts.idleUntil { custom.id in activity.rowIds() }
        val index = activity.rowIds().indexOf(custom.id)

        // Removes by adapter index; the snackbar's action later restores the row at that same
        // index.
        activity.removeResolution(index)
        parts.idleUntil { custom.id !in activity.rowIds() }
        assertFalse(custom.id in activity.rowIds())

        // The snackbar's action button is looked up by Material's snackbar_action id in the
        // activity's view tree.
        val snackbar = activity.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action) as Button
        snackbar.performClick()
        parts.idleUntil { custom.id in activity.rowIds() }
        assertEquals(index, activity.rowIds().indexOf(custom.id))
    }

    @Test
    fun theOptionsSheetHintsAtAnUntestedRowHoldsItsApplyBackAndShowsThePreviewsCountdown() {
        grantSecureSettings()
        // isTested false is what makes the sheet show the test-first hint.
        val untested = ResolutionDetails("1300x600:250", 1300f, 600f, "New", null, false, "250", isTested = false)
        val stock = ResolutionDetails("2340x1080:420", 2340f, 1080f, "FHD+", null, true, "420")
        runBlocking { parts.repository.upsertResolutions(custom, untested, stock) }
        val activity = open()
        parts.idleUntil { activity.rowIds().containsAll(listOf(custom.id, untested.id, stock.id)) }

        // settle runs fifty rounds of idling and sleeping, so fragment transactions and state
        // updates land before the checks.
        fun settle() = repeat(50) { parts.idleFor(30); Thread.sleep(10) }
        // Long-clicks the row, settles, checks that it became the selected row and returns the
        // single fragment of the sheet type.
        fun openSheet(id: String): app.resolution.ui.BaseActivity {
            activity.resolutionsAdapter.longClickListener.invoke(activity.resolutionsAdapter.currentList.first { it.id == id })
            settle()
            assertEquals(id, activity.viewModel.selectedResoId.value)
            return activity.supportFragmentManager.fragments.filterIsInstance<app.resolution.ui.BaseActivity>().single()
        }
        fun app.resolution.ui.BaseActivity.status() = binding.statusText.text?.toString()
        val hint = activity.getString(R.string.test_reso_first)

        var sheet = openSheet(untested.id)
        assertEquals(hint, sheet.status())
        // On an untested row Apply is held back: no call is made and the hint stays.
        sheet.binding.applyButton.performClick()
        settle()
        assertTrue(parts.windowManagerCalls.isEmpty())
        assertEquals(hint, sheet.status())
        assertTrue(sheet.binding.statusViewFrame.isVisible)

        // The sheet's buttons take one tap a second, by the wall clock.
        Thread.sleep(1100)
        // After the one-second gap, Keep applies the row. The status shows the applied text first,
        // then a Reverting countdown.
        sheet.binding.keepButton.performClick()
        parts.idleUntil { sheet.status() == activity.getString(R.string.reso_applied, "New[1300x600]") }
        assertEquals(activity.getString(R.string.reso_applied, "New[1300x600]"), sheet.status())
        parts.idleUntil { sheet.status()?.startsWith("Reverting in") == true }
        assertTrue(sheet.binding.statusProgress.isVisible)
        assertTrue(sheet.binding.statusProgress.progress in 0..4)
        // The progress bar counts down over 0..4 with a max of 4.
        assertEquals(4, sheet.binding.statusProgress.max)
        // A preview that ran its course marks the row tested, so the hint goes with the countdown.
        parts.idleUntil { !sheet.binding.statusViewFrame.isVisible }
        assertFalse(sheet.binding.statusProgress.isVisible)
        // The repository now holds the row with isTested true.
        assertTrue(runBlocking { parts.repository.queryById(untested.id)!!.isTested })
        sheet.dismiss()
        settle()

        // The stock row opens with no hint.
        sheet = openSheet(stock.id)
        assertFalse(sheet.binding.statusViewFrame.isVisible)
        sheet.dismiss()
        settle()

        // Cleared so that only the custom row's apply calls remain to compare.
        parts.windowManagerCalls.clear()
        sheet = openSheet(custom.id)
        assertFalse(sheet.binding.statusViewFrame.isVisible)
        // A tested row with no hint applies at once from the sheet.
        sheet.binding.applyButton.performClick()
        parts.idleUntil { parts.windowManagerCalls.size >= 2 }
        assertEquals(listOf("setForcedDisplayDensityForUser(0, 240, -3)", "setForcedDisplaySize(0, 540, 1200)"), parts.windowManagerCalls)
        // The applied message is also kept in the view model's statusMessage.
        assertEquals(activity.getString(R.string.reso_applied, "Small[1200x540]"), activity.viewModel.statusMessage.value)
    }

    /**
     * Arguments of the single BottomDialog, which the permission tests read.
     */
    private fun MainActivity.permissionDialogArguments() =
        supportFragmentManager.fragments.filterIsInstance<BottomDialog>().single().requireArguments()

    @Test
    fun theXwpnExtraOpensThePermissionDialogWithTheAdbRouteWhileShizukuIsMissing() {
        // The XWPN extra opens the permission dialog as the screen starts.
        val activity = open(Intent(parts.app, MainActivity::class.java).putExtra("XWPN", true))
        parts.idleFor(100)
        val args = activity.permissionDialogArguments()
        assertEquals(activity.getText(R.string.perm_reqd).toString(), args.getCharSequence(BottomDialog.ARG_TITLE).toString())
        // With Shizuku not installed, the dialog has type z, its message contains the package
        // name, and the button under ARG_BUTTON plus 2 copies the command.
        assertEquals(DialogType.z.name, args.getString(BottomDialog.ARG_TYPE))
        assertTrue(args.getCharSequence(BottomDialog.ARG_MESSAGE).toString().contains("com.example.pixels"))
        assertEquals(activity.getText(R.string.copy_command).toString(), args.getCharSequence(BottomDialog.ARG_BUTTON + 2).toString())
    }

    @Test
    fun thePermissionItemNamesTheShizukuRouteWhileShizukuIsInstalledButNotRunning() {
        // Installing the Shizuku package without running it switches the dialog to type A with the
        // use-Shizuku button.
        shadowOf(parts.app.packageManager).installPackage(PackageInfo().apply { packageName = ShizukuHelper.SHIZUKU_PACKAGE })
        val activity = open()
        // Selecting the mbp item of the bottom bar is what opens the permission dialog here.
        activity.requireViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.mbp
        parts.idleFor(100)
        val args = activity.permissionDialogArguments()
        assertEquals(DialogType.A.name, args.getString(BottomDialog.ARG_TYPE))
        assertEquals(activity.getText(R.string.use_shizuku).toString(), args.getCharSequence(BottomDialog.ARG_BUTTON + 2).toString())
    }

    @Test
    fun anXuriLinkIsOpenedInTheAppThatViewsIt() {
        // The XURI extra's link is passed on as a VIEW intent carrying that data.
        open(Intent(parts.app, MainActivity::class.java).putExtra("XURI", "https://example.org/page"))
        parts.idleFor(100)
        val started = shadowOf(parts.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/page", started.dataString)
    }

    @Test
    fun rateWithoutAReviewOpensTheSetupSheetKept() {
        val activity = open()
        // Without a review, the rate item opens SetupBottomSheet with kftn set to true.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_rate))
        parts.idleUntil { activity.supportFragmentManager.fragments.any { it is SetupBottomSheet } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SetupBottomSheet>().single()
        assertTrue(sheet.requireArguments().getBoolean("kftn"))
    }

    @Test
    fun theMenuOpensSettingsAndHidesConsentWhileNotNeeded() {
        val activity = open()
        // onCreateOptionsMenu fills a RoboMenu, so item visibility can be read without a real
        // menu.
        val menu = RoboMenu(activity).also { activity.onCreateOptionsMenu(it) }
        assertFalse(menu.findItem(R.id.menu_consent_settings).isVisible)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_settings))
        assertEquals(AppPreferenceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
