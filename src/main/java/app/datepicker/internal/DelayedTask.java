/*
 * A Runnable that dispatches on kind to one of many unrelated deferred actions. Each branch casts
 * target to the type it expects and reads arg as an index, count, delay, id or state. The generic
 * constructor takes kind explicitly, while the ItemPool, ViewContainer and callback-list
 * constructors fix it at 6, 12 and 8. A target of the wrong type for its kind fails with
 * ClassCastException only when run is called.
 */
package app.datepicker.internal;

import app.core.SerializationConfig;
import app.listeners.ClickListenerAdapter;

import ads.init.AnalyticsHost;
import ads.init.AsyncRequest;
import ads.init.AudioFocusHolder;
import ads.init.CallbackRegistry;
import ads.init.EventAction;
import ads.init.EventBuilder;
import ads.init.EventBuilderProvider;
import ads.init.EventDispatcher;
import ads.init.ItemHolder;
import ads.init.ItemPool;
import ads.init.LogTags;
import ads.init.LooperHandler;
import ads.init.OverlayHost;
import ads.init.Preconditions;
import ads.init.PostAction;
import ads.init.RequestController;
import ads.init.TaskRequest;
import ads.init.UpdateChecker;
import ads.init.UpdateFetcher;
import ads.init.UpdateInfo;
import ads.init.VisibilityListener;
import ads.init.WindowHost;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import startup.ActionListener;

import list.ListPresenter;

import fonts.FontCallback;

import util.CoroutineUtils;

import views.ViewContainer;

import selection.SelectionHandler;

import retry.RetryHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class DelayedTask implements Runnable {
   /**
    * This selects the branch in run, and any value outside 0 to 13 falls to the default branch,
    * which treats target as a RetryHandler.
    */
   public final int kind;
   public final Object target;
   public final int arg;

   public DelayedTask(int arg, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
   }

   /**
    * flag is ignored, and only pool and arg are kept.
    */
   public DelayedTask(ItemPool pool, int arg, boolean flag) {
      this.kind = 6;
      this.target = pool;
      this.arg = arg;
   }

   /**
    * This fixes kind 12, whose branch casts target to RecyclerView.
    */
   public DelayedTask(int arg, ViewContainer container) {
      this.kind = 12;
      this.arg = arg;
      this.target = container;
   }

   /**
    * The list is copied, so later changes to the caller's list do not change which callbacks are
    * notified. throwable is not stored, and only loadState decides the outcome.
    */
   public DelayedTask(List callbacks, int loadState, Throwable throwable) {
      this.kind = 8;
      CoroutineUtils.checkNotNull(callbacks, "initCallbacks cannot be null");
      this.target = new ArrayList(callbacks);
      this.arg = loadState;
   }

   public final void run() {
      switch (this.kind) {
         case 0:
            (new Handler()).postDelayed(new ClickListenerAdapter(3, this), 100L);
            return;
         case 1: {
            int delay = this.arg;
            UpdateChecker checker = (UpdateChecker)this.target;
            // arg is both the delay in seconds and the attempt number. Attempt 0 fetches at once,
            // attempt 3 sleeps 3 s first, and an interrupt just ends the sleep early.
            if (delay > 0) {
               try {
                  Thread.sleep(delay * 1000);
               } catch (InterruptedException e) {
               }
            }

            UpdateInfo info;
            try {
               Context context = checker.context;
               PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
               info = UpdateFetcher.fetch(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
            } catch (Throwable e) {
               info = null;
            }

            UpdateChecker owner = (UpdateChecker)this.target;
            // The result is stored even when null, so a failed attempt replaces any earlier
            // result.
            owner.updateInfo = info;
            int attempt = this.arg;
            // Retry while the fetched info is missing or incomplete
            if (attempt < 4 && (info == null || !info.hasDigest()
                  || info.getDigest().equals("0000000000000000000000000000000000000000000000000000000000000000")
                  || !info.hasTimestamp() || !info.getTimestamp().hasValue() || info.getTimestamp().getValue() == -2L)) {
               // Attempts 0 to 4 allow at most five fetches, with 1+2+3+4 = 10 seconds of sleep in
               // total. No further attempt is submitted once running is false.
               int nextAttempt = attempt + 1;
               if (owner.running) {
                  Future future = owner.executor.submit(new DelayedTask(nextAttempt, 1, owner));
                  if (nextAttempt == 0) {
                     owner.pendingFuture = future;
                  }
               }
            }

            return;
         }
         case 2: {
            AnalyticsHost host = (AnalyticsHost)this.target;
            int count = this.arg;
            EventBuilderProvider provider = host.eventProvider;
            if (provider != null) {
               // Without an event provider, the count is dropped.
               EventBuilder event = provider.newEvent();
               event.put("action", "cct_nav");
               event.put("cct_navs", String.valueOf(count));
               event.send();
            }

            return;
         }
         case 3:
            ((AudioFocusHolder)this.target).focusListener.onAudioFocusChange(this.arg);
            return;
         case 4: {
            VisibilityListener listener = ((WindowHost)this.target).visibilityListener;
            if (listener != null) {
               listener.onWindowVisibilityChanged(this.arg);
            }

            return;
         }
         case 5: {
            VisibilityListener listener = ((OverlayHost)this.target).visibilityListener;
            if (listener != null) {
               listener.onWindowVisibilityChanged(this.arg);
            }

            return;
         }
         case 6: {
            ItemPool pool = (ItemPool)this.target;
            int index = this.arg;
            int id = ((ItemHolder)pool.slots[index].info).id;
            EventDispatcher dispatcher = pool.dispatcher;
            dispatcher.send(dispatcher.current(), 1033, new EventAction(16));
            return;
         }
         case 7: {
            AsyncRequest request = (AsyncRequest)this.target;
            int value = this.arg;
            String tag = LogTags.DEFAULT;
            RequestController controller = request.controller;
            TaskRequest task = new TaskRequest(value);
            CallbackRegistry registry = controller.owner.registry;
            LooperHandler ownerHandler = (LooperHandler)registry.ownerHandler;
            // This branch must run on the owner handler's Looper thread, otherwise checkState
            // fails before any state changes.
            Preconditions.checkState(Looper.myLooper() == ownerHandler.handler.getLooper());
            registry.pendingCount++;
            PostAction action = new PostAction(22, registry, task);
            LooperHandler targetHandler = (LooperHandler)registry.targetHandler;
            // The post is skipped once the target handler's thread has ended, but the pendingCount
            // increment above and the update below happen either way.
            if (targetHandler.handler.getLooper().getThread().isAlive()) {
               targetHandler.post(action);
            }

            Integer lastValue = (Integer)registry.lastValue;
            registry.update(value);
            return;
         }
         case 8: {
            ArrayList callbacks = (ArrayList)this.target;
            int size = callbacks.size();
            // arg 1 calls onInitialized on every copied callback, and any other value calls
            // onFailed.
            if (this.arg != 1) {
               for (int i = 0; i < size; ++i) {
                  ((ActionListener)callbacks.get(i)).onFailed();
               }
            } else {
               for (int i = 0; i < size; ++i) {
                  ((ActionListener)callbacks.get(i)).onInitialized();
               }
            }

            return;
         }
         case 9:
            ((SystemForegroundService)this.target).D.cancel(this.arg);
            return;
         case 10:
            ((ListPresenter)this.target).recyclerView.K0(this.arg);
            return;
         case 11: {
            SerializationConfig config = (SerializationConfig)this.target;
            int reason = this.arg;
            FontCallback callback = (FontCallback)config.callback;
            // With no callback set, the failure reason is not reported anywhere.
            if (callback != null) {
               callback.onFailed(reason);
            }

            return;
         }
         case 12:
            ((RecyclerView)this.target).K0(this.arg);
            return;
         case 13:
            ((SelectionHandler)this.target).handle(this.arg);
            return;
         default:
            ((RetryHandler)this.target).retry(this.arg);
      }
   }
}
