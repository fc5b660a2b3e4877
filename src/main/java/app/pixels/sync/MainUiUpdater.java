/*
 * Coroutine body for MainActivity with two modes, chosen only by which constructor runs: the
 * activity-first constructor gives mode 0 and the continuation-first constructor gives mode 1. In
 * mode 0, each ResoListUiState passed to invoke is pushed into the activity's views. This covers
 * the current and native resolution text, the resolution list, menu state, and titles and
 * subtitles, and may end with the rate prompt or the swipe tip. In mode 1, a CoroutineScope is
 * passed in and three ActivityTask objects, numbered 4, 5 and 6, are handed to w_2.r with it.
 * invoke always goes through create, so each call works on a fresh instance whose data field holds
 * that call's argument.
 */
package app.pixels.sync;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.brabetra.pixels.PixelsApp;
import com.brabetra.pixels.R;
import com.brabetra.pixels.data.room.model.ResolutionDetails;
import com.brabetra.pixels.ui._core.views.AnimatedBottomNavigationView;
import com.brabetra.pixels.ui._core.views.SafeRoundedRecyclerView;
import com.brabetra.pixels.ui._core.views.SafeToolbarLayout;
import com.brabetra.pixels.ui.main.MainActivity;

import aspect.AspectFormatter;

import dev.oneuiproject.oneui.layout.ToolbarLayout;

import device.DeviceUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import layout.LayoutState;

import listeners.LayoutChangeListener;

import o7.y3_2;

import app.ui.lifecycle.s0_2;

import screen.ScreenSize;

import tips.SwipeTipTask;

import ui.state.ResoItem;
import ui.state.ResoListUiState;

import xh.w_2;

public final class MainUiUpdater extends SuspendLambda implements Function2
{
   /**
    * Argument of the current call, set by create: a ResoListUiState in mode 0, a CoroutineScope in
    * mode 1.
    */
   public Object data;
   /**
    * Always 0 or 1, fixed by the constructor used; every switch treats any value other than 0 as
    * mode 1.
    */
   public final int mode;
   public final MainActivity activity;

   public MainUiUpdater(final MainActivity activity, final Continuation continuation) {
      super(2, continuation);
      this.mode = 0;
      this.activity = activity;
   }

   /**
    * Same parameters as the other constructor in reversed order; that order alone selects mode 1.
    */
   public MainUiUpdater(final Continuation continuation, final MainActivity activity) {
      super(2, continuation);
      this.mode = 1;
      this.activity = activity;
   }

   @Override
   public final Object invoke(final Object p1, final Object p2) {
      // The two branches differ only in the cast of p1; whatever invokeSuspend returns is dropped,
      // and Unit is returned instead.
      switch (mode) {
         case 0:
         {
            MainUiUpdater updater = (MainUiUpdater) this.create((ResoListUiState) p1, (Continuation<?>) p2);
            Unit unit = Unit.INSTANCE;
            updater.invokeSuspend(unit);
            return unit;
         }
         default:
         {
            MainUiUpdater updater = (MainUiUpdater) this.create((CoroutineScope) p1, (Continuation<?>) p2);
            Unit unit = Unit.INSTANCE;
            updater.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Continuation<Unit> create(final Object p1, final Continuation<?> p2) {
      switch (mode) {
         case 0:
         {
            // The new instance keeps this instance's mode and activity, so a mode carries over to
            // every instance create makes.
            MainUiUpdater updater = new MainUiUpdater(activity, p2);
            updater.data = p1;
            return updater;
         }
         default:
         {
            MainUiUpdater updater = new MainUiUpdater(p2, activity);
            updater.data = p1;
            return updater;
         }
      }
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      switch (mode) {
         case 0:
         {
            Unit unit = Unit.INSTANCE;
            ResoListUiState state = (ResoListUiState) data;
            y3_2.Z(result);
            Float previousScale = PixelsApp.currentScale;
            // currentScale is replaced on every state, even when no resolution is selected.
            PixelsApp.currentScale = Float.valueOf(state.scale);
            ResolutionDetails selected = state.selectedResolution;
            // Without a selected resolution, the current-settings text and the progress bar are
            // left as they were.
            if (selected != null) {
               TextView currentSettingsText = (TextView) activity.binding.currentSettingsText;
               // Builds name[HxW] with height first and both sides truncated to int. A resolution
               // named FHD with height 2340.0 and width 1080.0 yields FHD[2340x1080], and a
               // missing side prints as null.
               StringBuilder builder = new StringBuilder().append(selected.getResName()).append('[');
               Float resHeight = selected.getResHeight();
               Integer height = resHeight != null ? Integer.valueOf((int) resHeight.floatValue()) : null;
               builder.append(height).append('x');
               Float resWidth = selected.getResWidth();
               Integer width = resWidth != null ? Integer.valueOf((int) resWidth.floatValue()) : null;
               currentSettingsText.setText(activity.getString(R.string.current_settings,
                       builder.append(width).append(']').toString(), selected.getDpi()));
               ((SeslProgressBar) activity.binding.progressBar).setVisibility(View.GONE);
            }
            activity.getResoAdapter().submitList(state.resoList);
            boolean menuChanged;
            // showRateMenu mirrors state.isSaved, and menuChanged records whether this state
            // flipped it.
            if (activity.showRateMenu != state.isSaved) {
               activity.showRateMenu = state.isSaved;
               menuChanged = true;
            } else {
               menuChanged = false;
            }
            ((AnimatedBottomNavigationView) activity.binding.bottomNavigation).getMenu()
                    .findItem(R.id.mbp).setEnabled(!state.isScEnabled);
            // R.id.mbp is re-evaluated on every state and is enabled only while isScEnabled is
            // false. The options menu is invalidated only when showRateMenu actually changed.
            if (menuChanged) {
               activity.invalidateOptionsMenu();
            }
            StringBuilder titleBuilder = new StringBuilder();
            titleBuilder.append(activity.getResoUtil().getDisplay().getName());
            // On a foldable the suffix marks which panel the state describes, so a display named X
            // becomes X(Cover) or X(Main); other devices get the bare name.
            if (DeviceUtils.getInstance().isFoldable()) {
               titleBuilder.append(state.isCoverDisplay ? "(Cover)" : "(Main)");
            }
            // One title string feeds both the toolbar and the custom title view, so the two always
            // match.
            String title = titleBuilder.toString();
            ((SafeToolbarLayout) activity.binding.toolbar).setTitle(title);
            ((TextView) activity.customTitleBinding.deviceText).setText(Build.MODEL + " | Android " + Build.VERSION.RELEASE);
            ((TextView) activity.customTitleBinding.titleText).setText(title);
            // When nativeResoSize is null, the whole native block is skipped, and the earlier
            // subtitles and info text stay in place.
            if (state.nativeResoSize != null) {
               Context context = activity;
               String nativeSize = state.nativeResoSize.getHeight() + "x" + state.nativeResoSize.getWidth();
               int displayId = activity.getResoUtil().getDisplay().getDisplayId();
               // dpiText ends as ~420 on display 0 with nativeDpi 420, as ~? on display 0 with
               // nativeDpi null, and as ? on any other display.
               Object dpiText = "?";
               // Only the default display shows the native density
               if (displayId == 0) {
                  StringBuilder dpiBuilder = new StringBuilder("~");
                  Integer nativeDpi = state.nativeDpi;
                  if (nativeDpi != null) {
                     dpiText = nativeDpi;
                  }
                  dpiText = dpiBuilder.append(dpiText).toString();
               }
               String nativeReso = context.getString(R.string.native_reso, nativeSize, dpiText);
               StringBuilder infoBuilder = new StringBuilder();
               infoBuilder.append(nativeReso);
               ScreenSize dimensions = state.dimensions;
               if (dimensions != null) {
                  infoBuilder.append('\n');
                  infoBuilder.append(context.getString(R.string.screen_size, String.valueOf(dimensions.diagonal),
                          String.valueOf(dimensions.width), String.valueOf(dimensions.height)));
               }
               // The info text always has the native line and the aspect line; the screen size
               // line between them appears only when dimensions is non-null. The aspect is
               // formatted from the native height and width with 0 as the third argument.
               String info = infoBuilder.append('\n')
                       .append(context.getString(R.string.aspect,
                       AspectFormatter.format(state.nativeResoSize.getHeight(), state.nativeResoSize.getWidth(), Float.valueOf(0.0F)))).toString();
               ToolbarLayout toolbar = (SafeToolbarLayout) activity.binding.toolbar;
               // The collapsed subtitle gets only the native line and the expanded subtitle is
               // cleared, so the longer info text shows only in the custom title.
               toolbar.setCollapsedSubtitle(nativeReso);
               toolbar.setExpandedSubtitle(null);
               ((TextView) activity.customTitleBinding.infoText).setText(info);
            }
            // This runs on every state whose initialized flag is false, not just the first one.
            // ViewModelTask 9 goes to w_2.r with the scope from s0_2.f, and the app bar call is
            // made only while toolbar.H is set.
            if (!state.initialized) {
               ResolutionViewModel viewModel = activity.getViewModel();
               w_2.r(s0_2.f(viewModel), null, new ViewModelTask(9, null, viewModel), 3);
               ToolbarLayout toolbar = (SafeToolbarLayout) activity.binding.toolbar;
               if (toolbar.H) {
                  toolbar.I = true;
                  toolbar.getAppBarLayout().k(true, true, true);
               }
            }
            // getAndSet(true) reports the old flag while setting it, so a saved state shows the
            // rate prompt only once. A pass that shows the prompt never considers the swipe tip.
            if (state.isSaved && !activity.getViewModel().ratePromptShown.getAndSet(true)) {
               activity.showRatePrompt();
            } else {
               List items = state.resoList;
               if (!items.isEmpty()) {
                  // Go on only if some item is not a default one
                  Iterator iterator = items.iterator();
                  // The loop returns when every item has isDefault set, so the tip needs at least
                  // one non-default item; an empty list skips it as well.
                  do {
                     if (!iterator.hasNext()) {
                        return unit;
                     }
                  } while (((ResoItem) iterator.next()).isDefault);
                  // No tip is shown once swipeTipShown is set, nor while activity.layoutState is
                  // non-null and active.
                  if (!state.swipeTipShown) {
                     LayoutState layoutState = activity.layoutState;
                     if (layoutState != null && layoutState.isActive()) {
                        return unit;
                     }
                     View recycler = (SafeRoundedRecyclerView) activity.binding.resoRecycler;
                     // With a finished layout and no pending request, the tip task is handed to
                     // w_2.r right away with the swipe_to_edit_remove text. Otherwise a
                     // LayoutChangeListener with id 2 is added to the recycler and this pass ends.
                     if (recycler.isLaidOut() && !recycler.isLayoutRequested()) {
                        CharSequence text = activity.getText(R.string.swipe_to_edit_remove);
                        w_2.r(s0_2.d(activity), null, new SwipeTipTask(activity, text, null, activity), 3);
                        return unit;
                     }
                     recycler.addOnLayoutChangeListener(new LayoutChangeListener(2, activity));
                     return unit;
                  }
               }
            }
            return unit;
         }
         default:
         {
            // Mode 1 only hands over the three tasks and returns; 4, 5 and 6 are passed to w_2.r
            // in that order.
            CoroutineScope scope = (CoroutineScope) data;
            y3_2.Z(result);
            w_2.r(scope, null, new ActivityTask(activity, null, 4), 3);
            w_2.r(scope, null, new ActivityTask(activity, null, 5), 3);
            w_2.r(scope, null, new ActivityTask(activity, null, 6), 3);
            return Unit.INSTANCE;
         }
      }
   }
}
