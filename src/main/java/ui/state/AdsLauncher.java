/*
 * Launches the ad task for a given action on the main activity's view model, passing it a callback
 * bound to that activity.
 */
package ui.state;

import app.ads.PixelsSuspendTask;
import app.pixels.sync.ActivityCallback;
import app.pixels.sync.ResolutionViewModel;

import com.brabetra.pixels.ui.main.MainActivity;

public interface AdsLauncher {
    static void launchAdFlow(AdsLauncher adsLauncher, String action) {
        // Only a MainActivity may implement this interface; any other launcher fails this cast.
        MainActivity activity = (MainActivity) adsLauncher;
        ResolutionViewModel viewModel = activity.getViewModel();

        // Starts the task in the view model's scope.
        xh.w_2.r(s1.s0_2.f(viewModel), null,
                new PixelsSuspendTask(viewModel, action,
                        new ActivityCallback(activity, 0), null, 22
                ), 3
        );
    }
}
