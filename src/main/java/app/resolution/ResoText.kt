package app.resolution

import android.content.Context
import com.brabetra.pixels.R

/**
 * A text of a list row that is resolved against a Context when the row is bound: the density of a
 * resolution, or whether it is a stock one.
 */
sealed interface ResoText {

    fun resolve(context: Context): String

    /** "420 dpi"; a resolution saved without a density reads "auto dpi". */
    data class Dpi(val dpi: String?) : ResoText {
        override fun resolve(context: Context): String =
            context.getString(R.string.dpi_i, if (dpi.isNullOrEmpty()) "auto" else dpi)
    }

    data class Type(val isStock: Boolean) : ResoText {
        override fun resolve(context: Context): String =
            context.getString(if (isStock) R.string.reso_type_stock else R.string.reso_type_custom)
    }

    companion object {
        @JvmStatic
        fun dpi(dpi: String?): ResoText = Dpi(dpi)

        @JvmStatic
        fun type(isStock: Boolean): ResoText = Type(isStock)
    }
}
