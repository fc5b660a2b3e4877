package util

import android.content.Context
import androidx.annotation.StringRes
import com.brabetra.pixels.R
import common.AppUtils

/**
 * Titles of the main screen's bottom navigation items.
 */
object NavMenuTitles {
    /** mbp opens the permission route, so its title tells whether the permission is held. */
    @StringRes
    fun mbpTitle(context: Context): Int =
        if (AppUtils.hasWriteSecureSettings(context)) R.string.perm_granted else R.string.perm_reqd

    @StringRes
    @Suppress("UNUSED_PARAMETER")
    fun mcrTitle(context: Context): Int = R.string.custom_reso
}
