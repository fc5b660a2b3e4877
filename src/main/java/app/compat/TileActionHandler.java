/*
 * EditBlock with two behaviours, chosen by kind. Kind 0 runs inside a store edit and records one
 * heartbeat date for one agent, keeping each date under a single agent along with a running count
 * and the last recorded date. When the count would reach 30, it first drops the smallest date
 * string. Any other kind reacts to an ActivatorResult from a quick-settings resolution change: it
 * may launch a TileUpdateJob, shows a toast for error outcomes, and posts either Success with the
 * resolution name or TileUnsupportedEvent to the ResolutionDbTask.
 */
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.brabetra.pixels.R;
import com.brabetra.pixels.data.room.model.ResolutionDetails;
import com.brabetra.pixels.ui.qstiles.QSTileResSw;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.display.ResolutionDbTask;
import app.ui.support.ServiceHolder;
import app.window.ActivatorDeviceCheck;
import app.window.ActivatorIdle;
import app.window.ActivatorNotAllowed;
import app.window.ActivatorPermissionCheck;
import app.window.ActivatorRebootCheck;
import app.window.ActivatorResult;
import app.window.ActivatorToastMessage;
import app.window.ActivatorUnsupported;
import basics.Unit;
import checks.Intrinsics;
import contexts.ContextUtils;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import dispatch.MainDispatcher;
import errors.UnmatchedStateException;
import functions.EditBlock;
import keys.KeyFactory;
import lookup.PrefLookup;
import prefs.Callback;
import prefs.Setting;
import resolution.Success;
import resolution.TileUnsupportedEvent;
import resolution.TileUpdateJob;
import screens.BaseActivity;

public final class TileActionHandler implements EditBlock {
  public final int kind;

  /**
   * The four slots are reused per kind: for kind 0 they hold the HeartbeatStorage, date, agent and
   * agent key; otherwise the coroutine scope, resolution task, resolution details and service
   * holder.
   */
  public final Object store;
  public final Object key;
  public final Object detail;
  public final Object lock;

  public TileActionHandler(Object store, Object key, Object detail, Object lock, int i) {
    this.kind = i;
    this.store = store;
    this.key = key;
    this.detail = detail;
    this.lock = lock;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0:
        {
          HeartbeatStorage storage = (HeartbeatStorage) this.store;
          String date = (String) this.key;
          String agent = (String) this.detail;
          Setting agentKey = (Setting) this.lock;
          Callback callback = (Callback) obj;
          Long zero = 0L;

          // When the date matches the last recorded one, no date is added and this branch sets no
          // count; the date is moved only if another agent holds it.
          if (((String) PrefLookup.getOrDefault(callback, HeartbeatStorage.LAST_DATE_KEY, "")).equals(date)) {
            Setting storedKey = storage.findKeyFor(callback, date);
            // Example: today is stored under agent A and agent B reports; removeDate takes the
            // date from A and it is added to B's set.
            if (storedKey != null && !storedKey.name.equals(agent)) {
              synchronized (storage) {
                storage.removeDate(callback, date);
                Collection callbackCollection = (Collection) PrefLookup.getOrDefault(callback, agentKey, new HashSet<>());
                HashSet mSet = new HashSet<>(callbackCollection);
                mSet.add(date);
                callback.putSet(agentKey, mSet);
              }
            }
          } else {
            Setting countKey = HeartbeatStorage.COUNT_KEY;
            long getLong = (Long) PrefLookup.getOrDefault(callback, countKey, zero);
            // Example: a stored count of 29 plus one reaches 30, so the smallest date is dropped
            // first.
            if (getLong + 1L == 30L) {
              // Drops the oldest stored date before the limit of 30 is reached
              synchronized (storage) {
                // The count is read again under the storage lock.
                long storedCount = (Long) PrefLookup.getOrDefault(callback, countKey, zero);
                String sAgent = "";
                Set eValue = new HashSet<>();
                String eKey = null;
                for (Map.Entry entry : (Set<Map.Entry>) callback.asMap().entrySet()) {
                  if (entry.getValue() instanceof Set) {
                    Set vSet = (Set) entry.getValue();
                    for (String kS : (Set<String>) vSet) {
                      // Dates compare as strings across every agent's set, so the one kept is the
                      // smallest string; a tie keeps the first one seen.
                      if (eKey != null && eKey.compareTo(kS) <= 0) {
                        continue;
                      }
                      sAgent = ((Setting) entry.getKey()).name;
                      eKey = kS;
                      eValue = vSet;
                    }
                  }
                }

                // The owner's set is rewritten without that date, under a key rebuilt from its
                // name; a count of 29 becomes 28 here and returns to 29 below.
                HashSet mSet = new HashSet<>(eValue);
                mSet.remove(eKey);
                callback.putSet(KeyFactory.setKey(sAgent), mSet);
                Setting countKey2 = HeartbeatStorage.COUNT_KEY;
                getLong = storedCount - 1L;
                callback.set(countKey2, getLong);
              }
            }

            // A fresh HashSet is needed because stored sets can be unmodifiable, as the cleanup
            // edit writes them.
            Collection callbackCollection = (Collection) PrefLookup.getOrDefault(callback, agentKey, new HashSet<>());
            HashSet mSet = new HashSet<>(callbackCollection);
            mSet.add(date);
            callback.putSet(agentKey, mSet);
            callback.set(HeartbeatStorage.COUNT_KEY, getLong + 1L);
            // Remembering the date sends a second report on the same day into the branch above.
            callback.set(HeartbeatStorage.LAST_DATE_KEY, date);
          }

          return null;
        }

      default:
        CoroutineScope _thiz = (CoroutineScope) this.store;
        ResolutionDbTask rResolutionTask = (ResolutionDbTask) this.key;
        ResolutionDetails fResoData = (ResolutionDetails) this.detail;
        ServiceHolder sh_tuple = (ServiceHolder) this.lock;
        // The holder's first element is the context for strings and toasts.
        Context tuple_0 = (Context) sh_tuple.first;
        ActivatorResult state = (ActivatorResult) obj;
        TileUnsupportedEvent tse = TileUnsupportedEvent.INSTANCE;
        // Only this outcome posts Success with the resolution name; it also asks the system to
        // bind QSTileResSw so the tile refreshes.
        if (Intrinsics.areEqual(state, ActivatorDeviceCheck.INSTANCE)) {
          CoroutineBuilders.launch(_thiz, MainDispatcher.instance, new TileUpdateJob(sh_tuple, null, 0), 2);
          String fResolutionName = fResoData.getResName();
          // The resolution name must be non-null here, or the check throws.
          Intrinsics.checkNotNull(fResolutionName);
          rResolutionTask.post(new Success(fResolutionName));
          Context tileAppContext = tuple_0.getApplicationContext();
          Context tileServiceComp = tuple_0.getApplicationContext();
          ComponentName tsComp = new ComponentName(tileServiceComp, QSTileResSw.class);
          TileService.requestListeningState(tileAppContext, tsComp);
        } else if (Intrinsics.areEqual(state, ActivatorRebootCheck.INSTANCE)) {
          CoroutineBuilders.launch(_thiz, MainDispatcher.instance, new TileUpdateJob(sh_tuple, null, 1), 2);
          Context ij;
          // Strings come from the context when it is a BaseActivity, otherwise from the activity
          // ContextUtils finds; the null check throws if neither exists, while the toast still
          // uses the original context.
          if (!(tuple_0 instanceof BaseActivity)) {
            ij = null;
          } else {
            ij = tuple_0;
          }

          if (ij == null) {
            ij = ContextUtils.findActivity(tuple_0);
          }

          Intrinsics.checkNotNull(ij);
          String needRebootMessage = ij.getString(R.string.need_reboot);
          Intrinsics.checkNotNullExpressionValue(needRebootMessage, "getString(...)");
          Toast toast = Toast.makeText(tuple_0, needRebootMessage, Toast.LENGTH_SHORT);
          Intrinsics.checkNotNull(toast);
          toast.show();
          rResolutionTask.post(tse);
        } else if (Intrinsics.areEqual(state, ActivatorPermissionCheck.INSTANCE)) {
          // Follows the same pattern as the reboot branch, with the permission message and
          // TileUpdateJob variant 2.
          CoroutineBuilders.launch(_thiz, MainDispatcher.instance, new TileUpdateJob(sh_tuple, null, 2), 2);
          Context ij2;
          if (!(tuple_0 instanceof BaseActivity)) {
            ij2 = null;
          } else {
            ij2 = tuple_0;
          }

          if (ij2 == null) {
            ij2 = ContextUtils.findActivity(tuple_0);
          }

          Intrinsics.checkNotNull(ij2);
          String permNeeded = ij2.getString(R.string.perm_reqd);
          Intrinsics.checkNotNullExpressionValue(permNeeded, "getString(...)");
          Toast toast2 = Toast.makeText(tuple_0, permNeeded, Toast.LENGTH_SHORT);
          Intrinsics.checkNotNull(toast2);
          toast2.show();
          rResolutionTask.post(tse);
        } else if (state instanceof ActivatorToastMessage) {
          Toast messageToast = Toast.makeText(tuple_0, ((ActivatorToastMessage) state).message, Toast.LENGTH_SHORT);
          Intrinsics.checkNotNull(messageToast);
          messageToast.show();
          rResolutionTask.post(tse);
        } else if (Intrinsics.areEqual(state, ActivatorUnsupported.INSTANCE)) {
          Toast unsupportedToast = Toast.makeText(tuple_0, "Unsupported device", Toast.LENGTH_SHORT);
          Intrinsics.checkNotNull(unsupportedToast);
          unsupportedToast.show();
          rResolutionTask.post(tse);
        } else if (Intrinsics.areEqual(state, ActivatorNotAllowed.INSTANCE)) {
          Context ij3;
          if (!(tuple_0 instanceof BaseActivity)) {
            ij3 = null;
          } else {
            ij3 = tuple_0;
          }

          if (ij3 == null) {
            ij3 = ContextUtils.findActivity(tuple_0);
          }

          Intrinsics.checkNotNull(ij3);
          String notSupportedMessage = ij3.getString(R.string.reso_not_allowed);
          Intrinsics.checkNotNullExpressionValue(notSupportedMessage, "getString(...)");
          Toast toast3 = Toast.makeText(tuple_0, notSupportedMessage, Toast.LENGTH_SHORT);
          Intrinsics.checkNotNull(toast3);
          toast3.show();
          rResolutionTask.post(tse);
        } else {
          // Idle only posts the unsupported event; any other state throws.
          if (!(state instanceof ActivatorIdle)) {
            throw new UnmatchedStateException(0, 0);
          }

          rResolutionTask.post(tse);
        }

        return Unit.INSTANCE;
    }
  }
}
