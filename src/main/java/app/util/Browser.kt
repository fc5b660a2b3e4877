package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.brabetra.pixels.R

object Browser {
    /**
     * Opens url in the app that views it; without one, a toast says so.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String, options: Bundle?) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)), options)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show()
        }
    }
}
