// Stand-in for SESL's androidx.appcompat.widget.SeslProgressBar: a plain ProgressBar.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

open class SeslProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr)
