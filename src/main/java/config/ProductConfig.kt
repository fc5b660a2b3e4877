package config

/**
 * The app's billing products.
 */
object ProductConfig {
    /** The one in-app product, the pro upgrade. */
    @JvmStatic
    fun inAppProductId(): String = "pro_upgrade"
}
