package util

import android.content.res.Resources
import android.os.Build
import hc.FoldState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Facts about this device that the app branches on: whether it folds, which of its screens is in
 * use, and whether it has the refresh rate mode setting.
 */
class DeviceUtils private constructor() {

    private val foldState = MutableStateFlow(FoldState.UNSET)

    /** The fold state, as observed from the window layout. */
    fun statusFlow(): StateFlow<FoldState> = foldState.asStateFlow()

    fun updateFoldState(state: FoldState) {
        foldState.value = state
    }

    /**
     * A foldable declares its folded device states in the framework's config_foldedDeviceStates.
     */
    fun isFoldable(): Boolean {
        val system = Resources.getSystem()
        val id = system.getIdentifier("config_foldedDeviceStates", "array", "android")
        return id != 0 && system.getIntArray(id).isNotEmpty()
    }

    companion object {
        private val singleton by lazy { DeviceUtils() }

        @JvmStatic
        fun getInstance(): DeviceUtils = singleton

        /** True on a foldable while folded, when its outer screen is the one in use. */
        @JvmStatic
        fun isCoverScreen(): Boolean =
            singleton.isFoldable() && singleton.statusFlow().value == FoldState.IS_FOLDED

        /**
         * The secure setting refresh_rate_mode (standard, adaptive or high refresh rate) is
         * Samsung's.
         */
        @JvmStatic
        fun hasRefreshRateMode(): Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true)
    }
}
