/*
 * Reacts to a click on the about screen with one of three actions fixed at construction. Action 0
 * passes a store listing URL to f7.a_2.L, and any value other than 0 or 1 passes a GitHub URL to
 * it; each goes with a ToastErrorHandler bound to the same activity. Action 1 starts OSLActivity.
 */
package app.about;

import android.content.Intent;
import android.view.View;

import com.brabetra.pixels.ui.about.AboutActivity;
import com.brabetra.pixels.ui.about.OSLActivity;

public final class AboutClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    /**
     * 0 and 1 each select their own case, and every other value falls to the default branch.
     */
    public final int action;

    public AboutClickListener(AboutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AboutActivity activity = this.activity;
        switch (action) {
            case 0: {
                int i = AboutActivity.DEFAULT_VALUE;
                f7.a_2.L(activity, "https://play.google.com/store/apps/details?id=com.example.pixels", new ToastErrorHandler(activity, 1));
                return;
            }
            case 1: {
                int i2 = AboutActivity.DEFAULT_VALUE;
                // An explicit Intent naming OSLActivity, so no URL or error handler is involved in
                // this case.
                activity.startActivity(new Intent(activity, OSLActivity.class));
                return;
            }
            default: {
                int i3 = AboutActivity.DEFAULT_VALUE;
                f7.a_2.L(activity, "https://github.com/sample-dev/oneui-design", new ToastErrorHandler(activity, 0));
                return;
            }
        }
    }
}
