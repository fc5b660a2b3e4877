// Stand-in for OneUI's InsetPreferenceCategory (dev.oneuiproject.oneui.preference): an untitled category that leaves a gap between preferences.
package dev.oneuiproject.oneui.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceCategory

open class InsetPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PreferenceCategory(context, attrs)
