/*
 * Receives an adapter's initialization outcome as a binder callback and records it. onTransact
 * sends code 2 to onSuccess and code 3, which carries a string message, to onFailure; any other
 * code returns false. Each handler holds the shared lock while it computes latency since
 * startTimeMs, records the result on the tracker, notifies the tracker's status listener and event
 * logger, and stores a freshly built status. It then completes resultCallback with true or false.
 */
package ads.init;

import android.os.Parcel;
import android.os.SystemClock;

import java.util.Objects;

public final class AdapterInitCallback extends BinderStub implements AdapterInitListener {
    public final Object lock;
    public final AdapterInitTracker tracker;
    public final String adapterName;
    public final long startTimeMs;
    public final AdapterStatusBuilder statusHolder;
    public final ResultFuture resultCallback;

    /**
     * The tracker must not be null: requireNonNull throws a NullPointerException before any
     * handler can run. The lock comes from the caller, so both handlers serialize with any other
     * code that holds the same object.
     */
    public AdapterInitCallback(long startTimeMs, ResultFuture resultCallback, AdapterInitTracker tracker, AdapterStatusBuilder statusHolder, Object lock, String adapterName) {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        this.lock = lock;
        this.adapterName = adapterName;
        this.startTimeMs = startTimeMs;
        this.statusHolder = statusHolder;
        this.resultCallback = resultCallback;
        Objects.requireNonNull(tracker);
        this.tracker = tracker;
    }

    public final void onSuccess() {
        synchronized (this.lock) {
            AdapterInitTracker tracker = this.tracker;
            String adapterName = this.adapterName;
            adsinternal.ApiHelper.instance.clock.getClass();
            // startTimeMs must come from the elapsedRealtime clock for this to be meaningful. For
            // example, a start of 1000 and a current time of 1250 record 250 ms; the cast to int
            // truncates larger spans.
            int latencyMs = (int) (SystemClock.elapsedRealtime() - this.startTimeMs);
            tracker.recordResult(adapterName, latencyMs, "", true);
            tracker.statusListener.onAdapterReady(adapterName);
            tracker.eventLogger.logReady(adapterName);

            StatusStore statusStore = tracker.statusStore;
            AdapterStatusBuilder statusHolder = this.statusHolder;
            // Readiness is set before build() so that the stored snapshot reflects it.
            statusHolder.setReady(true);
            statusStore.update(statusHolder.build());
            this.resultCallback.set(Boolean.TRUE);
        }
    }

    public final void onFailure(String errorMessage) {
        synchronized (this.lock) {
            AdapterInitTracker tracker = this.tracker;
            String adapterName = this.adapterName;
            adsinternal.ApiHelper.instance.clock.getClass();
            int latencyMs = (int) (SystemClock.elapsedRealtime() - this.startTimeMs);
            tracker.recordResult(adapterName, latencyMs, errorMessage, false);
            tracker.statusListener.onAdapterFailed(adapterName, "error");
            tracker.eventLogger.logFailed(adapterName, "error");

            StatusStore statusStore = tracker.statusStore;
            AdapterStatusBuilder statusHolder = this.statusHolder;
            // Only the status description and recordResult get the real message; the listener and
            // the logger get the fixed reason "error".
            statusHolder.setDescription(errorMessage);
            statusHolder.setReady(false);
            statusStore.update(statusHolder.build());
            this.resultCallback.set(Boolean.FALSE);
        }
    }

    // Transaction code 2 reports success, 3 reports failure with a message.
    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out) {
        String errorMessage;
        if (code != 2) {
            if (code == 3) {
                errorMessage = in.readString();
                // The message is read before onFailure runs. writeNoException tells the caller the
                // call completed normally.
                ParcelHelper.enforceEnd(in);
                onFailure(errorMessage);
                out.writeNoException();
                return true;
            }
            // Returning false signals that the transaction code was not handled.
            return false;
        }
        onSuccess();
        out.writeNoException();
        return true;
    }
}
