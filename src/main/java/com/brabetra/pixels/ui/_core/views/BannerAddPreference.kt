package com.brabetra.pixels.ui._core.views

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.google.android.gms.ads.AdView

/**
 * A preference row that holds a banner ad view.
 */
class BannerAddPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs) {
    var adView: AdView? = null
}
