package app.locale

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import java.util.Locale

/**
 * Lists the language tags the app has resources for on this device, after "" (the system
 * default).
 */
class DeviceLanguageScanner(private val context: Context) {

    /**
     * With [useInstalledCodesOnly], only tags whose language split is installed are kept.
     */
    fun scan(useInstalledCodesOnly: Boolean): List<String> {
        val installed = if (useInstalledCodesOnly) {
            SplitInstallManagerFactory.create(context).installedLanguages
        } else {
            null
        }
        val tags = context.assets.locales
            .filter { it.isNotEmpty() }
            .filter { installed == null || Locale.forLanguageTag(it).language in installed }
            .distinct()
            .sorted()
        return listOf("") + tags
    }
}
