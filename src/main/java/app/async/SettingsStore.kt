/*
 * Wraps a Preferences DataStore. The constructor starts fixupResos on the IO dispatcher, which
 * reconciles the stored screen resolution, density and dimensions with what ResolutionManager
 * reports. Meanwhile the public flows turn each stored snapshot into AdSettings, FeatureFlags or
 * ScreenInfo. The companion object holds the keys and the three readers, which fill absent keys
 * with defaults, so the flows and the load functions share one mapping. Writes go through
 * DataStore.edit: either a single key, or, in the load functions, a transform over a whole
 * settings object run inside the same transaction.
 */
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
import screen.ScreenDimensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.store.ObservablePrefStore

class SettingsStore(prefDataStoreImpl: ObservablePrefStore, val resoUtil: ResolutionManager) {

    private val dataStore = prefDataStoreImpl.backingStore
    /**
     * conflate lets a slow collector skip intermediate snapshots and receive only the latest one.
     */
    val cachedPrefs = dataStore.data.conflate()

    init {
        // The scope is not kept, so the constructor returns before the fix-up finishes. Collectors
        // may first see the snapshot from before it, then another once its edit is written.
        CoroutineScope(Dispatchers.IO).launch {
            fixupResos()
        }
    }

    /**
     * mapNotNull skips snapshots that lack the key, and distinctUntilChanged drops re-emissions
     * caused by edits to other keys. So this flow and the next two emit only when their own value
     * changes.
     */
    val ppiFlow =
        dataStore.data.mapNotNull { it[screenPpi] }.distinctUntilChanged()

    val sizeFlow =  dataStore.data.mapNotNull { it[screenDimen] }.distinctUntilChanged()

    val dimenFlow =  dataStore.data.mapNotNull { it[nativeReso] }.distinctUntilChanged()

    /** The dispatcher the advert lists are saved on. */
    val dispatcher = Dispatchers.IO

    /**
     * Unlike the three flows above, these emit a new object on every stored change, even a change
     * to an unrelated key.
     */
    val listSettings: Flow<AdSettings> = dataStore.data.map { readAdSettings(it) }

    val generalSettings: Flow<FeatureFlags> = dataStore.data.map { readFeatureFlags(it) }

    val displaySettings: Flow<ScreenInfo> = dataStore.data.map { readDeviceSpecs(it) }

    suspend fun saveAdvertModels(models: String) {
        dataStore.edit { it[advertModels] = models }
    }

    suspend fun saveAdvertApps(apps: Set<String>) {
        dataStore.edit { it[advertApps] = apps }
    }

    /**
     * Stores the value under doneReview, which readFeatureFlags returns as the first FeatureFlags
     * field.
     */
    suspend fun saveFlag(goTo: Boolean){
        dataStore.edit {
            it[doneReview] = goTo
        }
    }

    /**
     * The edit runs as one DataStore transaction: the stored settings go through transform and
     * its result is written back. The settings are then read from the snapshot that edit returns,
     * so they already include the caller's changes.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadAdSettings(transform: (AdSettings) -> AdSettings): AdSettings {
        return readAdSettings(dataStore.edit(ResolutionDetailsCollector(transform, this, null, 0) as suspend (MutablePreferences) -> Unit))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadFeatureFlags(transform: (FeatureFlags) -> FeatureFlags): FeatureFlags {
        // Same transaction pattern as loadAdSettings. The last argument, 1, picks the feature-flag
        // form of ResolutionDetailsCollector; loadDeviceSpecs passes 2 for the screen form.
        return readFeatureFlags(dataStore.edit(ResolutionDetailsCollector(transform, this, null, 1) as suspend (MutablePreferences) -> Unit))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadDeviceSpecs(transform: (ScreenInfo) -> ScreenInfo): ScreenInfo {
        return readDeviceSpecs(dataStore.edit(ResolutionDetailsCollector(transform, this, null, 2) as suspend (MutablePreferences) -> Unit))
    }

    /**
     * Parses "WxHxD", for example "70.5x150.2x8.1", into ScreenDimensions(70.5, 150.2, 8.1). Null
     * input gives null. Fewer than three parts or a non-numeric part throws.
     */
    private fun parseDimen(value: String?) : ScreenDimensions? {
        // Any part after the third is ignored.
        return value?.split("x")?.let {
            ScreenDimensions(
                it[0].toFloat(),
                it[1].toFloat(),
                it[2].toFloat()
            )
        }
    }

    private suspend fun fixupResos(){
        // All reads and writes below run in one edit, so the comparisons and the writes work on
        // the same snapshot.
        dataStore.edit { prefs ->
            resoUtil.onStart()
            // Calls passing true give the values named detected, and calls passing false give
            // those named resource. Both receive the preferences being edited.
            val detectedWxH = resoUtil.getPersistedResolution(true, prefs)
            val detectedPpi = resoUtil.getPersistedDensity(true, prefs)
            val detectedDimens = parseDimen(resoUtil.getPersistedDimen(true, prefs))

            val resourceWxH  = resoUtil.getPersistedResolution(false, prefs)
            val resourcePpi  = resoUtil.getPersistedDensity(false, prefs)
            val resourceDimens  = parseDimen(resoUtil.getPersistedDimen(false, prefs))

            // If any resource value is missing, or the resource pixel count is below the detected
            // one, both the current keys and the C keys take the detected values. For example,
            // resource 1080x1920 (2,073,600 px) against detected 1440x2560 (3,686,400 px) runs
            // this branch. The detected resolution, density and dimensions must all be non-null
            // here, since each !! throws otherwise.
            if (resourceWxH == null
                || resourcePpi == null
                || resourceDimens == null
                || resourceWxH.toPx() < detectedWxH!!.toPx()) {

                prefs[nativeReso] = detectedWxH!!.toWxH()
                prefs[screenPpi] = detectedPpi!!
                prefs[screenDimen] = detectedDimens!!.toWxHxD()
                prefs[nativeResoC] = detectedWxH.toWxH()
                prefs[screenPpiC] = detectedPpi
                prefs[screenDimenC] = detectedDimens.toWxHxD()

                // This is set on every path that rewrites the screen values. A run where nothing
                // differs leaves it as it was.
                prefs[resetOnReboot] = true

            } else {
                // Reached only when all resource values exist and the resource pixel count is at
                // least the detected one. If resolution, density and dimensions all match, nothing
                // is written.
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

    /** Pixels of a size: width times height. */
    private fun Size.toPx() = width * height

    /** A size as stored, "WxH". */
    private fun Size.toWxH() = "${width}x$height"

    /** Dimensions as stored, "WxHxD". */
    private fun ScreenDimensions.toWxHxD() = "${widthInches}x${heightInches}x$diagonal"

    /**
     * Holds the keys of the settings, plus the readers that build settings objects from a
     * snapshot. readDeviceSpecs turns "1080x2400" into Size(1080, 2400) and "70.5x150.2x8.1" into
     * ScreenDimensions(70.5, 150.2, 8.1). An absent key gives a null field, while a stored string
     * with too few parts or a non-numeric part throws.
     */
    companion object {
        @JvmField val lastWorkingReso = stringPreferencesKey("last_working_reso")
        @JvmField val restoreLastWorking = booleanPreferencesKey("restore_last_working")

        @JvmField val switchCount = intPreferencesKey("SWITCH_COUNT")
        @JvmField val switchCountInterad = intPreferencesKey("SWITCH_COUNT_INTERAD")
        @JvmField val iwa = booleanPreferencesKey("IWA")
        @JvmField val iwd = booleanPreferencesKey("IWD")
        @JvmField val doneReview = booleanPreferencesKey("DONE_REVIEW")
        @JvmField val needRestart = booleanPreferencesKey("NEED_RESTART")
        @JvmField val resetOnReboot = booleanPreferencesKey("RESET_ON_REBOOT")
        @JvmField val showTipCount = intPreferencesKey("SHOW_TIP_COUNT")
        @JvmField val saveCountInterad = intPreferencesKey("SAVE_COUNT_INTERAD")
        @JvmField val ltIaShown = longPreferencesKey("LT_IA_SHOWN")
        @JvmField val minIaInvl = intPreferencesKey("MIN_IA_INVL")
        /**
         * These six keys hold the current screen values and their C copies. fixupResos writes them
         * in the formats made by toWxH and toWxHxD, and readDeviceSpecs parses them back.
         */
        @JvmField val nativeReso = stringPreferencesKey("native_reso")
        @JvmField val screenPpi = intPreferencesKey("screen_ppi")
        @JvmField val screenDimen = stringPreferencesKey("screen_dimen")
        @JvmField val nativeResoC = stringPreferencesKey("native_reso_c")
        @JvmField val screenPpiC = intPreferencesKey("screen_ppi_c")
        @JvmField val screenDimenC = stringPreferencesKey("screen_dimen_c")

        @JvmField val requiredUseCountInterad = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD")
        @JvmField val requiredUseCountInteradPost = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD_POST")
        @JvmField val requiredUseCountInteradForSave = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD_FOR_SAVE")
        @JvmField val requiredUseCountInteradForSavePost = intPreferencesKey("REQUIRED_USE_COUNT_INTERAD_FOR_SAVE_POST")

        @JvmField val adMaxHeight = floatPreferencesKey("AD_MAX_HEIGHT")
        @JvmField val bannerStartCount = intPreferencesKey("BANNER_START_COUNT")

        @JvmField val maxSaveReso = intPreferencesKey("MAX_SAVE_RESO")

        // Prefs for key delay
        @JvmField val installDate = longPreferencesKey("install_date")              // ms since epoch
        @JvmField val keyDelayDays = intPreferencesKey("KEY_DELAY_DAYS")            // default 1
        @JvmField val bypassTest = booleanPreferencesKey("BYPASS_TEST")

        @JvmField val previewDuration = intPreferencesKey("previewDuration")
        @JvmField val swipeTipShown = booleanPreferencesKey("swipeTipShown")
        @JvmField val firstOpen = booleanPreferencesKey("firstOpen")

        @JvmField internal val darkMode = stringPreferencesKey("darkMode")
        @JvmField internal val darkModeAuto = booleanPreferencesKey("darkModeAuto")

        /**
         * Written by saveAdvertModels and saveAdvertApps; each save of advertApps replaces the
         * whole stored set.
         */
        @JvmField val advertModels = stringPreferencesKey("advert_models")
        @JvmField val advertApps = stringSetPreferencesKey("advert_apps")

        @JvmStatic
        fun readAdSettings(p: Preferences): AdSettings {
            // Absent counters read as 0 and thresholds as their listed defaults. installDate has
            // no fixed default, so until it is stored each read reports the current time, and the
            // value differs from one snapshot to the next.
            return AdSettings(
                p[switchCountInterad] ?: 0,
                p[saveCountInterad]   ?: 0,
                p[requiredUseCountInterad]           ?: 10,
                p[requiredUseCountInteradPost]       ?: 6,
                p[requiredUseCountInteradForSave]    ?: 10,
                p[requiredUseCountInteradForSavePost] ?: 6,
                p[adMaxHeight]        ?: 0.5f,
                p[bannerStartCount]   ?: 5,
                p[installDate]        ?: System.currentTimeMillis(),
                p[keyDelayDays]       ?: 1,
                p[ltIaShown] ?: 0L,
                p[minIaInvl] ?: 5
            )
        }

        /**
         * resetOnReboot defaults to true, unlike the other flags, which default to false. The
         * values go in FeatureFlags' constructor order, the order ResolutionDetailsCollector writes
         * them back under.
         */
        @JvmStatic
        fun readFeatureFlags(p: Preferences) = FeatureFlags(
            p[doneReview] ?: false,
            p[switchCount] ?: 0,
            p[iwa] ?: false,
            p[iwd] ?: false,
            p[needRestart] ?: false,
            p[resetOnReboot] ?: true,
            p[showTipCount] ?: 0,
            p[bypassTest]   ?: false,
            p[previewDuration]   ?: 4,
            p[maxSaveReso]  ?: 2,
            p[swipeTipShown] ?: false,
            p[firstOpen] ?: false
        )

        // Stored as "WxH" for resolutions and "WxHxD" for dimensions
        @JvmStatic
        fun readDeviceSpecs(p: Preferences) = ScreenInfo(
            p[nativeReso]?.split("x")?.let { Size(it[0].toInt(), it[1].toInt()) },
            p[screenPpi],
            p[screenDimen]?.split("x")?.let { ScreenDimensions(it[0].toFloat(), it[1].toFloat(), it[2].toFloat()) },
            p[nativeResoC]?.split("x")?.let { Size(it[0].toInt(), it[1].toInt()) },
            p[screenPpiC],
            p[screenDimenC]?.split("x")?.let { ScreenDimensions(it[0].toFloat(), it[1].toFloat(), it[2].toFloat()) }
        )
    }

}
