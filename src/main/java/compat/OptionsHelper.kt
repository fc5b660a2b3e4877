package compat

import android.app.ActivityOptions

object OptionsHelper {

    /** Lets the activity that the options go with start while the app is in the background. */
    fun allowBackgroundStart(options: ActivityOptions) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
    }
}
