// Stand-in for the SESL preference fork's summary colour and rounded subheader background, which stock androidx.preference lacks: each only keeps its setting.
package androidx.preference

import android.content.res.ColorStateList
import java.util.WeakHashMap

/** The SESL settings given to one Preference; a stock Preference draws nothing for them. */
private class SeslPreferenceSettings {
    var summaryColor: ColorStateList? = null
    var subheaderRoundedCorners = 0
}

private val preferenceSettings = WeakHashMap<Preference, SeslPreferenceSettings>()

private val Preference.seslSettings: SeslPreferenceSettings
    get() = preferenceSettings.getOrPut(this) { SeslPreferenceSettings() }

fun Preference.seslSetSummaryColor(color: ColorStateList?) {
    seslSettings.summaryColor = color
}

fun Preference.seslSetSubheaderRoundedBackground(roundedCorners: Int) {
    seslSettings.subheaderRoundedCorners = roundedCorners
}
