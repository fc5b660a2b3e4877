package support

import android.content.Context
import com.brabetra.pixels.R
import controller.Failed
import controller.NoPermission
import controller.ResolutionResult
import controller.ResolutionTooLow
import controller.ServiceRequired
import controller.ServiceUnavailable
import controller.Success
import controller.Warning

/**
 * The toast that a result gets where no screen shows it (tile, shortcut): none for success and for
 * a range warning, which a fresh apply doesn't give.
 */
fun ResolutionResult.message(context: Context): String? = when (this) {
    Success, is Warning -> null
    ServiceRequired -> context.getString(R.string.need_reboot)
    NoPermission -> context.getString(R.string.perm_reqd)
    is Failed -> message
    ServiceUnavailable -> "Unsupported device"
    ResolutionTooLow -> context.getString(R.string.reso_not_allowed)
}
