package app.pixels.sync

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.ConsentHelper
import app.async.ResolutionRepository
import app.async.SettingsStore
import app.billing.PurchaseManager
import app.core.SwitchingDelegate
import util.DeviceUtils
import app.editor.PreviewSheetState
import app.editor.ReoFormState
import app.format.ResolutionFormat
import ui.state.ResoListUiState
import app.list.ScreenState
import app.options.OptionsSheetState
import app.options.OverlayType
import app.request.DisplayRequest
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
    private val billingRepository: SwitchingDelegate,
    private val settingsRepository: SettingsStore,
    private val resoUtil: ResolutionManager,
    private val displayManager: ServiceHolder,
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
     * initial value. billingRepository.delegate must be a BillingConnection or this cast throws
     * during construction. WhileSubscribed() stops the upstream as soon as the last subscriber
     * leaves.
     */
    val uiState: StateFlow<ResoListUiState> = combine(
        resoRepository.resolutions,
        _pendingResoId,
        _isApplying,
        (billingRepository.delegate as PurchaseManager).purchases,
        settingsRepository.displaySettings,
        settingsRepository.listSettings,
        DeviceUtils.getInstance().statusFlow()
    ) {
        ResoListUiState(
            false, emptyList(), 1.0f, 0.0f, null, false, false, false, false, false, 0, true, 0, null, null,
            null, false, false, 20, 2, false, true
        )
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ResoListUiState(
            false, emptyList(), 1.0f, 0.0f, null, false, false, false, false, false, 0, true, 0, null, null,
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
    ) { _, _, _, _, _ ->
        OptionsSheetState()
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
            resoRepository.logDetails(details)
        }
    }

    // endregion

    // region Formatting

    fun formatResolution(width: String, height: String): String {
        if (width.isNotEmpty() && height.isNotEmpty()) {
            // A non-numeric width or height, or no reachable activity, ends up in the catch and
            // yields an empty string.
            try {
                val ctx = (context as? AppCompatActivity) ?: AppUtils.findActivity(context)
                return ctx!!.getString(R.string.my, ResolutionFormat.ratio(width.toInt(), height.toInt()))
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
        val sm = scalingMethod ?: "auto"
        if (w != null && h != null) {
            return "${w}x${h}:$sm"
        }
        return null
    }

    // endregion

    // region Validation & Conversion

    fun isFormValid(): Boolean {
        val state = formState.value
        // Width and height may be decimals, but density must be a whole number unless autoDensity
        // is set.
        val width = state.width.toFloatOrNull()
        val height = state.height.toFloatOrNull()
        val density = state.density?.toIntOrNull()
        return width != null && height != null && (density != null || state.autoDensity)
    }

    // An untested resolution may only be applied when testing is skipped
    suspend fun canApply(resoId: String): Boolean {
        // An id missing from the repository is never blocked.
        val details = resoRepository.queryById(resoId)
        return !((details != null && !details.isTested) && !uiState.value.skipTesting)
    }

    /**
     * Requires integer width and height, otherwise the label is null and the !! throws. Density is
     * used as the label suffix, so density "450" gives "1080x2340:450" and a null density gives
     * "1080x2340:auto".
     */
    fun buildResolutionDetails(): ResolutionDetails {
        val state = formState.value
        val height = state.height
        val reso = formatResolutionLabel(state.width, height, state.density)!!
        val widthValue = state.width.toFloat()
        val heightValue = height.toFloat()
        val density = state.density
        val name = state.name
        // Key flags carry over only while the resolution label is unchanged
        val keyState = formState.value
        val key = if (reso == keyState.originalReso) keyState.key else false
        val tested = state.isTested
        val upfreq = DeviceUtils.isCoverScreen()
        val upfreqState = formState.value
        val upfreqKey = if (reso == upfreqState.originalReso) upfreqState.upfreqKey else false
        return ResolutionDetails(reso, widthValue, heightValue, name, null, false, density, key, tested, upfreq, upfreqKey)
    }

    // endregion

    fun launchAdFlow(activity: Activity, sku: String) {
        // When the sku has no loaded product details, no billing flow is built.
        val connection = billingRepository.delegate as PurchaseManager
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
            connection.scope.launch { }
        }
    }

    fun onDeviceChanged(device: DeviceUtils) {
        viewModelScope.launch { }
    }

    fun applyRequest(request: DisplayRequest) {
        viewModelScope.launch { }
    }

    fun selectResolution(resoId: String) {
        viewModelScope.launch { }
    }

    fun refreshPreview(force: Boolean) {
        viewModelScope.launch { }
    }

    fun updateShortcuts() {
        viewModelScope.launch(Dispatchers.IO) { }
    }

    fun applyResolution(resoId: String, force: Boolean?): Job = viewModelScope.launch { }

    fun setListMessage(type: Int, message: String?) {
        // Replaces both message and type together. A null message is stored as given.
        _listState.update { it.copy(message = message, type = type) }
    }

    fun showListMessage(message: String?) = setListMessage(MessageTypes.type(), message)

    fun restoreDefaults() {
        viewModelScope.launch { }
    }

    fun refreshList(forceReload: Boolean?): Job = viewModelScope.launch { }

    // region Main screen

    /** True while a change is being applied; MainActivity blocks back navigation meanwhile. */
    val isProcessing = MutableStateFlow(false)

    private val _statusMessage = MutableStateFlow<String?>(null)
    val statusMessage: StateFlow<String?> = _statusMessage.asStateFlow()

    /** Whether the purchase is verified; null until the billing client has answered. */
    val isPro: StateFlow<Boolean?> get() = (billingRepository.delegate as PurchaseManager).isPro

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

    fun setStatusMessage(message: String?) {
        _statusMessage.value = message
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
        (billingRepository.delegate as PurchaseManager).loadAds()
    }

    fun onAppResumed() {
        setPermissionGranted(AppUtils.hasWriteSecureSettings(context))
    }

    suspend fun handleDeepLink(uri: String) {
    }

    // endregion

    companion object {
        /** Seconds before a tried resolution is reverted, when the settings hold none. */
        const val DEFAULT_PREVIEW_DURATION = 15
    }
}
