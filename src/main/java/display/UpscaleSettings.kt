package display

/**
 * The auto upscale choice: when on, a resolution's density follows its size ("auto" dpi) instead
 * of a fixed value. It is off until the settings turn it on.
 */
object UpscaleSettings {
    @Volatile
    @JvmStatic
    var autoUpscale = false

    @JvmStatic
    fun isAutoUpscale(): Boolean = autoUpscale
}
