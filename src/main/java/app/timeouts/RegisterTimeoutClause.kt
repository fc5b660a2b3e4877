package app.timeouts

import app.listeners.ClickDispatcher
import xh.w_2
import kotlin.jvm.functions.Function3

class RegisterTimeoutClause : Function3<TimeoutSelectBlock, ModuleComponent, Any?, Unit> {

    companion object{
        val REGISTER_REFERENCE = RegisterTimeoutClause()
    }

    override fun invoke(block: TimeoutSelectBlock, component: ModuleComponent, callback: Any?) {
        // A timeout that is not positive selects at once, otherwise the selection is scheduled after the delay.
        val timeMillis = block.a
        if (timeMillis <= 0) {
            (component as SelectImplementation<*>).D = Unit
            return
        }
        val action = ClickDispatcher(11 , component, block)
        val select = component as SelectImplementation<*>
        val context = select.z
        // The action carries the component and the block; the value returned by scheduling is kept
        // in B.
        select.B = w_2.k(context).r(timeMillis, action, context)
    }
}
