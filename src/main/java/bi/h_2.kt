package bi

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * D picks the mode: 0 handles one value, 1 collects the upstream of G.
 */
class h_2 : suspend (CoroutineScope) -> Unit {
    val D: Int
    val G: k_2
    val H: FlowCollector<Any?>
    val F: Any?

    /** Runs the transform of [G] for a single upstream value. */
    constructor(owner: k_2, collector: FlowCollector<Any?>, value: Any?) {
        D = 0
        G = owner
        H = collector
        F = value
    }

    /** Collects the upstream flow of [G], restarting the transform for every new value. */
    constructor(owner: k_2, collector: FlowCollector<Any?>) {
        D = 1
        G = owner
        H = collector
        F = null
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (D) {
            0 -> G.D(H, F)
            else -> {
                // Holds the previous launched Job so that j can cancel it when the next value
                // arrives.
                val previousJob = Ref.ObjectRef<Any?>()
                G.C.collect(j(previousJob, scope, G, H))
            }
        }
    }
}
