package util

import android.content.Context
import android.os.Bundle
import app.util.Browser

object Coroutines {
    /**
     * Opens the store page of the app packageName.
     */
    @JvmStatic
    fun launch(context: Context, packageName: String, options: Bundle?) {
        Browser.openUrl(context, "market://details?id=$packageName", options)
    }
}
