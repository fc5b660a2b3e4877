package app.locale;

import com.brabetra.pixels.ui.lang.LanguageActivity;

import o9.d_2;

public final class DownloadEventHandler {

    public final LanguageActivity activity;

    public DownloadEventHandler(LanguageActivity activity) {
        this.activity = activity;
    }

    public final void handleDownloadEvent(Object obj) {
        d_2 state = (d_2) obj;
        int defaultValue = LanguageActivity.DEFAULT_VALUE;
        state.toString();

        // Each status code maps to one view-model event. Codes that aren't listed are ignored.
        switch (state.b) {
            case 6:
            case 7: {
                // After a failure the pending listener is removed, so no more events arrive.
                this.activity.getViewModel().onEvent(LangEvent.Failed);
                this.activity.removePendingListener();
                return;
            }
            case 0:
            case 1:
            case 4: {
                this.activity.getViewModel().onEvent(LangEvent.Idle);
                return;
            }
            case 2: {
                // Multiplying before dividing keeps precision, and e of 0 is guarded. For example,
                // d=512 and e=2048 give 25. Dividing first would give 0.
                int progress = (state.e > 0L) ? (int) ((state.d * 100) / state.e) : 0;
                this.activity.getViewModel().onEvent(new DownloadProgress(progress));
                return;
            }
            case 3: {
                this.activity.getViewModel().onEvent(LangEvent.Started);
                return;
            }
            case 5: {
                // Downloading is sent before Installed, and the listener is removed after both.
                this.activity.getViewModel().onEvent(LangEvent.Downloading);
                this.activity.getViewModel().onEvent(LangEvent.Installed);
                this.activity.removePendingListener();
                return;
            }
            default:
                return;
        }
    }
}
