/*
 * Reacts to Android animator events for several unrelated widgets, and kind picks both the target
 * type and the reaction. onAnimationEnd has a branch for each kind from 0 to 9 plus a default.
 * onAnimationStart and onAnimationCancel react only to some kinds and otherwise fall through to
 * the adapter's empty implementations.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.WindowInsetsAnimationController;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

import animation.AnimationListener;
import animation.ListenerHolder;
import appbar.AppBarHelper;
import drawable.AnimationController;
import motion.OffsetHolder;
import toggle.ToggleView;
import transition.FlagHolder;

public final class SwitchAnimatorListener extends AnimatorListenerAdapter {

    /**
     * onAnimationStart reacts only to kinds 3 and 6, and onAnimationCancel only to kinds 3 and 7.
     */
    public final int kind;
    public final Object target;

    public SwitchAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator p1) {
        switch (kind) {
            case 0: {
                // Fires the propagation, then starts the propagation's own animator.
                CircularPropagation perpendicularPropagation = (CircularPropagation) target;
                perpendicularPropagation.fire();
                perpendicularPropagation.animator.start();
                return;
            }
            case 1: {
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
                behavior.h = null;
                return;
            }
            case 2: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) target;
                // After the state call, the sheet's view is laid out again only if the reference
                // is set and still holds a view; otherwise the layout request is skipped.
                behavior.M(5);
                Reference viewRef = behavior.U;
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                View view = (View) behavior.U.get();
                view.requestLayout();
                return;
            }
            case 3: {
                // Together with the start and cancel branches for kind 3, this keeps the toggle
                // and its button disabled only while the animation runs, so a cancelled animation
                // never leaves them disabled.
                ToggleView toggleView = (ToggleView) target;
                toggleView.setEnabled(true);
                toggleView.button.setEnabled(true);
                return;
            }
            case 4: {
                FlagHolder flagHolder = (FlagHolder) target;
                // Each end flips the flag: true becomes false and false becomes true.
                flagHolder.expanded = true ^ flagHolder.expanded;
                return;
            }
            case 5: {
                AnimationController controller = (AnimationController) target;
                controller.onAnimationFinished();
                // The listener removes itself, so onAnimationFinished runs only once even if the
                // animator is started again.
                p1.removeListener(this);
                return;
            }
            case 6: {
                ListenerHolder listenerHolder = (ListenerHolder) target;
                // Iterating a copy lets listeners add or remove themselves during the callback
                // without a ConcurrentModificationException on the original list.
                ArrayList<AnimationListener> snapshot = new ArrayList<>(listenerHolder.listeners);
                Iterator<AnimationListener> iterator = snapshot.iterator();
                while (iterator.hasNext()) {
                    AnimationListener listener = iterator.next();
                    listener.onAnimationEnd(listenerHolder);
                }
                return;
            }
            case 7: {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.b0 = null;
                layout.I = false;
                return;
            }
            case 8: {
                OffsetHolder holder = (OffsetHolder) target;
                // Resets the view's translation and the stored offset together, so both end at
                // zero.
                holder.view.setTranslationY(0.0f);
                holder.setOffset(0.0f);
                return;
            }
            case 9: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                behavior.y(5);
                Reference viewRef = behavior.p;
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                View view = (View) behavior.p.get();
                view.requestLayout();
                return;
            }
            default: {
                // The background view's translation is reset and any pending window insets
                // animation controller is finished; fields that are null are skipped.
                SeslImmersiveScrollBehavior helper = (SeslImmersiveScrollBehavior) target;
                super.onAnimationEnd(p1);
                View backgroundView = helper.M;
                if (backgroundView != null) {
                    backgroundView.setTranslationY(0.0f);
                }
                WindowInsetsAnimationController controller = helper.C;
                if (controller != null) {
                    AppBarHelper.finishAnimation(controller);
                }
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator p1) {
        switch (kind) {
            case 3: {
                ToggleView toggleView = (ToggleView) target;
                toggleView.setEnabled(false);
                toggleView.button.setEnabled(false);
                return;
            }
            case 6: {
                ListenerHolder listenerHolder = (ListenerHolder) target;
                ArrayList<AnimationListener> snapshot = new ArrayList<>(listenerHolder.listeners);
                Iterator<AnimationListener> iterator = snapshot.iterator();
                while (iterator.hasNext()) {
                    AnimationListener listener = iterator.next();
                    listener.onAnimationStart(listenerHolder);
                }
                return;
            }
            default: {
                break;
            }
        }
        super.onAnimationStart(p1);
    }

    @Override
    public void onAnimationCancel(Animator p1) {
        switch (kind) {
            case 3: {
                ToggleView toggleView = (ToggleView) target;
                toggleView.setEnabled(true);
                toggleView.button.setEnabled(true);
                return;
            }
            case 7: {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.b0 = null;
                layout.I = false;
                return;
            }
            default: {
                break;
            }
        }
        super.onAnimationCancel(p1);
    }
}
