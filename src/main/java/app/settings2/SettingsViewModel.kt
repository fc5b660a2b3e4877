package app.settings2

import android.content.Context
import android.os.LocaleList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings3.LanguageSettings
import com.brabetra.pixels.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SettingsViewModel (
    context: Context,
    languageSettings: LanguageSettings
): ViewModel()
{
    /**
     * The display name of the chosen language, in its own language ("fr" gives "français"), or
     * the system default label for an empty tag.
     */
    val languageName = languageSettings.languageFlow.map { prefs ->
        if (prefs.tag.isEmpty()) {
            context.getString(R.string.system_default)
        } else {
            val locale = LocaleList.forLanguageTags(prefs.tag)[0]
            locale.getDisplayName(locale)
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        null
    )

}
