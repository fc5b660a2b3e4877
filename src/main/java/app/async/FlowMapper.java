/*
 * Wraps an upstream flow so that collecting it routes each emission through a
 * SuspendDispatchAdapter. The adapter is built from the caller's collector and host, with mode
 * code 4, 5 or 6 picked by index.
 */
package app.async;

public final class FlowMapper implements ai.g_2 {
    public final int index;
    public final ai.g_2 upstream;
    public final SettingsStore host;

    public FlowMapper(ai.g_2 flow, SettingsStore settingsStore, int index) {
        this.upstream = flow;
        this.host = settingsStore;
        this.index = index;
    }

    @Override
    public final Object K(ai.h_2 collector, se.c_2 continuation) {
        Object collect;

        switch (index) {

            case 0:
                SuspendDispatchAdapter adapter1 = new SuspendDispatchAdapter(collector, this.host, 4);
                collect = upstream.K(adapter1, continuation);
                // If upstream collection suspends, COROUTINE_SUSPENDED is passed up unchanged; any
                // completed result is replaced by oe.n_2.a.
                return collect == te.a_2.COROUTINE_SUSPENDED ? collect : oe.n_2.a;
            case 1:
                SuspendDispatchAdapter adapter2 = new SuspendDispatchAdapter(collector, this.host, 5);
                collect = upstream.K(adapter2, continuation);
                return collect == te.a_2.COROUTINE_SUSPENDED ? collect : oe.n_2.a;
            // Every index other than 0 and 1, negative ones included, uses code 6.
            default:
                SuspendDispatchAdapter adapter3 = new SuspendDispatchAdapter(collector, this.host, 6);
                collect = upstream.K(adapter3, continuation);
                return collect == te.a_2.COROUTINE_SUSPENDED ? collect : oe.n_2.a;
        }
    }
}
