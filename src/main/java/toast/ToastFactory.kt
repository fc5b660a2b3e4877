/*
 * Builds a Toast with duration first; the caller must show it.
 */
package toast

import android.content.Context
import android.widget.Toast

object ToastFactory {
    fun create(duration: Int, context: Context, text: CharSequence): Toast =
        Toast.makeText(context, text, duration)
}
