/*
 * Drives a SeekBarPreferencePro from a coroutine, computing a new value and writing it through V
 * every 300 ms for as long as the given scope stays active. Kind chooses whether the step is
 * subtracted or added and which field clamps it. The loop ends only when that scope is cancelled,
 * so the caller decides when the stepping stops.
 */
package app.ui

import dev.oneuiproject.oneui.preference.SeekBarPreferencePro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class SeekBarRepeatJob(val preference: SeekBarPreferencePro, val kind: Int) {
    // Steps the value every 300 ms while the scope is active: down for kind 0, up otherwise.
    suspend fun repeatWhileActive(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                while (scope.isActive) {
                    SeekBarPreferencePro.W0
                    val value = preference.x0
                    val targetValue = preference.w0
                    if (value != targetValue) {
                        // For example, w0 = 10, z0 = 3, x0 = 8 gives 7, which is raised to 8; once
                        // w0 equals x0, nothing is written.
                        var next = targetValue - preference.z0
                        if (next < value) {
                            next = value
                        }
                        preference.V(next)
                    }
                    // delay ends early if the calling coroutine is cancelled during the wait.
                    delay(300L)
                }
            }
            else -> {
                while (scope.isActive) {
                    SeekBarPreferencePro.W0
                    val value = preference.y0
                    val targetValue = preference.w0
                    if (value != targetValue) {
                        // Mirror of kind 0: w0 = 10, z0 = 3, y0 = 12 gives 13, which is lowered to
                        // 12.
                        var next = targetValue + preference.z0
                        if (next > value) {
                            next = value
                        }
                        preference.V(next)
                    }
                    delay(300L)
                }
            }
        }
    }
}
