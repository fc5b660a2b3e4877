/*
 * The program's startup integrity check. What the shipped check evaluates is not in this source,
 * and no key for it is made here: it answers false (not verified), and caches that answer.
 */
package app.flags

import android.content.Context

object FlagBridge {
    /** The result of the first evaluation; null until the check has run. */
    @JvmStatic
    @Volatile
    var cachedState: Boolean? = null

    /** Runs the check once and caches its result. */
    @JvmStatic
    fun evaluate(context: Context, timestamp: Long): Boolean {
        val verified = false
        cachedState = verified
        return verified
    }

    /** Whether the check passed, evaluating it first when it has not run yet. */
    @JvmStatic
    fun c14(context: Context): Boolean = cachedState ?: evaluate(context, -1L)
}
