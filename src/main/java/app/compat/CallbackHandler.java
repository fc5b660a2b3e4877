/*
 * Packs many unrelated one-argument callbacks into a single EditBlock: the constructor stores a
 * kind number and a receiver, and invoke switches on the kind, casts the receiver and the argument
 * to the types that branch expects, and acts on them. Kind 0 is the heartbeat store cleanup that
 * HeartbeatCallable runs inside a store edit. The other kinds set fields, launch coroutines, react
 * to load states or return updated ScreenInfo copies. A receiver or argument of the wrong type for
 * its kind fails with ClassCastException only when invoke runs.
 */
package app.compat;

import android.content.Context;
import android.os.IBinder;
import android.util.Size;
import android.view.View;
import android.view.ViewParent;

import app.async.ResoCoroutine;
import app.async.ScreenInfo;
import app.ui.lifecycle.FlowHelper;
import app.ui.lifecycle.LifecycleScope;
import app.window.ActivatorResult;

import basics.Uninitialized;
import basics.Unit;

import checks.Intrinsics;

import collections.BaseCollection;

import com.brabetra.pixels.PixelsApp;
import com.brabetra.pixels.ui.Activator;
import com.brabetra.pixels.ui.about.OSLActivity;

import config.Config;
import config.ConfigHolder;

import core.PathAdapter;

import coroutines.CoroutineBuilders;

import data.OslState;
import app.resolution2.ResolutionManager;

import database.Component;

import delegates.StoreDelegate;

import dialogs.BackPressHost;

import dispatchers.IoDispatcher;

import errors.UnmatchedStateException;

import feedback.Notice;

import fragments.BaseFragment;

import functions.EditBlock;
import functions.Function0;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.about.OslLoadTask;

import panels.PanelFragment;

import prefs.Callback;
import prefs.Setting;

import signals.LifecycleEventSignal;
import signals.SignalOwner;

import sql.SqlDatabase;

import store.DataStoreCore;
import store.ReadError;
import store.StoreConnection;

import storefiles.StoreFiles;

import sync.SyncViewModel;

import util.CoroutineUtils;

import app.pixels.sync.ResolutionViewModel;

public final class CallbackHandler implements EditBlock {
  /**
   * Selects the branch in invoke; any value other than 0 to 14 falls through to the back-press
   * branch.
   */
  public final int kind;

  /**
   * What the chosen branch acts on; its type depends on kind, for example HeartbeatStorage for 0
   * or DataStoreCore for 1.
   */
  public final Object receiver;

  public CallbackHandler(int i, Object obj) {
    this.kind = i;
    this.receiver = obj;
  }

  /**
   * Returns null for kind 0, a computed value for kinds 6, 7, 8, 10, 11, 13 and 14, and Unit for
   * the rest.
   */
  @Override
  public final Object invoke(Object obj) {
    switch (kind) {
      case 0:
        HeartbeatStorage getL = (HeartbeatStorage) receiver;
        Callback callback = (Callback) obj;
        Setting c_Setting = HeartbeatStorage.COUNT_KEY;
        long n = 0L;
        // Keeps only today's date in each stored set and recounts the entries
        for (Map.Entry entry : (Set<Map.Entry>) callback.asMap().entrySet()) {
          // Only set-valued entries are touched; scalar entries such as the count and last-date
          // keys pass through unchanged.
          if (entry.getValue() instanceof Set) {
            Setting key = (Setting) entry.getKey();
            Set vSet = (Set) entry.getValue();
            String vKey = getL.formatDate(System.currentTimeMillis());
            // Example: {A: [d1, today], B: [d2]} becomes {A: [today]} with a count of 1, because B
            // holds no date for today and is removed.
            if (vSet.contains(vKey)) {
              Object[] elements = {vKey};
              HashSet newSet = new HashSet<>(1);
              Object element = elements[0];
              Objects.requireNonNull(element);
              if (!newSet.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
              }
              callback.set(key, Collections.unmodifiableSet(newSet));
              ++n;
              continue;
            }
            callback.remove(key);
          }
        }
        // With no agent left, the count key is removed rather than stored as zero.
        if (n == 0L) {
          callback.remove(c_Setting);
        } else {
          callback.set(c_Setting, n);
        }
        return null;
      case 1:
        DataStoreCore _this_ = (DataStoreCore) receiver;
        Throwable t = (Throwable) obj;
        // A null throwable records no error state, but the connection is still closed.
        if (t != null) {
          _this_.state.update(new ReadError(t));
        }

        // Comparing rawValue first means getValue is called only on a connection that already
        // exists.
        if (_this_.connection.rawValue != Uninitialized.INSTANCE) {
          ((StoreConnection) _this_.connection.getValue()).close();
        }

        return Unit.INSTANCE;
      case 2:
        LifecycleEventSignal _this = (LifecycleEventSignal) receiver;
        // Completes the signal with null; this is the kind built by the two-argument constructor.
        _this.complete(null);
        return Unit.INSTANCE;
      case 3:
        Activator av = (Activator) receiver;
        ActivatorResult uh = (ActivatorResult) obj;
        Intrinsics.checkNotNullParameter(uh, "result");
        // The coroutine runs on the IO dispatcher but is tied to the activator's lifecycle scope.
        LifecycleScope _getUiScope = FlowHelper.scopeOf(av);
        CoroutineBuilders.launch(_getUiScope, IoDispatcher.dispatcher, new ResoCoroutine(uh, av, null, 23), 2);
        return Unit.INSTANCE;
      case 4:
        BaseFragment bf = (PanelFragment) receiver;
        View viewAsView = bf.rootView;
        ViewParent viewParent = null;
        if (viewAsView != null) {
          viewParent = viewAsView.getParent();
        }

        // A ViewParent need not be a View, so such a parent is treated like a missing one and no
        // alpha is set.
        if (!(viewParent instanceof View)) {
          viewParent = null;
        }

        viewAsView = (View) viewParent;
        if (viewAsView != null) {
          viewAsView.setAlpha(CoroutineUtils.isDarkTheme(bf.requireHostContext()) ? 0.97F : 0.983F);
        }

        return Unit.INSTANCE;
      case 5:
        ((SyncViewModel) receiver).binder = (IBinder) obj;
        return Unit.INSTANCE;
      case 6:
        BaseCollection collection = (BaseCollection) receiver;
        // The collection itself prints as a placeholder, so a collection that contains itself does
        // not recurse while being turned into text.
        return obj == collection ? "(this Collection)" : String.valueOf(obj);
      case 7:
        Size size = (Size) receiver;
        return ScreenInfo.copy((ScreenInfo) obj, size, null, null, null, null, null, 62);
      case 8:
        PixelsApp app = (PixelsApp) receiver;
        // The copy takes resolution and density from the app's resolution manager; kind 14 does
        // the same from a view model.
        return ScreenInfo.copy((ScreenInfo) obj, null, app.getResolutionManager().getResolution(), app.getResolutionManager().getDensity(), null, null, null, 57);
      case 9:
        OSLActivity activity = (OSLActivity) receiver;
        OslState loadState = (OslState) obj;
        if (loadState instanceof OslState.Pending) {
          // nothing to show yet
        } else if (loadState instanceof OslState.Failed) {
          activity.setProgressVisible(false);
          Notice.make(activity.findViewById(android.R.id.content), "Failed to get OSL file.", -1, -1).show();
          // A failed load hides progress, shows a notice and starts the load task again.
          CoroutineBuilders.launch(FlowHelper.scopeOf(activity), null, new OslLoadTask(activity, null, 0), 3);
        } else {
          // Any state other than Pending, Failed or Loaded throws.
          if (!(loadState instanceof OslState.Loaded)) {
            throw new UnmatchedStateException(0, 0);
          }

          OSLActivity.loadContent(activity);
          activity.setProgressVisible(false);
        }

        return Unit.INSTANCE;
      case 10:
        Function0 qsFxRunnable = (Function0) receiver;
        Intrinsics.checkNotNullParameter(obj, "it");
        return qsFxRunnable.invoke();
      case 11:
        StoreDelegate delegate = (StoreDelegate) receiver;
        Context ctx = (Context) obj;
        Intrinsics.checkNotNullParameter(ctx, "it");
        // Resolves the delegate's file name against the given context and adapts the result to a
        // path.
        return PathAdapter.adapt(StoreFiles.resolve(ctx, delegate.fileName));
      case 12:
        Component component = (Component) receiver;
        SqlDatabase aDb = (SqlDatabase) obj;
        Intrinsics.checkNotNullParameter(aDb, "db");
        component.database = aDb;
        return Unit.INSTANCE;
      case 13:
        ConfigHolder wHolder = (ConfigHolder) receiver;
        Config aConfig = (Config) obj;
        Intrinsics.checkNotNullParameter(aConfig, "config");
        return wHolder.apply(aConfig);
      case 14:
        ResolutionViewModel viewModel = (ResolutionViewModel) receiver;
        ScreenInfo info = (ScreenInfo) obj;
        ResolutionManager manager = viewModel.resolutionManager;
        return ScreenInfo.copy(info, null, manager.getResolution(), manager.getDensity(), null, null, null, 57);
      default:
        BackPressHost host = (BackPressHost) receiver;
        host.handler.handleBack();
        return Unit.INSTANCE;
    }
  }

  public CallbackHandler(LifecycleEventSignal _this, SignalOwner owner) {
    this(2, _this);
  }
}
