package provider

/** Constants of the startup provider; reading [mode] loads this class before the check runs. */
object ProviderConstants {
    @JvmField
    val mode: Int = 0
}
