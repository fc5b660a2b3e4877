/*
 * Task that turns timeout, message and cancel events into posted actions. scheduleTimeout arms a
 * timer on the given executor with a delay read from the SDK's timeout flag. onCancel cancels that
 * pending timer before posting a cancel action.
 */
package ads.init;

import ads.sdk.MessageEvent;
import ads.sdk.SdkSettings;

import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTimeout extends BaseTask implements TimeoutListener {
    public final ScheduledExecutorService executor;
    public ScheduledFuture timeoutFuture;
    public boolean cancelled = false;

    public ScheduledTimeout(TaskConfig config, Set tags, TaskObserver observer, ScheduledExecutorService executor) {
        super(tags);

        this.executor = executor;

        setUp(config, observer);
    }

    @Override
    public final void onEnd() {
        post(Signals.TIMEOUT);
    }

    @Override
    public final void onMessage(MessageEvent message) {
        post(new MessageAction(1, message));
    }

    @Override
    public final void onCancel(CancelSignal cancel) {
        if (this.cancelled) {
            return;
        } else {
            Future timeout = this.timeoutFuture;
            if (timeout != null) {
                // cancel(true) may interrupt the timeout action if it is already running.
                timeout.cancel(true);
            }

            post(new CancelAction(19, cancel));
        }
    }

    public final void scheduleTimeout() {
        IntFlag timeout = Flags.TIMEOUT_MS_FLAG;
        // The delay is read in milliseconds from the global SDK config each time a timer is armed.
        int delay = (Integer) SdkSettings.instance.config.value(timeout);
        TimeoutAction action = new TimeoutAction(1, this);

        // Storing the future is what lets onCancel stop it; a second call overwrites the reference
        // to the earlier timer.
        this.timeoutFuture = this.executor.schedule(action, (long) delay, TimeUnit.MILLISECONDS);
    }
}
