package app.pixels.sync

import android.app.Activity
import ad.ApplyEvent
import ad.ResultEvent
import android.Manifest
import android.content.pm.PackageManager
import android.os.Process
import resoevents.PrimaryClickEvent
import resoevents.ResoOptionsEvent
import resoevents.SecondaryClickEvent
import resoevents.ShortcutToggled
import resoevents.TiledToggled
import controller.Failed
import controller.Success
import kotlin.math.roundToInt
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.ConsentHelper
import app.async.ResolutionRepository
import app.async.SettingsStore
import app.billing.PurchaseManager
import app.billing.ProductState
import config.ProductConfig
import util.DeviceUtils
import app.editor.PreviewSheetState
import app.editor.ReoFormState
import app.format.ResolutionFormat
import ui.state.ResoListUiState
import app.list.ScreenState
import app.options.OptionsSheetState
import app.options.OverlayType
import app.request.DisplayRequest
import app.resolution2.Countdown
import app.resolution2.MessageTypes
import app.resolution2.ResolutionManager
import app.ui.support.ServiceHolder
import common.AppUtils
import com.android.billingclient.api.BillingFlowParams
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.model.ResolutionDetails
import ui.state.ResoItem
import app.resolution.ResoText
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds selection, form and list state for the resolution screen and exposes it as StateFlows
 * built from the repositories, settings and device status.
 */
class ResolutionViewModel(
    val resoRepository: ResolutionRepository,
    private val billingRepository: PurchaseManager,
    private val settingsRepository: SettingsStore,
    private val resoUtil: ResolutionManager,
    private val serviceHolder: ServiceHolder,
    private val context: Context,
    private val savedState: SavedStateHandle,
    val consentManager: ConsentHelper
) : ViewModel() {
    private val _selectedResoId = MutableStateFlow<String?>(null)
    val selectedResoId: StateFlow<String?> = _selectedResoId.asStateFlow()

    private val _pendingResoId = MutableStateFlow<String?>(null)
    val isLoading = MutableStateFlow(false)

    private val _selectedDetails = MutableStateFlow<ResolutionDetails?>(null)

    private val _formState = MutableStateFlow(
        ReoFormState(null, false, false, false, false, 1.0f, null, true, 0.0f, true, true, "", null, "", "")
    )
    val formState: StateFlow<ReoFormState> = _formState.asStateFlow()

    private val _isApplying = MutableStateFlow(false)

    private val keyListenerAttached = AtomicBoolean(false)

    /**
     * Eagerly starts collecting at construction and keeps going for the view model's lifetime. The
     * inputs only trigger emissions; the emitted ScreenState never depends on their values.
     */
    val screenState: StateFlow<ScreenState> = combine(
        selectedResoId,
        consentManager.consentState,
        settingsRepository.generalSettings
    ) { _, _, _ ->
        ScreenState(false, 0.5f, OverlayType.NONE, OverlayType.NONE)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ScreenState(false, 0.5f, OverlayType.NONE, OverlayType.NONE)
    )

    private var refreshJob: Job? = null

    private var lastUpdateOrig = 0L

    private val _listState = MutableStateFlow(ResoListState(type = MessageTypes.type()))
    val listState: StateFlow<ResoListState> = _listState.asStateFlow()

    /**
     * combine emits only once all seven sources have emitted, and until then readers get the
     * initial value. WhileSubscribed() stops the upstream as soon as the last subscriber
     * leaves.
     */
    val uiState: StateFlow<ResoListUiState> = combine<Any?, ResoListUiState>(
        resoRepository.resolutions,
        _pendingResoId,
        _isApplying,
        billingRepository.purchases,
        settingsRepository.displaySettings,
        settingsRepository.listSettings,
        DeviceUtils.getInstance().statusFlow()
    ) {
        ResoListUiState(
            false, emptyList<ResoItem>(), 1.0f, 0.0f, null, false, false, false, false, false, 0, true, 0, null, null,
            null, false, false, 20, 2, false, true
        )
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ResoListUiState(
            false, emptyList<ResoItem>(), 1.0f, 0.0f, null, false, false, false, false, false, 0, true, 0, null, null,
            null, false, false, 20, 2, false, true
        )
    )

    /**
     * Properties declared below this block are still uninitialised while it runs, so it must not
     * read _event, pendingApply, optionsState or previewState.
     */
    init {
        refreshList(null)
        viewModelScope.launch { }
    }

    private val _event = MutableStateFlow<String?>(null)
    val event: StateFlow<String?> = _event.asStateFlow()

    val pendingApply = MutableStateFlow<String?>(null)

    /**
     * Keeps the upstream alive for 3 s after the last subscriber leaves, so a brief unsubscribe
     * does not restart the combine.
     */
    val optionsState: StateFlow<OptionsSheetState> = combine(
        _selectedDetails,
        _isApplying,
        isLoading,
        _selectedResoId,
        uiState
    ) { details, _, _, _, _ ->
        OptionsSheetState(details?.toResoItem())
    }.flowOn(Dispatchers.Default).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(3000L),
        OptionsSheetState()
    )

    val pendingEdit = MutableStateFlow<String?>(null)
    val pendingDelete = MutableStateFlow<String?>(null)
    val pendingRestore = MutableStateFlow<String?>(null)

    /**
     * Same pattern as optionsState, with a 5 s grace period before the upstream stops.
     */
    val previewState: StateFlow<PreviewSheetState> = combine(
        _formState,
        _selectedResoId,
        isLoading,
        resoRepository.resolutions,
        uiState
    ) { _, _, _, _, _ ->
        PreviewSheetState(null, null, false, false, null, null, null, false, false)
    }.flowOn(Dispatchers.Default).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        PreviewSheetState(null, null, false, false, null, null, null, false, false)
    )

    // region Form state

    private fun resetForm() {
        _formState.update {
            it.copy(
                originalReso = null,
                isEdited = false,
                key = false,
                upfreqKey = false,
                isTested = false,
                isNew = true,
                isEditable = true,
                autoDensity = true,
                name = "",
                density = "",
                height = "",
                width = ""
            )
        }
    }

    private fun markFormTested() {
        _formState.update { it.copy(isTested = true) }
    }

    /**
     * With no selection this only leaves null in place. Otherwise the copy marked as tested is
     * written back through insertAll.
     */
    private suspend fun saveSelectedAsTested() {
        _selectedDetails.update { it?.copy(isTested = true) }
        val details = _selectedDetails.value
        if (details != null) {
            resoRepository.upsertResolutions(details)
        }
    }

    // endregion

    // region Formatting

    fun formatResolution(width: String, height: String): String {
        if (width.isNotEmpty() && height.isNotEmpty()) {
            // A non-numeric width or height, or no reachable activity, ends up in the catch and
            // yields an empty string.
            try {
                val activity = (context as? AppCompatActivity) ?: AppUtils.findActivity(context)
                return activity!!.getString(R.string.my, ResolutionFormat.ratio(width.toInt(), height.toInt()))
            } catch (e: Throwable) {
                // Cancellation is rethrown so a cancelled caller is not turned into an empty
                // label.
                if (e is CancellationException) {
                    throw e
                }
                return ""
            }
        }
        return ""
    }

    /**
     * Both sizes must parse as integers. For example, "1080", "2340" and null give
     * "1080x2340:auto", while "1080.5" gives null.
     */
    fun formatResolutionLabel(width: String, height: String, scalingMethod: String?): String? {
        val w = width.toIntOrNull()
        val h = height.toIntOrNull()
        val scaling = scalingMethod ?: "auto"
        if (w != null && h != null) {
            return "${w}x${h}:$scaling"
        }
        return null
    }

    // endregion

    // region Validation & Conversion

    fun isFormValid(): Boolean {
        val state = formState.value
        // Width and height must be whole numbers, as the label needs them, and so must density
        // unless autoDensity is set.
        val width = state.width.toIntOrNull()
        val height = state.height.toIntOrNull()
        val density = state.density?.toIntOrNull()
        return width != null && height != null && (density != null || state.autoDensity)
    }

    // An untested resolution may only be applied when testing is skipped
    suspend fun canApply(resoId: String): Boolean {
        // An id missing from the repository is never blocked.
        val details = resoRepository.queryById(resoId)
        return !((details != null && !details.isTested) && resoRepository.dataStore.data.first()[SettingsStore.bypassTest] != true)
    }

    /**
     * Requires integer width and height, otherwise the label is null and the !! throws. Density is
     * used as the label suffix, so density "450" gives "1080x2340:450" and a null density gives
     * "1080x2340:auto".
     */
    fun buildResolutionDetails(): ResolutionDetails {
        val state = formState.value
        val height = state.height
        // With the default dpi switched on, a typed dpi is left out.
        val reso = formatResolutionLabel(state.width, height, state.density.takeUnless { state.autoDensity })!!
        val widthValue = state.width.toFloat()
        val heightValue = height.toFloat()
        val density = state.density.takeUnless { state.autoDensity }
        val name = state.name
        // Key flags carry over only while the resolution label is unchanged
        val keyState = formState.value
        val key = if (reso == keyState.originalReso) keyState.key else false
        val tested = state.isTested
        val upfreq = DeviceUtils.isCoverScreen()
        val upfreqState = formState.value
        val upfreqKey = if (reso == upfreqState.originalReso) upfreqState.upfreqKey else false
        return ResolutionDetails(reso, heightValue, widthValue, name, null, false, density, key, tested, upfreq, upfreqKey)
    }

    // endregion

    fun launchAdFlow(activity: Activity, sku: String) {
        // When the sku has no loaded product details, no billing flow is built.
        val connection = billingRepository
        val oldSkus = arrayOf<String>()
        val productDetails = connection.productDetails[sku]?.value
        if (productDetails != null) {
            val flowParams = BillingFlowParams.newBuilder()
            flowParams.setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )
            )
            val skus = oldSkus.copyOf()
            connection.scope.launch(Dispatchers.Main) { connection.billingClient.launchBillingFlow(activity, flowParams.build()) }
        }
    }

    fun onDeviceChanged(device: DeviceUtils) {
        viewModelScope.launch { }
    }

    fun applyRequest(request: DisplayRequest) {
        viewModelScope.launch { }
    }

    fun selectResolution(resoId: String) {
        _selectedResoId.value = resoId
        viewModelScope.launch { _selectedDetails.value = resoRepository.queryById(resoId) }
    }

    fun refreshPreview(force: Boolean) {
        viewModelScope.launch { }
    }

    fun updateShortcuts() {
        viewModelScope.launch(Dispatchers.IO) { }
    }

    /**
     * Applies a saved row for good, with no revert, as a tap on a row does; the engine's messages
     * go to the status line and a failure to the list message. An untested row is held back
     * unless forced (canApply).
     */
    fun applyResolution(resoId: String, force: Boolean?): Job = viewModelScope.launch {
        if (force != true && !canApply(resoId)) return@launch
        val details = resoRepository.queryById(resoId) ?: return@launch
        resoUtil.applyResolutionAsync(context.resources, details, false, null, _sessionState.value.previewDuration,
            { message, countdown -> setStatusMessage(message, countdown) }) { result ->
            if (result is Failed) showListMessage(result.message)
        }
    }

    fun setListMessage(type: Int, message: String?) {
        // Replaces both message and type together. A null message is stored as given.
        _listState.update { it.copy(message = message, type = type) }
    }

    fun showListMessage(message: String?) = setListMessage(MessageTypes.type(), message)

    fun restoreDefaults() {
        viewModelScope.launch { }
    }

    fun refreshList(forceReload: Boolean?): Job = viewModelScope.launch { }

    // region Custom resolution sheet (FenmeViaFragment, StateObserver, ResoEventCollector)

    // The texts the sheet's fields show. A field's watcher sends its text back when StateObserver
    // sets it; an unchanged value is dropped, so nothing goes round in a loop.
    val customWidth = MutableStateFlow("")
    val customHeight = MutableStateFlow("")
    val customDpi = MutableStateFlow("")
    val customName = MutableStateFlow("")
    val keepAspectRatio = MutableStateFlow(false)
    // The dpi field shows unless the default dpi is used.
    val dpiVisible = MutableStateFlow(true)
    val applyEnabled = MutableStateFlow(false)
    // One-shot events; ResoEventCollector writes null back after handling one.
    val pendingDialog = MutableStateFlow<ApplyEvent?>(null)
    val pendingMessage = MutableStateFlow<ResultEvent?>(null)

    fun setCustomWidth(width: String?) {
        val text = width ?: ""
        if (text == customWidth.value) return
        customWidth.value = text
        _formState.update { it.copy(width = text) }
        if (keepAspectRatio.value) scaleOtherSide(text, fromWidth = true)
        applyEnabled.value = isFormValid()
    }

    fun setCustomHeight(height: String?) {
        val text = height ?: ""
        if (text == customHeight.value) return
        customHeight.value = text
        _formState.update { it.copy(height = text) }
        if (keepAspectRatio.value) scaleOtherSide(text, fromWidth = false)
        applyEnabled.value = isFormValid()
    }

    fun setCustomDpi(dpi: String?) {
        val text = dpi ?: ""
        if (text == customDpi.value) return
        customDpi.value = text
        _formState.update { it.copy(density = text.ifEmpty { null }) }
        applyEnabled.value = isFormValid()
    }

    // "|" separates the parts of a shortcut's data, so a name keeps none.
    fun setCustomName(name: String?) {
        val text = name ?: ""
        if (text == customName.value) return
        customName.value = text
        _formState.update { it.copy(name = text.replace("|", "/")) }
    }

    // Turning the lock on rescales from the height if it is filled, else from the width.
    fun setKeepAspectRatio(keep: Boolean) {
        if (keep == keepAspectRatio.value) return
        keepAspectRatio.value = keep
        if (!keep) return
        if (customHeight.value.isNotEmpty()) scaleOtherSide(customHeight.value, fromWidth = false)
        else if (customWidth.value.isNotEmpty()) scaleOtherSide(customWidth.value, fromWidth = true)
    }

    // With the default dpi the dpi is left out (null), and applyResolution derives it.
    fun setUseVd(useVd: Boolean) {
        dpiVisible.value = !useVd
        _formState.update { it.copy(autoDensity = useVd) }
        applyEnabled.value = isFormValid()
    }

    // The other side keeps the current display's aspect ratio; an entry that is not a number
    // leaves it alone.
    private fun scaleOtherSide(text: String, fromWidth: Boolean) {
        val value = text.toIntOrNull() ?: return
        val current = resoUtil.getCurrentResolution()
        val ratio = current.resWidth!! / current.resHeight!!
        if (fromWidth) {
            val height = (value / ratio).roundToInt().toString()
            customHeight.value = height
            _formState.update { it.copy(height = height) }
        } else {
            val width = (value * ratio).roundToInt().toString()
            customWidth.value = width
            _formState.update { it.copy(width = width) }
        }
    }

    private fun hasSecureSettings() = context.checkPermission(
        Manifest.permission.WRITE_SECURE_SETTINGS, Process.myPid(), Process.myUid()
    ) == PackageManager.PERMISSION_GRANTED

    private fun fillCustomForm(details: ResolutionDetails?) {
        val width = details?.resWidth?.toInt()?.toString() ?: ""
        val height = details?.resHeight?.toInt()?.toString() ?: ""
        val dpi = details?.dpi?.takeIf { it != "auto" } ?: ""
        customWidth.value = width
        customHeight.value = height
        customDpi.value = dpi
        customName.value = details?.resName ?: ""
        keepAspectRatio.value = false
        dpiVisible.value = details == null || dpi.isNotEmpty()
        _formState.update {
            it.copy(width = width, height = height, density = dpi.ifEmpty { null }, name = customName.value,
                autoDensity = !dpiVisible.value)
        }
        applyEnabled.value = isFormValid()
    }

    /** A new entry: every field empty. Also what the mcr item does before it opens the sheet. */
    fun resetFenmeVia() {
        resetForm()
        fillCustomForm(null)
    }

    /** Fills the sheet with the size and dpi the display has now, as a new entry. */
    fun restore() {
        resetForm()
        fillCustomForm(resoUtil.getCurrentResolution().copy(resName = null))
    }

    /**
     * Edits a saved row: the sheet shows its values, and saving replaces it. Its QS and shortcut
     * flags carry over while the size stays the same (buildResolutionDetails).
     */
    fun editResolution(id: String) {
        viewModelScope.launch {
            val details = resoRepository.queryById(id) ?: return@launch
            resetForm()
            fillCustomForm(details)
            _formState.update {
                it.copy(originalReso = details.id, isNew = false, key = details.enableQs,
                    upfreqKey = details.enableSc, isTested = details.isTested)
            }
        }
    }

    /**
     * The apply button. In this order: a running try is stopped; without the permission the
     * permission sheet is asked for; a valid form is tried; else the empty fields are flagged.
     */
    fun applyFenmeVia() {
        pendingDialog.value = when {
            _isApplying.value -> {
                _isApplying.value = false
                ApplyEvent.Reset
            }
            !hasSecureSettings() -> ApplyEvent.Permission
            isFormValid() -> {
                val state = formState.value
                ApplyEvent.Message(buildResolutionDetails(), formatResolution(state.width, state.height))
            }
            else -> ApplyEvent.InvalidInput
        }
    }

    /** The save button: permission, then validity, then the row to save. */
    fun restoreFenmeVia() {
        pendingMessage.value = when {
            !hasSecureSettings() -> ResultEvent.Unit.ResultEventPermission
            !isFormValid() -> ResultEvent.Unit.ResultEventRestore
            else -> ResultEvent.Unit.ResultEventSubmit(buildResolutionDetails())
        }
    }

    /**
     * Tries the entry: applies it, shows the countdown in the status line and goes back to the
     * resolution before it unless the try is stopped. A try that goes through marks the form tested,
     * and the selected row too when it is the one tried.
     */
    suspend fun tryResolution(event: ApplyEvent.Message) {
        _isApplying.value = true
        val previous = resoUtil.getCurrentResolution()
        val seconds = settingsRepository.loadFeatureFlags { it }.interval
        _sessionState.update { it.copy(previewDuration = seconds) }
        resoUtil.applyResolutionAsync(context.resources, event.details, false, previous, seconds,
            { message, countdown -> setStatusMessage(message, countdown) }) { result ->
            _isApplying.value = false
            if (result == Success) {
                markFormTested()
                if (_selectedDetails.value?.id == event.details.id) viewModelScope.launch { saveSelectedAsTested() }
            }
        }
    }

    /**
     * Saves the entry in Room; an edited row whose size changed is replaced. Without pro, a new
     * custom entry beyond featureFlags.maxSaveReso is not saved (the count limit that
     * MainUiStateCollector's ShowCountDialog shows); the list message says so.
     */
    suspend fun submit(event: ResultEvent.Unit.ResultEventSubmit) {
        val details = event.details
        val original = formState.value.originalReso
        if (original == null && isPro.value != true) {
            val max = settingsRepository.loadFeatureFlags { it }.maxCount
            val saved = resoRepository.resolutions.first().count { !it.isStock }
            if (saved >= max) {
                showListMessage(context.getString(R.string.max_saved_reso, max))
                return
            }
        }
        if (original != null && original != details.id) resoRepository.deleteById(original)
        resoRepository.upsertResolutions(details)
        if (details.enableSc) resoRepository.updateShortcuts(context)
    }

    // endregion

    // region Options sheet of one row (app.resolution.ui.BaseActivity, ThrottledClickListener,
    // VisibilityToggler)

    fun onEvent(event: ResoOptionsEvent) {
        val id = _selectedResoId.value ?: return
        when (event) {
            PrimaryClickEvent -> applyResolution(id, null)
            SecondaryClickEvent -> viewModelScope.launch {
                if (_isApplying.value) {
                    _isApplying.value = false
                    resoUtil.resetForcedSize()
                } else {
                    val details = resoRepository.queryById(id) ?: return@launch
                    tryResolution(ApplyEvent.Message(details, details.resName))
                }
            }
            // The row in memory changes before the write, as ResolutionUpdateContinuation does.
            is TiledToggled -> viewModelScope.launch {
                _selectedDetails.value?.copy(enableQs = event.enabled)?.also {
                    _selectedDetails.value = it
                    resoRepository.upsertResolutions(it)
                }
            }
            is ShortcutToggled -> viewModelScope.launch {
                _selectedDetails.value?.copy(enableSc = event.enabled)?.also {
                    _selectedDetails.value = it
                    resoRepository.upsertResolutions(it)
                    resoRepository.updateShortcuts(context)
                }
            }
        }
    }

    // endregion

    // region Main screen

    /** True while a change is being applied; MainActivity blocks back navigation meanwhile. */
    val isProcessing = MutableStateFlow(false)

    private val _statusMessage = MutableStateFlow<String?>(null)
    val statusMessage: StateFlow<String?> = _statusMessage.asStateFlow()

    private val _statusCountdown = MutableStateFlow(Countdown(-1))

    /** The seconds left of the countdown beside the status message; -1 when there is none. */
    val statusCountdown: StateFlow<Countdown> = _statusCountdown.asStateFlow()

    /** Whether the pro upgrade is owned and verified; null until billing has answered. */
    val isPro: StateFlow<Boolean?> = billingRepository.productFlows
        .getValue(ProductConfig.inAppProductId())
        .map<ProductState, Boolean?> { it == ProductState.PURCHASED }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _adsRequested = MutableStateFlow(false)

    /** Set once the screen asks for ads; the ads observer of the screen loads them. */
    val adsRequested: StateFlow<Boolean> = _adsRequested.asStateFlow()

    private val _sessionState = MutableStateFlow(SessionState(DEFAULT_PREVIEW_DURATION, false, 0))
    val sessionState: StateFlow<SessionState> = _sessionState.asStateFlow()

    private val _permissionGranted = MutableStateFlow(false)

    /** The rows of the list: the stock resolutions first, then the user's, as Room holds them. */
    val resolutions: Flow<List<ResoItem>> = resoRepository.resolutions.map { rows -> rows.map { it.toResoItem() } }

    private fun ResolutionDetails.toResoItem() = ResoItem(
        id,
        resName ?: toDisplayString(),
        "${resHeight?.toInt()}x${resWidth?.toInt()}",
        ResoText.dpi(dpi),
        ResoText.type(isStock),
        enableQs,
        enableSc,
        isStock,
        isTested
    )

    fun setStatusMessage(message: String?, countdown: Countdown = Countdown(-1)) {
        _statusMessage.value = message
        _statusCountdown.value = countdown
    }

    /** Records a change that was started, with its target, until it is seen applied. */
    fun setChangePending(pending: Boolean, resolution: ResolutionDetails? = null) {
        viewModelScope.launch { resoRepository.setPendingChange(pending, resolution) }
    }

    fun clearPendingChange() = setChangePending(false)

    fun setPermissionGranted(granted: Boolean) {
        _permissionGranted.value = granted
    }

    /** Reads the stored session count and preview duration. */
    fun loadData() {
        viewModelScope.launch {
            val prefs = resoRepository.dataStore.data.first()
            _sessionState.update {
                it.copy(
                    previewDuration = prefs[SettingsStore.previewDuration] ?: DEFAULT_PREVIEW_DURATION,
                    sessionCount = prefs[SettingsStore.switchCount] ?: 0
                )
            }
        }
    }

    /** Stores the session count; the session is counted once. */
    fun saveSessionCount(count: Int) {
        _sessionState.update { it.copy(isSessionCounted = true, sessionCount = count) }
        viewModelScope.launch { resoRepository.dataStore.edit { it[SettingsStore.switchCount] = count } }
    }

    fun loadAds() {
        _adsRequested.value = true
    }

    fun onAppResumed() {
        setPermissionGranted(AppUtils.hasWriteSecureSettings(context))
    }

    /** Opens the link in the app that views it; a link that no app opens is dropped. */
    suspend fun handleDeepLink(uri: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }

    // endregion

    companion object {
        /** Seconds before a tried resolution is reverted, when the settings hold none. */
        const val DEFAULT_PREVIEW_DURATION = 4
    }
}
