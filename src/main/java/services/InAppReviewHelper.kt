package services

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The Play in-app review manager for an activity, which the review flow is launched over.
 */
class InAppReviewHelper(val activity: AppCompatActivity) {
    val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
}
