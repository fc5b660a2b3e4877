/*
 * Owns the heartbeat storage and schedules work on it. Each public method submits a
 * HeartbeatCallable to the executor while the user is unlocked, and otherwise yields an already
 * completed result. Storage is taken from lazyP, which wraps a kind-0 DeferredProvider for the
 * context and key.
 */
package app.compat;

import android.content.Context;
import android.os.UserManager;

import java.util.Set;
import java.util.concurrent.Executor;

import components.LazyP;
import provider.ValueSupplier;
import runner.AsyncResults;
import tasks.AsyncResult;

public final class HeartbeatController implements DensityConverter, HeartbeatRegistrar {
  public final LazyP lazyP;
  public final Set consumers;
  public final Executor executor;
  public final ValueSupplier storageProvider;
  public final Context context;

  public HeartbeatController(Context _context, String str, Set tags, ValueSupplier storageProvider, Executor executor) {
    LazyP lazy = new LazyP(new DeferredProvider(0, _context, str));
    this.lazyP = lazy;
    this.consumers = tags;
    this.executor = executor;
    this.storageProvider = storageProvider;
    this.context = _context;
  }

  public final AsyncResult getHeartbeatsPayload() {
    // A locked user gets an empty payload string.
    return this.context.getSystemService(UserManager.class).isUserUnlocked() ? AsyncResults.submit(new HeartbeatCallable(this, 0), executor) : AsyncResults.completed("");
  }

  public final void flushHeartbeats() {
    // Nothing is recorded when no consumers are registered; flushHeartbeats discards the result in
    // every case.
    if (this.consumers.size() <= 0) {
      AsyncResults.completed(null);
    } else if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
      AsyncResults.completed(null);
    } else {
      AsyncResults.submit(new HeartbeatCallable(this, 1), executor);
    }
  }
}
