/*
 * Turns Play Core split-install session updates for a language download into events on the
 * LanguageActivity's view model. Each status maps to one or more submitted events. Failure,
 * cancellation and a finished install also call removePendingListener. Every other status leaves
 * the handler attached for later updates.
 */
package app.locale;

import com.brabetra.pixels.ui.lang.LanguageActivity;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

public final class DownloadEventHandler implements SplitInstallStateUpdatedListener {

    public final LanguageActivity activity;

    public DownloadEventHandler(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(SplitInstallSessionState state) {
        state.toString();

        // Unknown, pending and installing all collapse into the same Idle event.
        switch (state.status()) {
            case SplitInstallSessionStatus.FAILED:
            case SplitInstallSessionStatus.CANCELED: {
                // Failure and cancellation are handled alike: one Failed event is submitted, then
                // removePendingListener is called.
                this.activity.getViewModel().submit(LangEvent.Failed);
                this.activity.removePendingListener();
                return;
            }
            case SplitInstallSessionStatus.UNKNOWN:
            case SplitInstallSessionStatus.PENDING:
            case SplitInstallSessionStatus.INSTALLING: {
                this.activity.getViewModel().submit(LangEvent.Idle);
                return;
            }
            case SplitInstallSessionStatus.DOWNLOADING: {
                // Multiplying before dividing keeps precision, and a total of 0 is guarded. For example,
                // 512 of 2048 bytes give 25. Dividing first would give 0.
                int progress = (state.totalBytesToDownload() > 0L) ? (int) ((state.bytesDownloaded() * 100) / state.totalBytesToDownload()) : 0;
                // A new DownloadProgress is built for each update; it compares by value, so two
                // updates at the same percent are equal.
                this.activity.getViewModel().submit(new DownloadProgress(progress));
                return;
            }
            case SplitInstallSessionStatus.DOWNLOADED: {
                this.activity.getViewModel().submit(LangEvent.Started);
                return;
            }
            case SplitInstallSessionStatus.INSTALLED: {
                // One INSTALLED status yields two events, Downloading first and then Installed.
                this.activity.getViewModel().submit(LangEvent.Downloading);
                this.activity.getViewModel().submit(LangEvent.Installed);
                this.activity.removePendingListener();
                return;
            }
            // Any status not listed above submits nothing.
            default:
                return;
        }
    }
}
