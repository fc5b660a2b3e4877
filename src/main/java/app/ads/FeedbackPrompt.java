/*
 * Shows a feedback dialog over its activity when the activity can still take one, and builds a
 * rating prompt around a review client at construction.
 */
package app.ads;

import android.content.Context;

import activity.BaseActivity;

import dialogs.FeedbackDialog;

import playreview.ReviewClient;

import review.RatingPrompt;

public final class FeedbackPrompt {
    public final BaseActivity activity;
    public final RatingPrompt ratingPrompt;

    public FeedbackPrompt(BaseActivity activity) {
        this.activity = activity;
        Context applicationContext = activity.getApplicationContext();
        // The activity itself is used only when getApplicationContext returns null.
        Context context = applicationContext != null ? applicationContext : activity;
        this.ratingPrompt = new RatingPrompt(new ReviewClient(context));
    }

    public final void showFeedbackPrompt() {
        BaseActivity activity = this.activity;
        // Showing is skipped on a finishing or destroyed activity, or once fragment state is
        // saved, when committing a dialog fragment would throw.
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.getFragments().isStateSaved()) {
            try {
                FeedbackDialog.newInstance("G", "We'd love your feedback!", "Your feedback is very important to us. We'd love to get your feedback on Play Store.", "Sure!", "Already Done", "Not now").show(activity.getFragments(), null);
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }
}
