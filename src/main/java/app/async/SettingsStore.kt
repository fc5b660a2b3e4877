package app.async

import android.util.Size
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.resolution2.ResolutionManager
import app.screen.SizeClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import prefs.store.ObservablePrefStore

/**
 * Wraps the preferences DataStore behind ObservablePrefStore. On construction it reconciles the
 * stored screen values with the ones reported by resoUtil.
 */
internal class SettingsStore(prefDataStoreImpl: ObservablePrefStore, private val resoUtil: ResolutionManager) {

    private val dataStore = prefDataStoreImpl.backingStore
    /**
     * Conflated, so a slow collector skips intermediate snapshots and only sees the latest one.
     */
    val cachedPrefs = dataStore.data.conflate()

    init {
        // This is fire-and-forget on IO. Reads made right after construction can still see values
        // from before the reconciliation.
        CoroutineScope(Dispatchers.IO).launch {
            fixupResos()
        }
    }

    /**
     * Snapshots without the key are dropped, and unchanged values are not re-emitted. A collector
     * gets nothing until the key is first written.
     */
    val ppiFlow =
        dataStore.data.mapNotNull { it[screenPpi] }.distinctUntilChanged()

    val sizeFlow =  dataStore.data.mapNotNull { it[screenDimen] }.distinctUntilChanged()

    val dimenFlow =  dataStore.data.mapNotNull { it[nativeReso] }.distinctUntilChanged()

    suspend fun saveFlag(goTo: Boolean){
        dataStore.edit {
            it[doneReview] = goTo
        }
    }

    /**
     * The edit runs as one DataStore transaction. The settings are then read from the snapshot
     * that edit returns, so they already include the caller's changes.
     */
    suspend fun loadAdSettings(edit: MutablePreferences.() -> Unit): AdSettings {
        return readAdSettings(dataStore.edit { edit(it) })
    }

    suspend fun loadFeatureFlags(edit: MutablePreferences.() -> Unit): FeatureFlags {
        return readFeatureFlags(dataStore.edit { edit(it) })
    }

    suspend fun loadDeviceSpecs(edit: MutablePreferences.() -> Unit): ScreenInfo {
        return readDeviceSpecs(dataStore.edit { edit(it) })
    }

    /**
     * Parses "WxHxD", for example "70.5x150.2x8.1", into SizeClass(70.5, 150.2, 8.1). Null input
     * gives null. Fewer than three parts or a non-numeric part throws.
     */
    private fun manipulateDimen(resource: String?) : SizeClass? {
        return resource?.split("x")?.let {
            SizeClass(
                it[0].toFloat(),
                it[1].toFloat(),
                it[2].toFloat()
            )
        }
    }

    /**
     * Reads and writes all happen inside one edit. If any of the !! below throws, the edit is
     * abandoned and nothing is written.
     */
    private suspend fun fixupResos(){
        dataStore.edit { prefs ->
            resoUtil.onStart()
            val detectedWxH = resoUtil.getPersistedResolution(true, prefs)
            val detectedPpi = resoUtil.getPersistedDensity(true, prefs)
            val detectedDimens = manipulateDimen(resoUtil.getPersistedDimen(true, prefs))

            val resourceWxH  = resoUtil.getPersistedResolution(false, prefs)
            val resourcePpi  = resoUtil.getPersistedDensity(false, prefs)
            val resourceDimens  = manipulateDimen(resoUtil.getPersistedDimen(false, prefs))

            // detectedWxH!! in the last test is only reached when all three resource values are
            // non-null. Each missing resource value forces the full overwrite below.
            if (resourceWxH == null
                || resourcePpi == null
                || resourceDimens == null
                || resourceWxH.toPx() < detectedWxH!!.toPx()) {

                // Both the current keys and the C keys get the detected values, so after this
                // branch the two sets match.
                prefs[nativeReso] = detectedWxH!!.toWxH()
                prefs[screenPpi] = detectedPpi!!
                prefs[screenDimen] = detectedDimens!!.toWxHxD()
                prefs[nativeResoC] = detectedWxH.toWxH()
                prefs[screenPpiC] = detectedPpi
                prefs[screenDimenC] = detectedDimens.toWxHxD()

                // Set whenever anything is rewritten, in both branches.
                prefs[resetOnReboot] = true

            } else {
                // Only the current keys follow the detected values here. The C keys are raised
                // only in the nested case below.
                if (detectedWxH != resourceWxH || detectedPpi != resourcePpi || detectedDimens != resourceDimens) {
                    prefs[nativeReso] = detectedWxH!!.toWxH()
                    prefs[screenPpi] = detectedPpi!!
                    prefs[screenDimen] = detectedDimens!!.toWxHxD()

                    //Set as max if detected is bigger than max
                    if (detectedWxH.toPx() > resourceWxH.toPx() && detectedWxH.toPx() > resoUtil.nativeWxH.toPx()) {
                        prefs[screenPpiC] = detectedPpi
                        prefs[screenDimenC] = detectedDimens.toWxHxD()
                        prefs[nativeResoC] = detectedWxH.toWxH()
                    }
                    prefs[resetOnReboot] = true
                }
            }
        }
    }

    companion object {
        /**
         * Keys are persisted by their string names. Renaming a string orphans the value stored
         * under the old name.
         */
        val lastWorkingReso = stringPreferencesKey("last_working_reso")
        val restoreLastWorking = booleanPreferencesKey("restore_last_working")

        val switchCount = intPreferencesKey("SWITCH_COUNT")
        val switchCountInterad = intPreferencesKey("SWITCH_COUNT_INTERAD")
        val iwa = booleanPreferencesKey("IWA")
        val iwd = booleanPreferencesKey("IWD")
        val doneReview = booleanPreferencesKey("DONE_REVIEW")
        val needRestart = booleanPreferencesKey("NEED_RESTART")
        val resetOnReboot = booleanPreferencesKey("RESET_ON_REBOOT")
        val showTipCount = intPreferencesKey("SHOW_TIP_COUNT")
        val saveCountInterad = intPreferencesKey("SAVE_COUNT_INTERAD")
        val ltIaShown = longPreferencesKey("LT_IA_SHOWN")
        val minIaInvl = intPreferencesKey("MIN_IA_INVL")
        val nativeReso = stringPreferencesKey("native_reso")
        val screenPpi = intPreferencesKey("screen_ppi")
        val screenDimen = stringPreferencesKey("screen_dimen")
        val nativeResoC = stringPreferencesKey("native_reso_c")
        val screenPpiC = intPreferencesKey("screen_ppi_c")
        val screenDimenC = stringPreferencesKey("screen_dimen_c")

        val requiredUseCountInterad = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD")
        val requiredUseCountInteradPost = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD_POST")
        val requiredUseCountInteradForSave = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD_FOR_SAVE")
        val requiredUseCountInteradForSavePost = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD_FOR_SAVE_POST")

        val adMaxHeight = floatPreferencesKey("AD_MAX_HEIGHT")
        val bannerStartCount = intPreferencesKey("BANNER_START_COUNT")

        val maxSaveReso = intPreferencesKey("MAX_SAVE_RESO")

        // Prefs for key delay
        val installDate = longPreferencesKey("install_date")              // ms since epoch
        val keyDelayDays = intPreferencesKey("KEY_DELAY_DAYS")            // default 1
        val bypassTest = booleanPreferencesKey("BYPASS_TEST")

        val previewDuration = intPreferencesKey("previewDuration")
        val swipeTipShown = booleanPreferencesKey("swipeTipShown")
        val firstOpen = booleanPreferencesKey("firstOpen")

        internal val darkMode = stringPreferencesKey("darkMode")
        internal val darkModeAuto = booleanPreferencesKey("darkModeAuto")

        val advertModels = stringPreferencesKey("advert_models")
        val advertApps = stringSetPreferencesKey("advert_apps")

        /**
         * Missing keys fall back to fixed defaults. installDate falls back to the current time on
         * every read, so it is not stable until it is stored.
         */
        fun readAdSettings(p: Preferences): AdSettings {
            return AdSettings(
                switchCountInterad = p[switchCountInterad] ?: 0,
                saveCountInterad   = p[saveCountInterad]   ?: 0,
                requiredUseCountInterad           = p[requiredUseCountInterad]           ?: 10,
                requiredUseCountInteradPost       = p[requiredUseCountInteradPost]       ?: 6,
                requiredUseCountInteradForSave    = p[requiredUseCountInteradForSave]    ?: 10,
                requiredUseCountInteradForSavePost = p[requiredUseCountInteradForSavePost] ?: 6,
                adMaxHeight        = p[adMaxHeight]        ?: 0.5f,
                bannerStartCount   = p[bannerStartCount]   ?: 5,
                installDate        = p[installDate]        ?: System.currentTimeMillis(),
                keyDelayDays       = p[keyDelayDays]       ?: 1,
                ltIaShown = p[ltIaShown] ?: 0L,
                minIaInvl = p[minIaInvl] ?: 5
            )
        }

        /**
         * resetOnReboot defaults to true, unlike the other flags, which default to false.
         */
        fun readFeatureFlags(p: Preferences) = FeatureFlags(
            doneReview = p[doneReview] ?: false,
            switchCount = p[switchCount] ?: 0,
            needRestart = p[needRestart] ?: false,
            iwa = p[iwa] ?: false,
            iwd = p[iwd] ?: false,
            resetOnReboot = p[resetOnReboot] ?: true,
            showTipCount = p[showTipCount] ?: 0,
            bypassTest     = p[bypassTest]   ?: false,
            previewDuration     = p[previewDuration]   ?: 4,
            maxSaveReso    = p[maxSaveReso]  ?: 2,
            swipeTipShown = p[swipeTipShown] ?: false,
            firstOpen = p[firstOpen] ?: false
        )

        // Stored as "WxH" for resolutions and "WxHxD" for dimensions
        fun readDeviceSpecs(p: Preferences) = ScreenInfo(
            nativeReso  = p[nativeReso]?.split("x")?.let { Size(it[0].toInt(), it[1].toInt()) },
            screenPpi   = p[screenPpi],
            screenDimen = p[screenDimen]?.split("x")?.let { SizeClass(it[0].toFloat(), it[1].toFloat(), it[2].toFloat()) },
            nativeResoC = p[nativeResoC]?.split("x")?.let { Size(it[0].toInt(), it[1].toInt()) },
            screenPpiC  = p[screenPpiC],
            screenDimenC= p[screenDimenC]?.split("x")?.let { SizeClass(it[0].toFloat(), it[1].toFloat(), it[2].toFloat()) }
        )
    }

}
