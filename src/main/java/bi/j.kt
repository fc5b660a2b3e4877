/*
 * Collects values in one of two modes, chosen by the constructor through z. In mode 0, each value
 * cancels the job launched for the previous value and joins it, then launches an h_2 for the new
 * value in the given scope and keeps its job in A. Only the latest value's work therefore runs. In
 * mode 1, values are version arrays, and the collector emits the names whose versions changed
 * since the previous array.
 */
package bi

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class j : FlowCollector<Any?> {
    val z: Int
    val A: Ref.ObjectRef<Any?>
    val B: FlowCollector<Any?>
    val C: Any?
    val D: Any?

    constructor(previous: Ref.ObjectRef<Any?>, collector: FlowCollector<Any?>, names: Array<String>, ids: IntArray) {
        z = 1
        A = previous
        B = collector
        C = names
        D = ids
    }

    constructor(previousJob: Ref.ObjectRef<Any?>, scope: CoroutineScope, owner: k_2, collector: FlowCollector<Any?>) {
        z = 0
        A = previousJob
        C = scope
        D = owner
        B = collector
    }

    /** Emits all names on the first call, afterwards only those whose version changed. */
    suspend fun a(versions: IntArray) {
        val names = C as Array<String>
        if (A.element == null) {
            B.emit(names.toSet())
        } else {
            val ids = D as IntArray
            val changed = ArrayList<String>()
            names.forEachIndexed { index, name ->
                val last = checkNotNull(A.element) as IntArray
                val id = ids[index]
                // Each name's slot comes from ids: with ids [0, 3], last[3] = 7 and versions[3] =
                // 8, only the second name is emitted.
                if (last[id] != versions[id]) {
                    changed.add(name)
                }
            }
            if (changed.isNotEmpty()) {
                B.emit(changed.toSet())
            }
        }
        A.element = versions
    }

    override suspend fun emit(value: Any?) {
        when (z) {
            0 -> {
                val previousJob = A.element as Job?
                if (previousJob != null) {
                    previousJob.cancel(l_2("Child of the scoped flow was cancelled"))
                    // Joining waits until the cancelled job finishes, so two launched jobs never
                    // overlap.
                    previousJob.join()
                }
                A.element = (C as CoroutineScope).launch(block = h_2(D as k_2, B, value))
            }
            else -> a(value as IntArray)
        }
    }
}
