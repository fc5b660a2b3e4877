/*
 * Main screen that lists saved display resolutions, applies one when a row is tapped and offers a
 * reset to the default. onCreate sets up everything: it blocks back presses while the view model
 * reports processing, wires ad consent and banners, and builds the list with swipe-to-edit and
 * swipe-to-remove. When WRITE_SECURE_SETTINGS is missing, it also tries shell grants and watches
 * the Shizuku binder. Taps and the reset button go through applyResolution or
 * applyResolutionWithDelay into resoUtil.applyResolutionAsync, whose result callback either counts
 * a session or shows a failure toast. State is shared through ResolutionViewModel flows and
 * through the single shizukuHelper, which holds the callback that runs once Shizuku permission is
 * granted.
 */
package com.brabetra.pixels.ui.main

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.service.quicksettings.TileService
import android.text.TextUtils
import android.view.Display
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SectionIndexer
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import base.ActivityCallbacks
import app.fenmevia.FenmeViaFragment
import app.pixels.sync.ResolutionViewModel
import app.resolution2.ResolutionManager
import app.resolution3.ResolutionAdapter
import androidx.core.widget.seslSetGoToTopEnabled
import androidx.recyclerview.widget.seslSetGoToTopEnabled
import androidx.recyclerview.widget.seslSetFastScrollerEnabled
import androidx.recyclerview.widget.seslSetFillBottomEnabled
import androidx.recyclerview.widget.seslSetIndexTipEnabled
import androidx.recyclerview.widget.seslSetLastRoundedCorner
import androidx.recyclerview.widget.seslSetSmoothScrollEnabled
import app.device.DividerItemDecoration
import controller.Failed
import controller.Success
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.databinding.ActivityMainBinding
import com.brabetra.pixels.databinding.CustomToolbarTitleBinding
import com.brabetra.pixels.ui.dialog.model.DialogType
import com.brabetra.pixels.ui.prefs.AppPreferenceActivity
import com.brabetra.pixels.ui.qstiles.QSTileResSw
import common.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import dev.oneuiproject.oneui.layout.ToolbarLayout
import dialog.DialogResultListener
import font.FontUtils
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import layout.LayoutState
import layout.RelayoutListener
import main.UndoSnackbarCallback
import permission.ShizukuObserver
import result.ApplyResult
import rikka.shizuku.Shizuku
import services.AdsConsentObserver
import services.InAppReviewHelper
import setup.SetupBottomSheet
import shell.ShellRunner
import shizuku.ShizukuHelper
import shizuku.ShizukuStatus
import state.TileUpdater
import swipe.SwipeConfig
import swipe.SwipeDecorator
import toast.ToastFactory
import touch.SwipeCallback
import util.NavMenuTitles
import mc.BaseActivity

/**
 * Hilt injects resoUtil and resolutionsAdapter before onCreate uses them. The activity also serves
 * as the TileUpdater and ActivityCallbacks for the code that holds it.
 */
@AndroidEntryPoint
class MainActivity : BaseActivity(), TileUpdater, ActivityCallbacks {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Only onCreateOptionsMenu reads this, to decide whether the rate item is visible. It starts
     * false.
     */
    private var showRateMenu = false

    val viewModel: ResolutionViewModel by viewModels()

    /**
     * Built on first use, which is when onCreate creates the DialogResultListener.
     */
    private val reviewManagerLazy = lazy { InAppReviewHelper(this) }
    /**
     * Lazy because it reads binding, which only exists after onCreate inflates it. The lambdas
     * read the view model each time they run, so the max height and pro state stay current. Ads
     * count as allowed only when isPro is exactly false, so a null (unknown) value hides them.
     */
    private val consentManagerLazy = lazy {
        AdsConsentObserver(this, binding.adContainer, { viewModel.screenState.value.adsMaxHeight },
            { viewModel.isPro.value == false }, {}, {}, {})
    }

    /**
     * Forces the lazy consent observer. The first call must come after binding is set in onCreate.
     */
    fun getConsentManager() = consentManagerLazy.value

    /**
     * Volatile so a write from another thread is seen by the read in onConfigurationChanged. When
     * it is non-null, a relayout listener is attached.
     */
    @Volatile
    var layoutState: LayoutState? = null

    private lateinit var binding: ActivityMainBinding

    private lateinit var customTitleBinding: CustomToolbarTitleBinding

    @Inject
    lateinit var resoUtil: ResolutionManager

    @Inject
    lateinit var resolutionsAdapter: ResolutionAdapter

    /**
     * One helper for the whole activity. onCreate, showPermissionDialog and
     * requestShizukuPermission all use this instance, so the onPermissionGranted callback stored
     * on it stays with the same object.
     */
    private val shizukuHelper = ShizukuHelper().also { it.activity = this }

    /**
     * Path used by the reset button. If the target already matches the screen, it clears both the
     * pending flag and the stored pending change, then shows the "currently applied" status.
     * Otherwise it records the pending change and raises isProcessing, which enables the
     * back-press blocker. It then waits 150 ms and applies the change, passing the current
     * resolution as the previous state. isProcessing drops again in the result callback, or here
     * on a non-cancellation error.
     */
    private suspend fun applyResolutionWithDelay(resolutionDetails: ResolutionDetails, resetOnly: Boolean) {
        if (resoUtil.isSameAsCurrent(resolutionDetails)) {
            viewModel.setChangePending(false)
            viewModel.clearPendingChange()
            showCurrentlyApplied()
            return
        }
        viewModel.setChangePending(true, resolutionDetails)
        viewModel.isProcessing.value = true
        delay(150L)

        try {
            val currentDetails = resoUtil.getCurrentResolution()
            // The default is a fresh request, so no range warning holds it back; resetOnly is kept
            // by the caller only.
            resoUtil.applyResolutionAsync(
                resources,
                resolutionDetails,
                false,
                currentDetails,
                viewModel.sessionState.value.previewDuration,
                { message, _ -> message?.let { showToast(it) } },
                { result -> onApplyResult(result); viewModel.isProcessing.value = false }
            )
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation working. Any other failure only clears
            // isProcessing, so back presses are no longer swallowed.
            if (e is CancellationException) throw e
            viewModel.isProcessing.value = false
        }
    }

    /**
     * Path used by list taps. Unlike the delayed version, it does not touch isProcessing, does not
     * wait, and passes null as the current details. In the same-as-current case it clears only the
     * pending flag and leaves the stored pending change in place.
     */
    private suspend fun applyResolution(resolutionDetails: ResolutionDetails) {
        if (resoUtil.isSameAsCurrent(resolutionDetails)) {
            viewModel.setChangePending(false)
            showCurrentlyApplied()
            return
        }
        viewModel.setChangePending(true, resolutionDetails)
        resoUtil.applyResolutionAsync(
            resources,
            resolutionDetails,
            false,
            null,
            viewModel.sessionState.value.previewDuration,
            { message, _ -> message?.let { showToast(it) } },
            { result -> onApplyResult(result) }
        )
    }

    /**
     * Takes the first value of the repository's pending change. If it is enabled and
     * resoUtil.checkResolution reports SUCCESS, the pending flag is cleared. The details are
     * assumed non-null whenever enabled is true. onCreate launches this only when
     * WRITE_SECURE_SETTINGS is missing.
     */
    private suspend fun handleResolutionResult() {
        val pendingChange = viewModel.resoRepository.pendingChange.first()
        if (pendingChange.enabled) {
            val resolutionDetails = pendingChange.details!!
            if (resoUtil.checkResolution(resolutionDetails) == ApplyResult.SUCCESS) {
                viewModel.setChangePending(false)
            }
        }
    }

    /**
     * Shows the status text for 1200 ms, then clears it. The caller stays suspended for that time.
     */
    private suspend fun showCurrentlyApplied() {
        viewModel.setStatusMessage(resources.getString(R.string.reso_currently_applied))
        delay(1200L)
        viewModel.setStatusMessage(null)
    }

    /** A change that went through counts the session; a failure shows its message. */
    private fun onApplyResult(result: controller.ResolutionResult) {
        // Success is matched by equality and Failed by type. Any other result does nothing.
        if (result == Success) countSession() else if (result is Failed) showToast(result.message)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Free users (isPro exactly false) trigger an ad load on every successful change. The session
     * count is saved only once per session, guarded by isSessionCounted. For example, a stored
     * count of 4 becomes 5.
     */
    private fun countSession() {
        val vm = viewModel
        if (vm.isPro.value == false) {
            vm.loadAds()
        }
        if (!vm.sessionState.value.isSessionCounted) {
            val count = viewModel.sessionState.value.sessionCount + 1
            vm.saveSessionCount(count)
        }
    }

    /**
     * binding must be assigned before anything touches consentManagerLazy, because its initializer
     * reads binding.adContainer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val processing = viewModel.isProcessing
        // Back presses are intercepted while a change is being processed
        val backCallback = onBackPressedDispatcher.addCallback(this, processing?.value ?: true) {}
        // Each isProcessing emission is copied onto the callback. The empty handler therefore
        // swallows back presses only while processing is true. A null flow leaves the callback
        // permanently enabled.
        if (processing != null) {
            lifecycleScope.launch {
                processing.collect { backCallback.isEnabled = it }
            }
        }

        // Results from bottom dialogs arrive under DialogResultListener.REQUEST_KEY. Tying them to
        // this activity's lifecycle means they are delivered only while it is started. The
        // trailing lambda lets the listener reopen the permission dialog.
        supportFragmentManager.setFragmentResultListener(
            DialogResultListener.REQUEST_KEY,
            this,
            DialogResultListener(this, viewModel, reviewManagerLazy.value) { showPermissionDialog() }
        )

        // Inflated without attaching to root, because setCustomTitleView places the view in the
        // toolbar.
        customTitleBinding = CustomToolbarTitleBinding.inflate(layoutInflater, binding.root, false)
        val toolbarLayout: ToolbarLayout = binding.toolbarLayout
        binding.progressBar.visibility = View.VISIBLE
        toolbarLayout.setCustomTitleView(customTitleBinding.root, null)

        // Reset uses the delayed path, so it raises isProcessing and blocks back presses until a
        // result arrives.
        binding.btnReset.setOnClickListener {
            lifecycleScope.launch {
                applyResolutionWithDelay(resoUtil.getDefaultResolution(), true)
            }
        }

        // Registering the observer is also where the lazy consent manager is first created, safely
        // after binding exists.
        lifecycle.addObserver(consentManagerLazy.value)
        // The banner follows the screen state; requested ads ask for consent and load the
        // full-screen ads.
        lifecycleScope.launch { viewModel.screenState.collect { getConsentManager().setAdsVisible(it.showAds) } }
        lifecycleScope.launch {
            viewModel.adsRequested.collect { requested ->
                if (requested) {
                    viewModel.consentManager.requestConsent(this@MainActivity)
                    getConsentManager().loadInterstitialAd()
                    getConsentManager().loadRewardedAd()
                }
            }
        }

        // On API 30 and above, the context's display can be null, which is treated below as not
        // being the default display. Older versions use windowManager.defaultDisplay.
        val displayId: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.displayId
        } else {
            windowManager.defaultDisplay.displayId
        }

        // Warns once per onCreate when running on a secondary display. A labelRes of 0 means the
        // app label is a plain string rather than a resource.
        if (displayId == null || displayId != Display.DEFAULT_DISPLAY) {
            val appName = applicationInfo.labelRes.let { if (it == 0) applicationInfo.nonLocalizedLabel.toString() else getString(it) }
            Toast.makeText(this, getString(R.string.may_not_work, appName), Toast.LENGTH_LONG).show()
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@MainActivity)
            itemAnimator = null
            addItemDecoration(DividerItemDecoration(context))
            // A tap loads the row's full details by id and applies them. An id that is no longer
            // stored does nothing.
            resolutionsAdapter.listener = { item ->
                lifecycleScope.launch { viewModel.resoRepository.queryById(item.id)?.let { applyResolution(it) } }
            }
            // A long press opens the row's options sheet.
            resolutionsAdapter.longClickListener = { item ->
                viewModel.selectResolution(item.id)
                app.resolution.ui.BaseActivity().show(supportFragmentManager, null)
            }
            adapter = resolutionsAdapter

            // Index tips are enabled only when the adapter also implements SectionIndexer. The
            // other sesl calls set up scrolling and corner behaviour on this recycler.
            val isSectionIndexer = adapter is SectionIndexer
            if (layoutManager is LinearLayoutManager) {
                seslSetFillBottomEnabled(true)
            }
            seslSetLastRoundedCorner(true)
            seslSetFastScrollerEnabled(true)
            seslSetGoToTopEnabled(true)
            seslSetSmoothScrollEnabled(true)
            if (isSectionIndexer) {
                seslSetIndexTipEnabled(true)
            }
        }

        val recyclerView = binding.recyclerView
        val editText = getString(R.string.edit)
        val removeText = getString(R.string.remove)
        val editColor = Color.parseColor("#31A4F4")
        val removeColor = Color.parseColor("#F44431")
        // Converts 20 dp to pixels, truncating. At a density of 2.75 this gives 55.
        val textPadding = (20 * recyclerView.resources.displayMetrics.density).toInt()
        val swipeContext = recyclerView.context

        val swipeConfig = SwipeConfig()
        // -1 marks textSize and textColor as unset, so the fallbacks after the decorator is
        // created fill them in. The edit and remove colours and the padding are set explicitly, so
        // their fallbacks do not apply.
        swipeConfig.textSize = -1
        swipeConfig.editText = editText
        swipeConfig.removeText = removeText
        swipeConfig.textPadding = textPadding
        swipeConfig.textColor = -1
        swipeConfig.editColor = editColor
        swipeConfig.removeColor = removeColor
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource. The bounds make it draw at its intrinsic size.
        swipeConfig.editIcon = ContextCompat.getDrawable(swipeContext, R.drawable.ic_edit)?.apply {
            mutate()
            setTint(Color.parseColor("#CCFAFAFF"))
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        swipeConfig.removeIcon = ContextCompat.getDrawable(swipeContext, R.drawable.ic_delete)?.apply {
            mutate()
            setTint(Color.parseColor("#CCFAFAFF"))
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        val swipeDecorator = SwipeDecorator(recyclerView, swipeContext)
        val decoratorContext = swipeDecorator.context
        swipeDecorator.config = swipeConfig
        // Unset (-1) values fall back to the decorator's defaults
        if (swipeConfig.editColor == -1) swipeConfig.editColor = swipeDecorator.defaultEditColor
        if (swipeConfig.removeColor == -1) swipeConfig.removeColor = swipeDecorator.defaultRemoveColor
        if (swipeConfig.textColor == -1) swipeConfig.textColor = swipeDecorator.defaultTextColor
        // The fallback size is in density-independent units. At a density of 3, 17 becomes 51 px
        // when the text paint is sized below.
        if (swipeConfig.textSize == -1) swipeConfig.textSize = 17
        if (swipeConfig.textPadding == -1) swipeConfig.textPadding = 10

        // The paints read the config after the -1 fallbacks have been resolved, so this block must
        // stay below them.
        swipeDecorator.editPaint = Paint().apply {
            color = swipeConfig.editColor
            isAntiAlias = true
        }
        swipeDecorator.removePaint = Paint().apply {
            color = swipeDecorator.config.removeColor
            isAntiAlias = true
        }
        val textPaint = Paint().apply {
            color = swipeDecorator.config.textColor
            isAntiAlias = true
        }
        swipeDecorator.textPaint = textPaint
        textPaint.textSize = Math.round(
            swipeDecorator.config.textSize * decoratorContext.resources.displayMetrics.density
        ).toFloat()
        // On API 34 and above, the named system family is used at regular weight through
        // FontUtils. Earlier versions create the family named by the sesl_font_family_regular
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            swipeDecorator.textPaint.typeface = FontUtils.withRegularWeight(Typeface.create("sec", Typeface.NORMAL))
        } else {
            swipeDecorator.textPaint.typeface = Typeface.create(
                decoratorContext.getString(R.string.sesl_font_family_regular),
                Typeface.NORMAL
            )
        }

        // A swipe in the remove direction passes the adapter position to removeResolution.
        val swipeCallback = SwipeCallback(swipeDecorator) { position -> removeResolution(position) }
        // A swipe to the other side opens the custom sheet on that row.
        swipeCallback.onEdit = { position ->
            resolutionsAdapter.currentList.getOrNull(position)?.let { editResolution(it.id) }
        }
        // Attaching the helper is what makes rows respond to swipes at all.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)

        val bottomNav = binding.bottomNav
        // Titles come from resource ids chosen by NavMenuTitles for this context.
        bottomNav.menu.findItem(R.id.mbp).title = getString(NavMenuTitles.mbpTitle(this))
        bottomNav.menu.findItem(R.id.mcr).title = getString(NavMenuTitles.mcrTitle(this))
        // Returning false keeps the tapped item from being shown as selected. mbp opens the
        // permission dialog and mcr the custom sheet on a new entry.
        bottomNav.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.mbp) showPermissionDialog()
            if (item.itemId == R.id.mcr) {
                viewModel.resetFenmeVia()
                FenmeViaFragment().show(supportFragmentManager, null)
            }
            false
        }

        val helper = shizukuHelper
        // Only runs when the permission is missing. Both shell attempts block while their process
        // runs.
        if (!AppUtils.hasWriteSecureSettings(applicationContext)) {
            // su and pm wait for their processes, so they run off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // su is tried first and plain pm only if su fails. Any throw is logged and
                    // counts as false. Only a successful run marks the permission granted, and the
                    // outer catch rethrows cancellation.
                    val grantedWithSu = try {
                        ShellRunner.execute("su -c pm grant com.example.pixels android.permission.WRITE_SECURE_SETTINGS")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        false
                    }
                    val granted = if (grantedWithSu) {
                        true
                    } else {
                        try {
                            ShellRunner.execute("pm grant com.example.pixels android.permission.WRITE_SECURE_SETTINGS")
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            false
                        }
                    }
                    if (granted) {
                        viewModel.setPermissionGranted(true)
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                }
            }

            // The flag ensures the ShizukuObserver is added only once for this helper instance.
            if (!helper.isInitialized) {
                helper.isInitialized = true
                helper.activity = this
                lifecycle.addObserver(ShizukuObserver(helper))
            }

            if (helper.isShizukuInstalled()) {
                // The permission is checked only when the binder answers and the server is not
                // pre-v11. An IllegalStateException or any other throw counts as not granted.
                val hasShizukuPermission = if (Shizuku.pingBinder() && !Shizuku.isPreV11()) {
                    try {
                        Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
                    } catch (e: IllegalStateException) {
                        false
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    false
                }
                if (hasShizukuPermission) {
                    // Removing before adding keeps repeated onCreate calls from registering the
                    // same listener twice.
                    Shizuku.removeBinderReceivedListener(helper.binderListener)
                    Shizuku.removeBinderDeadListener(helper.binderListener)
                    Shizuku.addBinderReceivedListener(helper.binderListener)
                    Shizuku.addBinderDeadListener(helper.binderListener)
                }
            }

            // Runs off the main thread and suspends until the first pending-change value arrives.
            lifecycleScope.launch(Dispatchers.Default) { handleResolutionResult() }
        }

        lifecycleScope.launch {
            // collectLatest drops a list that is still being handed over when a newer one arrives.
            // submitList then diffs against the shown list.
            viewModel.resolutions.collectLatest {
                resolutionsAdapter.submitList(it)
            }
        }

        lifecycleScope.launch {
            // A list message shows once as a toast, then is cleared.
            viewModel.listState.collect { state ->
                state.message?.let {
                    showToast(it)
                    viewModel.showListMessage(null)
                }
            }
        }

        viewModel.loadData()

        // Handles the launch intent here. Later intents go through onNewIntent.
        handleIntent(intent)

        binding.scrollView.seslSetGoToTopEnabled(true)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        // A "XURI" string extra is passed to the view model's deep-link handler inside a
        // coroutine. A true "XWPN" extra opens the permission dialog.
        intent.getStringExtra("XURI")?.let {
            lifecycleScope.launch { viewModel.handleDeepLink(it) }
        }
        if (intent.getBooleanExtra("XWPN", false)) showPermissionDialog()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.appbar_menu, menu)
        val consentManager = viewModel.consentManager
        // The consent item appears only for free users whose consent status is OBTAINED but who
        // still cannot request ads. A null isPro hides it.
        menu.findItem(R.id.menu_consent_settings).isVisible = viewModel.isPro.value == false &&
                consentManager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED &&
                !consentManager.consentInformation.canRequestAds()
        menu.findItem(R.id.menu_rate).isVisible = showRateMenu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.menu_consent_settings -> {
                // Each handled item returns true. Any other id falls through to super.
                return true.also {
                    UserMessagingPlatform.showPrivacyOptionsForm(this, viewModel.consentManager)
                }
            }

            R.id.menu_rate -> {
                return true.also {
                    requestInAppReview()
                }
            }

            R.id.menu_settings -> {
                return true.also {
                    startActivity(
                        Intent(this@MainActivity, AppPreferenceActivity::class.java)
                    )
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first one after onCreate.
        viewModel.onAppResumed()
    }

    /**
     * Removes the row from the adapter's list only, by submitting a copy without it. An
     * out-of-range index, including -1, does nothing. For example, with 5 rows and index 2, 4 rows
     * remain, and Undo puts the item back at index 2 of whatever list is shown at that time. The
     * snackbar callback receives the removed item.
     */
    fun removeResolution(index: Int) {
        val item = resolutionsAdapter.currentList.getOrNull(index)
        if (item != null) {
            val adapter = resolutionsAdapter
            val currentList = adapter.currentList
            val removed = if (index >= 0 && index < currentList.size) {
                val removedItem = currentList[index]
                adapter.submitList(currentList.toMutableList().apply { removeAt(index) })
                removedItem
            } else {
                null
            }
            if (removed != null) {
                val message = getString(R.string.reso_removed, "${removed.resoName} [${removed.resoAspectText}]")
                // Anchored to the window's content view.
                val snackbar = Snackbar.make(findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
                snackbar.addCallback(UndoSnackbarCallback(this, item))
                snackbar.setAction(getString(R.string.undo)) {
                    resolutionsAdapter.submitList(
                        resolutionsAdapter.currentList.toMutableList().apply { add(index, removed) }
                    )
                }
                snackbar.show()
            }
        }
    }

    private fun exitApp() {
        try {
            if (!isFinishing && !isDestroyed) finishAffinity()
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
        }
    }

    /**
     * If Shizuku is installed but lacks permission, or already has it, no dialog is shown.
     * Permission is requested instead, and on grant grantWriteSecureSettings runs on the IO
     * dispatcher. Because this when is an expression, it covers every ShizukuStatus. NOT_RUNNING
     * picks the Shizuku wording and NOT_INSTALLED the plain wording.
     */
    fun showPermissionDialog() {
        val helper = shizukuHelper
        val useShizukuMessage = when (helper.getStatus()) {
            ShizukuStatus.NOT_INSTALLED -> false
            ShizukuStatus.NOT_RUNNING -> true
            ShizukuStatus.NO_PERMISSION, ShizukuStatus.GRANTED -> {
                requestShizukuPermission { lifecycleScope.launch(Dispatchers.IO) { grantWriteSecureSettings() } }
                return
            }
        }
        val dialogType = (if (useShizukuMessage) DialogType.A else DialogType.z).name
        val title = getText(R.string.perm_reqd)
        val message = if (useShizukuMessage) {
            // expandTemplate fills the ^1 and ^2 placeholders in the string resource while keeping
            // its styling.
            TextUtils.expandTemplate(
                getText(R.string.requires_ws_perm_h_s),
                applicationInfo.labelRes.let { if (it == 0) applicationInfo.nonLocalizedLabel.toString() else getString(it) }
            )
        } else {
            TextUtils.expandTemplate(
                getText(R.string.requires_ws_perm_h),
                applicationInfo.labelRes.let { if (it == 0) applicationInfo.nonLocalizedLabel.toString() else getString(it) },
                "com.example.pixels"
            )
        }
        // The second button's text depends on whether Shizuku is installed.
        AppUtils.createBottomDialog(
            dialogType,
            title,
            message,
            getText(R.string.adb_setup),
            getText(
                if (helper.isShizukuInstalled()) R.string.use_shizuku
                else R.string.copy_command
            ),
            getText(R.string.dismiss)
        ).show(supportFragmentManager, null)
    }

    /**
     * The callback is stored on the helper before any branch runs, so a grant that arrives later
     * can still reach it. NOT_INSTALLED shows an install dialog and NOT_RUNNING opens Shizuku.
     * NO_PERMISSION re-registers the result listener without duplicating it and requests
     * permission with code 0. If the request throws, it clears pendingRequest and opens Shizuku
     * instead. GRANTED runs the callback immediately on the caller's thread.
     */
    private fun requestShizukuPermission(onGranted: () -> Unit) {
        val helper = shizukuHelper
        helper.onPermissionGranted = onGranted
        when (helper.getStatus()) {
            ShizukuStatus.NOT_INSTALLED -> {
                val activity = helper.activity
                val title = activity.getString(R.string.shizuku_not_installed)
                val message = activity.getString(R.string.install_shizuku_q)
                AppUtils.createBottomDialog("I", title, message, "Play Store", "F-Droid", null)
                    .show(activity.supportFragmentManager, null)
            }

            ShizukuStatus.NOT_RUNNING -> helper.openShizuku()

            ShizukuStatus.NO_PERMISSION -> {
                Shizuku.removeRequestPermissionResultListener(helper.permissionResultListener)
                Shizuku.addRequestPermissionResultListener(helper.permissionResultListener)
                try {
                    Shizuku.requestPermission(0)
                } catch (e: Exception) {
                    e.message
                    helper.pendingRequest = null
                    helper.openShizuku()
                }
            }

            ShizukuStatus.GRANTED -> onGranted()
        }
    }

    /**
     * Selects the entry in the view model before the sheet opens, so the sheet shows that entry.
     */
    fun editResolution(id: String) {
        viewModel.editResolution(id)
        FenmeViaFragment().show(supportFragmentManager, null)
    }

    /**
     * First dismisses any SetupBottomSheet already shown, so at most one new one appears. It then
     * shows a fresh sheet only while the activity and fragment manager are alive. The kept value
     * travels as the "kftn" argument.
     */
    fun showSetupSheet(kept: Boolean) {
        val fragmentManager = supportFragmentManager
        for (fragment in fragmentManager.fragments) {
            if (fragment is SetupBottomSheet) {
                try {
                    fragment.dismiss()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                }
            }
        }
        if (!fragmentManager.isDestroyed && !isFinishing && !isDestroyed) {
            val bundle = Bundle().apply {
                putBoolean("kftn", kept)
            }
            val sheet = SetupBottomSheet()
            sheet.arguments = bundle
            sheet.show(fragmentManager, null)
        }
    }

    /**
     * Assumes the LinearLayoutManager set in onCreate. Returns null when no view is laid out at
     * the first visible position.
     */
    fun getFirstVisibleView(): View? {
        val position = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return binding.recyclerView.layoutManager!!.findViewByPosition(position)
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it shows the toast, then
     * asks the review manager for a review flow. If that succeeds the flow is launched; if it
     * fails, the setup sheet opens with kept set to true.
     */
    private fun requestInAppReview() {
        val reviewHelper = reviewManagerLazy.value
        val onReviewFailed = { showSetupSheet(true) }
        val activity = reviewHelper.activity
        if (!activity.isFinishing && !activity.isDestroyed) {
            ToastFactory.create(
                Toast.LENGTH_LONG,
                activity,
                "Your feedback is very important to us. We'd love to get your feedback on Play Store."
            ).show()
            reviewHelper.reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewHelper.reviewManager.launchReviewFlow(activity, task.result)
                } else {
                    onReviewFailed()
                }
            }
        }
    }

    /**
     * Only pro users ask the system to put the quick settings tile into its listening state.
     */
    override fun requestTileUpdate() {
        if (viewModel.isPro.value == true) {
            TileService.requestListeningState(this, ComponentName(this, QSTileResSw::class.java))
        }
    }

    /**
     * When a layout state is held, a RelayoutListener is added to the decor view after each
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutState?.let {
            AppUtils.findActivity(this)!!.window.decorView.addOnLayoutChangeListener(
                RelayoutListener(this, it)
            )
        }
    }

    /**
     * Blocking. showPermissionDialog runs it on the IO dispatcher. With root, it tries su, then
     * plain pm, then the Shizuku command, stopping at the first success. Without root, it tries
     * only the Shizuku command. Any throw leaves granted false, and only a success updates the
     * view model.
     */
    fun grantWriteSecureSettings() {
        var granted = false
        try {
            granted = if (AppUtils.isRootAvailable()) {
                val grantedWithSu = try {
                    ShellRunner.execute("su -c pm grant com.example.pixels android.permission.WRITE_SECURE_SETTINGS")
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
                val grantedWithShell = if (grantedWithSu) {
                    true
                } else {
                    try {
                        ShellRunner.execute("pm grant com.example.pixels android.permission.WRITE_SECURE_SETTINGS")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        false
                    }
                }
                if (grantedWithShell) {
                    true
                } else {
                    AppUtils.runShizukuCommand("pm grant com.example.pixels android.permission.WRITE_SECURE_SETTINGS")
                }
            } else {
                AppUtils.runShizukuCommand("pm grant com.example.pixels android.permission.WRITE_SECURE_SETTINGS")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            e.message
        }
        if (granted) {
            viewModel.setPermissionGranted(true)
        }
    }
}
