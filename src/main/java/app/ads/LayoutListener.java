/*
 * Global layout listener with three uses picked by type: sizing an AdController's banner once, or
 * posting a follow-up task on a DeferredView or a Toolbar. It never removes itself, so it runs on
 * every layout pass of the tree it is attached to.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

import app.listeners.TaskRunnable;

import views.DeferredView;

import widget.ToolbarRunnable;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final Object target;

    public LayoutListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.type) {
            case 0:
                AdController adController = (AdController) this.target;
                // Only the layout pass that finds bannerLaidOut false resizes the banner. Later
                // passes do nothing while the flag stays set.
                if (!adController.bannerLaidOut.getAndSet(true)) {
                    adController.updateBannerSize();
                    return;
                }
                return;
            case 1:
                View view = (DeferredView) this.target;
                // Posting runs the task from the view's message queue after this layout callback
                // returns, not inside the layout pass.
                view.post(new TaskRunnable(8, view));
                return;
            default:
                Toolbar toolbar = (Toolbar) this.target;
                int flag = Toolbar.B0;
                toolbar.post(new ToolbarRunnable(toolbar, 2));
                return;
        }
    }
}
