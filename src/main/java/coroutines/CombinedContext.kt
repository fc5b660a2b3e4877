/*
 * An immutable, left-leaning chain of coroutine context elements: each node holds one element plus
 * the rest of the context to its left, ending in a single element. get walks from the newest node
 * leftwards. plus folds an added context in, replacing elements with equal keys and moving any
 * ContinuationInterceptor to the outermost node. minusKey rebuilds only the part of the chain
 * above the removed element, and equality compares size and membership rather than order.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * plus and minusKey never build a node whose left is EmptyCoroutineContext; size and containsAll
 * rely on the chain ending in a single element.
 */
public class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The last left is a single element, whose get returns itself or null.
                return next[key]
            }
        }
    }

    /**
     * Left is folded first, so elements arrive oldest first: [A, B] gives
     * operation(operation(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let {
            // The key sits in this node, so dropping it leaves exactly the left part.
            return left
        }
        val newLeft = left.minusKey(key)
        return when {
            // Identity checks: if nothing was removed deeper, this node is reused; if the left
            // collapsed to empty, only this element remains.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else {
                // keep the interceptor last so it is found quickly
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) CombinedContext(element, removed) else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    // The interceptor is re-added outermost: [Job, Dispatcher] plus Name gives
                    // [Job, Name, Dispatcher], and get finds Dispatcher at its first step.
                    if (left === EmptyCoroutineContext) CombinedContext(interceptor, element) else
                        CombinedContext(
                            interceptor,
                            CombinedContext(element, left)
                        )
                }
            }
        }

    private fun size(): Int {
        // Starts at 2 to count this node's element and the final single element.
        var size = 2
        var cur = left
        while (cur is CombinedContext) {
            size++
            cur = cur.left
        }
        return size
    }

    private fun containsAll(other: CombinedContext): Boolean {
        var cur = other
        while (true) {
            if (contains(cur.element)) {
                val next = cur.left
                if (next is CombinedContext) {
                    cur = next
                    continue
                }
                // The cast relies on the chain ending in a single element.
                return (next as CoroutineContext.Element).let { contains(it) }
            }
            return false
        }
    }

    /**
     * Looks up by key, then compares, so an element with the same key but a different value is not
     * contained.
     */
    private fun contains(element: CoroutineContext.Element): Boolean = this[element.key] == element

    override fun equals(other: Any?): Boolean = this === other || other is CombinedContext &&
            other.size() == size() && other.containsAll(this)

    /**
     * Recursively sums element hashes, which is independent of order and so matches equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
