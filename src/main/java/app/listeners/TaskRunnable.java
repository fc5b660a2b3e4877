/*
 * A single Runnable that runs one of many small jobs, chosen by the integer given at construction.
 * Each job casts the shared target object to the type it needs, so the id and the target type must
 * match or the cast throws ClassCastException. The jobs cover view layout and touch areas,
 * activity recreation, one spring animation frame, font and emoji metadata loading, lifecycle
 * event dispatch, queue draining and button sizing. For the spring job, the frame scheduler's own
 * frameTask is posted again to the Choreographer for as long as callbacks remain, which drives the
 * animation frame after frame.
 */
package app.listeners;

import actions.PostAction;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.picker.widget.SeslDatePicker;

import animation.FrameScheduler;
import animation.RunnableFrameCallback;
import animation.ScaleChangeListener;
import animation.Spring;
import animation.SpringForce;

import checks.NullChecks;
import checks.ViewIterator;

import collection.SimpleMap;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.brabetra.pixels.ui.qstiles.QSTileResSw;

import compat.Callbacks;
import compat.Recreator;

import coroutines.CoroutineUtils;

import database.EventDatabase;

import dev.oneuiproject.oneui.layout.AppInfoLayout;
import dev.oneuiproject.oneui.navigation.widget.DrawerActionViewContainer;
import dev.oneuiproject.oneui.widget.SwitchItemView;

import drag.DragHelper;

import drawables.SpinnerDrawable;

import emoji.FontLoader;

import errors.Exceptions;

import executor.PendingTask;
import executor.Tasks;

import factory.ClassListFactory;

import fonts.FetchedFont;

import fragment.Adapter;
import fragment.Binding;
import fragment.ViewState;

import geometry.Point;

import holder.Holder;

import items.Item;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import lifecycle.Event;
import lifecycle.StateDispatcher;
import lifecycle.StateHolder;

import lists.ListUtils;

import loading.Coroutines;

import metadata.EmojiMetadata;

import navigation.ContainerView;
import navigation.TouchTarget;

import noop.NoOpTarget;

import providers.Provider;

import queue.Queue;

import ranges.Ranges;

import reflection.Reflection;

import refresh.Refresher;

import scheduling.Scheduler;

import sheet.Controller;

import streams.StreamUtils;

import support.LogBatch;

import trace.Tracing;

import typeface.TypefaceBuilder;

import typefaces.Typefaces;

import util.CoroutineIntrinsics;

import views.EdgeInsets;
import views.TouchDelegateBuilder;

import widget.WeakHolder;

import work.Worker;

/**
 * Immutable pairing of a job id and its target. Ids 0 to 26 select a case, and any other id falls
 * to the default branch, which treats the target as a Controller.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ModuleComponent moduleComponent = (ModuleComponent) this.target;
                moduleComponent.applyState(true);
                return;
            case 1:
                DropdownController dropdownController = (DropdownController) this.target;
                // The callback receives the new showing state before popupShowing is updated, so
                // during onPopupStateChanged the field still holds the previous state.
                boolean isPopupShowing = dropdownController.autoCompleteView.isPopupShowing();
                dropdownController.onPopupStateChanged(isPopupShowing);
                dropdownController.popupShowing = isPopupShowing;
                return;
            case 2:
                ((TextInputLayout) this.target).C.requestLayout();
                return;
            case 3:
                SeslDatePicker seslDatePicker = (SeslDatePicker) this.target;
                seslDatePicker.G.u(seslDatePicker.l0, false);
                return;
            case 4:
                PendingTask pendingTask = (PendingTask) this.target;
                Runnable runnable = pendingTask.runnable;
                // The stored runnable runs at most once, because the field is cleared after a
                // successful run. If run throws, the field keeps its value.
                if (runnable != null) {
                    runnable.run();
                    pendingTask.runnable = null;
                    return;
                }
                return;
            case 5:
                Tasks.runPending((Tasks) this.target);
                return;
            case 6:
                ((Worker) this.target).execute();
                return;
            case 7:
                DrawerActionViewContainer.a((DrawerActionViewContainer) this.target);
                return;
            case 8:
                ContainerView containerView = (ContainerView) this.target;
                TouchDelegateBuilder touchDelegateBuilder = new TouchDelegateBuilder(containerView);
                // Linear scan for the first child that is a TouchTarget; view stays null when no
                // child matches.
                int childCount = containerView.getChildCount();
                int i = 0;
                View view;
                while (true) {
                    if (i >= childCount) {
                        view = null;
                        break;
                    }
                    view = containerView.getChildAt(i);
                    if (view instanceof TouchTarget) {
                        break;
                    } else {
                        i++;
                    }
                }
                // Widen the touch area of each visible child by half its height
                boolean delegated = false;
                // Visibility 0 is VISIBLE. The matched child is assumed to be a ViewGroup, since
                // it is cast without a check.
                if (view != null && view.getVisibility() == 0) {
                    ViewGroup group = (ViewGroup) view;
                    int targetChildCount = group.getChildCount();
                    for (int i2 = 0; i2 < targetChildCount; i2++) {
                        View childAt = group.getChildAt(i2);
                        if (childAt.getVisibility() == 0) {
                            int halfHeight = childAt.getMeasuredHeight() / 2;
                            // Each visible child gets half its measured height as inset on the
                            // second and fourth sides. The first inset is added only at index 0
                            // and the third only at the last index. For example, three visible
                            // children 40 px tall give (20,20,0,20), then (0,20,0,20), then
                            // (0,20,20,20). The end checks use raw indices, so a hidden first
                            // child means no child gets the first inset.
                            touchDelegateBuilder.addDelegate(childAt, EdgeInsets.create(i2 == 0 ? halfHeight : 0, halfHeight, i2 == targetChildCount - 1 ? halfHeight : 0, halfHeight));
                            delegated = true;
                        }
                    }
                }
                // The delegate is installed only when at least one child was added; otherwise the
                // container's touch delegate is left untouched.
                if (delegated) {
                    containerView.setTouchDelegate(touchDelegateBuilder);
                    return;
                }
                return;
            case 9:
                ((CarouselLayoutManager) this.target).t0();
                return;
            case 10:
                ((QSTileResSw) this.target).launchTarget();
                return;
            case 11:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    Handler handler = Recreator.mainHandler;
                    Method method = Recreator.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 28 and above the plain recreate is used with no reflection.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the reflected relaunch method is called on the main-thread
                    // object in place of recreate.
                    boolean legacyRelaunch = sdkInt == 26 || sdkInt == 27;
                    // The reflective path needs at least one stop method, and on 26 or 27 also the
                    // relaunch method. When these are missing, control skips to the plain recreate
                    // at the end of this case.
                    if ((!legacyRelaunch || method != null)
                            && (Recreator.legacyStopMethod != null || Recreator.stopMethod != null)) {
                        try {
                            // A null token or main-thread object also falls through to the plain
                            // recreate.
                            Object token = Recreator.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = Recreator.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    Callbacks callbacks = new Callbacks(activity);
                                    // The callbacks are registered before the relaunch and a
                                    // PostAction carrying them and the token is queued first. The
                                    // finally block then queues a second PostAction with the
                                    // application and the callbacks, even if the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new PostAction(14, callbacks, token));
                                    try {
                                        if (legacyRelaunch) {
                                            Integer valueOf = 0;
                                            Boolean bool = Boolean.FALSE;
                                            // Arguments are the token followed by fixed values:
                                            // nulls, the integer 0 and false flags.
                                            method.invoke(mainThread, token, null, null, valueOf, bool, null, null, bool, bool);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new PostAction(15, application, callbacks));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable th) {
                            // Any failure falls back to a plain recreate below
                        }
                    }
                    // Reached after any throwable from the reflective path, including a failed
                    // invoke, so a failed relaunch still ends in a normal recreate.
                    activity.recreate();
                    return;
                }
                return;
            case 12:
                // The scheduler that is advanced is the one held in the target's provider, not the
                // target itself.
                FrameScheduler frameScheduler = (FrameScheduler) ((FrameScheduler) this.target).provider.value;
                // The first timestamp becomes every spring's frame time. The second is used only
                // to check delayed starts.
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = frameScheduler.callbacks;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                // Size is read on every pass. Null slots are skipped and are only removed in the
                // compaction step after the loop.
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    Spring spring = (Spring) arrayList.get(i3);
                    if (spring != null) {
                        SimpleMap simpleMap = frameScheduler.delayedStartTimes;
                        Long l = (Long) simpleMap.get(spring);
                        // A spring whose delayed start time is still at or after now is skipped
                        // this frame. Once that time has passed, its entry is removed and the
                        // spring runs normally from then on.
                        if (l != null) {
                            if (l.longValue() >= uptimeMillis2) {
                                continue;
                            } else {
                                simpleMap.remove(spring);
                            }
                        }
                        long j = spring.lastFrameTime;
                        // First frame for a spring: only the time is recorded and the current
                        // value is pushed out, with no physics step.
                        if (j == 0) {
                            spring.lastFrameTime = uptimeMillis;
                            spring.setValue(spring.value);
                        } else {
                            spring.lastFrameTime = uptimeMillis;
                            float durationScale = Spring.getHandler().durationScale;
                            // Elapsed time is divided by the animator duration scale. For example,
                            // 16 ms at scale 0.5 becomes a 32 ms step. A scale of 0 gives
                            // Integer.MAX_VALUE instead of dividing by zero.
                            long frameDelta = durationScale == 0.0f ? 2147483647L : (long) ((uptimeMillis - j) / durationScale);
                            // A pending final position is applied halfway through the step. The
                            // spring first advances half the delta toward the old target, then
                            // switches target and advances the other half. Integer division means
                            // 33 ms gives two 16 ms steps.
                            if (spring.pendingPosition != Float.MAX_VALUE) {
                                SpringForce springForce = spring.force;
                                double startValue = spring.value;
                                float startVelocity = spring.velocity;
                                long halfDelta = frameDelta / 2;
                                Point halfState = springForce.update(startValue, startVelocity, halfDelta);
                                SpringForce springForce2 = spring.force;
                                springForce2.finalPosition = spring.pendingPosition;
                                // Float.MAX_VALUE marks that no new final position is pending.
                                spring.pendingPosition = Float.MAX_VALUE;
                                Point finalState = springForce2.update(halfState.x, halfState.y, halfDelta);
                                spring.value = finalState.x;
                                spring.velocity = finalState.y;
                            } else {
                                Point state = spring.force.update(spring.value, spring.velocity, frameDelta);
                                spring.value = state.x;
                                spring.velocity = state.y;
                            }
                            // Clamps the value into minValue..maxValue before the rest test, so
                            // the test uses the bounded value.
                            float max = Math.max(spring.value, spring.minValue);
                            spring.value = max;
                            float min = Math.min(max, spring.maxValue);
                            spring.value = min;
                            float velocity = spring.velocity;
                            SpringForce springForce3 = spring.force;
                            springForce3.getClass();
                            // At rest only when both velocity and distance to the final position
                            // are below their thresholds. The spring then snaps to the clamped
                            // final position, stops, pushes the value and is finished with false.
                            if (Math.abs(velocity) < springForce3.velocityThreshold && Math.abs(min - ((float) springForce3.finalPosition)) < springForce3.valueThreshold) {
                                spring.value = (float) spring.force.finalPosition;
                                spring.velocity = 0.0f;
                                spring.value = Math.min(spring.value, spring.maxValue);
                                spring.value = Math.max(spring.value, spring.minValue);
                                spring.setValue(spring.value);
                                spring.finish(false);
                            } else {
                                spring.value = Math.min(spring.value, spring.maxValue);
                                spring.value = Math.max(spring.value, spring.minValue);
                                spring.setValue(spring.value);
                            }
                        }
                    }
                }
                // Compaction runs only when the list was marked dirty. It walks backward so
                // removals do not shift indices still to be visited.
                if (frameScheduler.listDirty) {
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        if (arrayList.get(size) == null) {
                            arrayList.remove(size);
                        }
                    }
                    // When no callbacks remain on API 33 and above, the duration-scale listener is
                    // unregistered and its holder cleared.
                    if (arrayList.size() == 0) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            Holder holder = frameScheduler.scaleListenerHolder;
                            ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) holder.value);
                            holder.value = null;
                        }
                    }
                    frameScheduler.listDirty = false;
                }
                // The next frame is requested only while callbacks remain. It reposts the
                // scheduler's frameTask, not this instance, so an empty list ends the frame loop.
                if (arrayList.size() > 0) {
                    Holder choreographerHolder = frameScheduler.choreographerHolder;
                    TaskRunnable frameTask = frameScheduler.frameTask;
                    ((Choreographer) choreographerHolder.value).postFrameCallback(new RunnableFrameCallback(frameTask));
                    return;
                }
                return;
            case 13:
                FontLoader fontLoader = (FontLoader) this.target;
                // With no callback registered, the fetch is skipped altogether.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FetchedFont result = fontLoader.fetchFont();
                    int statusCode = result.resultCode;
                    if (statusCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any non-zero result code becomes an exception, which the outer catch passes
                    // to onFailed.
                    if (statusCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        Method method2 = Reflection.traceMethod;
                        // Each trace section opened here is ended exactly once, on success through
                        // the closing end calls and on failure in the catch blocks before
                        // rethrowing.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        ClassListFactory fontFactory = fontLoader.factory;
                        Context context = fontLoader.context;
                        fontFactory.getClass();
                        FetchedFont[] fonts = {result};
                        TypefaceBuilder builder = Typefaces.builder;
                        Tracing.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = Typefaces.builder.create(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = CoroutineUtils.mapFile(fontLoader.context, result.uri);
                        // A file that cannot be mapped or a null typeface fails the load in the
                        // same way as a bad result code.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, CoroutineIntrinsics.parseMetadata(buffer));
                        } catch (Throwable th2) {
                            Method method3 = Reflection.traceMethod;
                            Trace.endSection();
                            throw th2;
                        }
                        Trace.endSection();
                    } catch (Throwable th3) {
                        Method method4 = Reflection.traceMethod;
                        Trace.endSection();
                        throw th3;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock because it may have been cleared
                    // while fonts loaded. onLoaded is called only if it is still set.
                    synchronized (fontLoader.lock) {
                        Coroutines loadedCallback = fontLoader.callback;
                        if (loadedCallback != null) {
                            loadedCallback.onLoaded(metadata);
                        }
                    }
                    // cleanUp runs after both success and failure.
                    fontLoader.cleanUp();
                    return;
                } catch (Throwable th) {
                    // Every throwable from fetching, building or parsing is reported to onFailed.
                    synchronized (fontLoader.lock) {
                        Coroutines coroutines = fontLoader.callback;
                        if (coroutines != null) {
                            coroutines.onFailed(th);
                        }
                    }
                    fontLoader.cleanUp();
                    return;
                }
            case 14:
                int ignored = SwitchItemView.T;
                ((SwitchItemView) this.target).requestLayout();
                return;
            case 15:
                ((Scheduler) this.target).dispatch(0);
                return;
            case 16:
                ViewState viewState = (ViewState) this.target;
                Binding binding = viewState.binding;
                Bundle savedState = viewState.savedState;
                // The saved Bundle is restored once and then dropped, so a repeat run restores
                // nothing new.
                binding.stateController.restore(savedState);
                viewState.savedState = null;
                return;
            case 17:
                // The adapter's items are required to be empty; any element makes this throw.
                Iterator itemIterator = ((Adapter) this.target).items.iterator();
                if (itemIterator.hasNext()) {
                    throw Exceptions.unexpectedElement(itemIterator);
                }
                return;
            case 18:
                // The progress bar is held weakly and may already be gone, in which case nothing
                // happens. Only the two known drawable types are started.
                SeslProgressBar progressBar = (SeslProgressBar) ((WeakHolder) this.target).ref.get();
                if (progressBar != null) {
                    Drawable progressDrawable = progressBar.T;
                    if (progressDrawable instanceof AnimatedVectorDrawable) {
                        ((AnimatedVectorDrawable) progressDrawable).start();
                    } else if (progressDrawable instanceof SpinnerDrawable) {
                        ((SpinnerDrawable) progressDrawable).start();
                    }
                }
                return;
            case 19:
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                View inputView = (View) this.target;
                ((InputMethodManager) inputView.getContext().getSystemService(InputMethodManager.class)).showSoftInput(inputView, 1);
                return;
            case 20:
                ByteArrayInputStream byteArrayInputStream = (ByteArrayInputStream) this.target;
                StreamUtils.closeStream(byteArrayInputStream);
                return;
            case 21:
                ((Refresher) this.target).refresh();
                return;
            case 22:
                Queue queue = (Queue) this.target;
                // Drains the queue until poll returns null.
                while (true) {
                    Item item = queue.poll(false);
                    if (item == null) {
                        return;
                    }
                    try {
                        // Lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        // An IOException from one item is swallowed, so the remaining items are
                        // still processed.
                        queue.process(item);
                    } catch (IOException unused) {
                    }
                }
            case 23:
                StateHolder stateHolder = (StateHolder) this.target;
                StateDispatcher dispatcher = stateHolder.dispatcher;
                // ON_PAUSE is sent only when no owner is resumed. ON_STOP additionally needs no
                // started owner and a pause already sent. For example, resumed 0 and started 1
                // sends only ON_PAUSE.
                if (stateHolder.resumedCount == 0) {
                    stateHolder.pauseSent = true;
                    dispatcher.handleEvent(Event.ON_PAUSE);
                }
                if (stateHolder.startedCount == 0 && stateHolder.pauseSent) {
                    dispatcher.handleEvent(Event.ON_STOP);
                    stateHolder.stopSent = true;
                    return;
                }
                return;
            case 24:
                LogBatch cacheLogger = (LogBatch) this.target;
                Provider provider = (Provider) cacheLogger.provider;
                // The provider is cast to EventDatabase, which runs a DispatchCallback built with
                // id 14 around the logger.
                DispatchCallback callback = new DispatchCallback(14, cacheLogger);
                EventDatabase persistence = (EventDatabase) provider;
                persistence.runOperation(callback);
                return;
            case 25:
                ((NoOpTarget) this.target).getClass();
                return;
            case 26:
                AppInfoLayout appInfoLayout = (AppInfoLayout) this.target;
                Button detailsBtn = appInfoLayout.v0;
                LinearLayout infoLayout = appInfoLayout.r0;
                // Stops when there is no host activity or it has been destroyed.
                if (appInfoLayout.getActivity$oneui_design_release() == null) {
                    return;
                }
                Activity hostActivity = appInfoLayout.getActivity$oneui_design_release();
                NullChecks.requireValue(hostActivity);
                if (hostActivity.isDestroyed()) {
                    return;
                }
                NullChecks.requireValue(infoLayout);
                // Size the buttons to the widest one, within 60%..90% of the layout width
                Iterator childIterator = ListUtils.children(infoLayout).iterator();
                int maxChildWidth = 0;
                while (true) {
                    ViewIterator viewIterator = (ViewIterator) childIterator;
                    if (!viewIterator.hasNext()) {
                        break;
                    }
                    View child = (View) viewIterator.next();
                    // A measure spec of 0 is UNSPECIFIED, so each child reports its natural width.
                    child.measure(0, 0);
                    maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                }
                int width = infoLayout.getWidth();
                detailsBtn.measure(0, 0);
                int widest = Math.max(maxChildWidth, detailsBtn.getMeasuredWidth());
                float layoutWidth = (float) width;
                // With a layout width of 1000, a widest button of 500 becomes 600, a widest of 950
                // becomes 900, and a widest of 700 stays 700.
                int buttonWidth = Ranges.clamp(widest, (int) (0.6f * layoutWidth), (int) (layoutWidth * 0.9f));
                detailsBtn.setWidth(buttonWidth);
                // Every child of the info layout is cast to Button; a non-Button child throws
                // ClassCastException.
                Iterator buttonIterator = ListUtils.children(infoLayout).iterator();
                while (true) {
                    ViewIterator viewIterator2 = (ViewIterator) buttonIterator;
                    if (!viewIterator2.hasNext()) {
                        return;
                    }
                    ((Button) ((View) viewIterator2.next())).setWidth(buttonWidth);
                }
            default:
                Controller controller = (Controller) this.target;
                // The pending flag is cleared first so a reschedule below can set it again.
                controller.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) controller.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the same target state is scheduled
                // again rather than applied now.
                if (dragHelper != null && dragHelper.isSettling()) {
                    controller.schedule(controller.targetState);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.y(controller.targetState);
                    return;
                }
                return;
        }
    }
}
