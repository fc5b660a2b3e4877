/*
 * Hands out slots from a growable array under a lock and takes them back. a() creates the array
 * with c() on first use and doubles it once the count A reaches its size. For example, size 2 with
 * A at 2 grows to 4, and the new null entries are filled by b() when scanned. It then scans
 * circularly from B until candidate.a(this) returns true. d() decrements the count, resets B to 0
 * when it reaches zero, and resumes the continuations from slot.b(this) outside the lock. Both
 * report ±1 to C, which e() creates lazily, seeded with the current count.
 */
package bi

import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow

abstract class b_2 {
    var z: Array<d_2?>? = null
    var A = 0
    var B = 0
    var C: c0_2? = null

    fun a(): d_2 {
        val (slot, subscriptions) = synchronized(this) {
            val current = z
            val slots: Array<d_2?> = if (current == null) {
                c().also { z = it }
            } else if (A >= current.size) {
                current.copyOf(current.size * 2).also { z = it }
            } else {
                current
            }
            var index = B
            var candidate: d_2
            // Search circularly for a slot that can be taken.
            do {
                candidate = slots[index] ?: b().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
            } while (!candidate.a(this))
            B = index
            A++
            candidate to C
        }
        subscriptions?.v(1)
        return slot
    }

    fun d(slot: d_2) {
        val (subscriptions, resumes) = synchronized(this) {
            A--
            if (A == 0) B = 0
            C to slot.b(this)
        }
        for (continuation in resumes) {
            continuation?.resume(Unit)
        }
        subscriptions?.v(-1)
    }

    fun e(): c0_2 = synchronized(this) {
        C ?: c0_2(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST).also {
            it.p(A)
            C = it
        }
    }

    abstract fun b(): d_2

    abstract fun c(): Array<d_2?>
}
