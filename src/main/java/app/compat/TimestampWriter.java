/*
 * Store edit block that writes its fixed timestamp under HeartbeatStorage.TIMESTAMP_KEY and
 * returns null.
 */
package app.compat;

import functions.EditBlock;
import prefs.Callback;

public final class TimestampWriter implements EditBlock {
  public final long timestamp;

  public TimestampWriter(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public final Object invoke(Object obj) {
    Callback callback = (Callback) obj;
    callback.set(HeartbeatStorage.TIMESTAMP_KEY, timestamp);
    return null;
  }
}
