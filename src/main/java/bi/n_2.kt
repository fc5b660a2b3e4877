/*
 * Sends each emitted value into the channel, tagged with index A, then yields so other coroutines
 * run between sends.
 */
package bi

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class n_2(val z: SendChannel<IndexedValue<Any?>>, val A: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        z.send(IndexedValue(A, value))
        yield()
    }
}
