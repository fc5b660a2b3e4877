// NOT COMPILED. Members for app.pixels.sync.ResolutionViewModel (the lead pastes them into the
// class; they use its private state: _formState, resetForm(), markFormTested(), isFormValid(),
// buildResolutionDetails(), formatResolution(), resoRepository, resoUtil, settingsRepository,
// context, _isApplying, _selectedResoId, _selectedDetails, uiState, viewModelScope).
//
// Imports the class needs in addition:
//   import ad.ApplyEvent
//   import ad.ResultEvent
//   import android.Manifest
//   import android.content.pm.PackageManager
//   import android.os.Process
//   import resoevents.PrimaryClickEvent
//   import resoevents.ResoOptionsEvent
//   import resoevents.SecondaryClickEvent
//   import resoevents.ShortcutToggled
//   import resoevents.TiledToggled
//   import kotlinx.coroutines.flow.first
//   import kotlin.math.roundToInt
//
// They also rely on members the lead writes for MainActivity anyway: setStatusMessage(String?),
// isPro: StateFlow<Boolean?>; on ResolutionRepository: logDetails(vararg ResolutionDetails) (the upsert; the VM elsewhere calls it insertAll),
// queryById(id) (exists), deleteById(id) (see NOTES-for-lead.md); on ResolutionManager: the
// result object Success that applyResolutionAsync reports.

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
     * resolution before it unless the try is stopped. A try that goes through marks the form tested.
     */
    suspend fun showMessage(event: ApplyEvent.Message) {
        _isApplying.value = true
        val previous = resoUtil.getCurrentResolution()
        val seconds = settingsRepository.loadFeatureFlags { }.previewDuration
        resoUtil.applyResolutionAsync(context.resources, event.details, false, previous, seconds,
            { message, _ -> setStatusMessage(message) }) { result ->
            _isApplying.value = false
            if (result == Success) markFormTested()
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
            val max = settingsRepository.loadFeatureFlags { }.maxSaveReso
            val saved = resoRepository.resolutions.first().count { !it.isStock }
            if (saved >= max) {
                showListMessage(context.getString(R.string.max_saved_reso, max))
                return
            }
        }
        if (original != null && original != details.id) resoRepository.deleteById(original)
        resoRepository.logDetails(details)
        if (details.enableSc) resoRepository.updateShortcuts(context)
    }

    // endregion

    // region Options sheet of one row (app.resolution.ui.BaseActivity, ThrottledClickListener,
    // VisibilityToggler)

    // optionsState (exists) must carry the selected row:
    //   data class OptionsSheetState(val selectedItem: ResoItem? = null)   // app.options
    // built in its combine as
    //   OptionsSheetState(uiState.resoList.find { it.id == selectedResoId })
    // and selectResolution(resoId) (exists, empty body) must set _selectedResoId.value = resoId and
    // _selectedDetails.value = resoRepository.queryById(resoId).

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
                    showMessage(ApplyEvent.Message(details, details.resName))
                }
            }
            // The row in memory changes before the write, as ResolutionUpdateContinuation does.
            is TiledToggled -> viewModelScope.launch {
                _selectedDetails.value?.copy(enableQs = event.enabled)?.also {
                    _selectedDetails.value = it
                    resoRepository.logDetails(it)
                }
            }
            is ShortcutToggled -> viewModelScope.launch {
                _selectedDetails.value?.copy(enableSc = event.enabled)?.also {
                    _selectedDetails.value = it
                    resoRepository.logDetails(it)
                    resoRepository.updateShortcuts(context)
                }
            }
        }
    }

    // endregion
