/*
 * Checks one input field, chosen by mode, and if it is empty puts an error on its enclosing
 * layout, waits 1.5 seconds and clears it again. ResoEventCollector launches three of these at
 * once, for modes 0, 1 and 2, so every empty field flashes together. A field without a parent
 * layout is left alone.
 */
package app.fenmevia

import androidx.core.view.isVisible

import com.brabetra.pixels.R
import com.brabetra.pixels.ui._core.views.parentLayout

import kotlinx.coroutines.delay

// Briefly shows an error on an empty input field: 0 width, 1 height, any other value dpi
class EmptyFieldValidator (
    private val fragment: FenmeViaFragment,
    private val mode: Int,
) {

    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                val editText = fragment.binding.etImgWidth
                if (editText.text.isNullOrEmpty()) {
                    val layout = editText.parentLayout ?: return
                    layout.error = layout.context.getString(R.string.field_empty)
                    // While this delay suspends, cancelling the launching scope, such as the view
                    // lifecycle ending, throws out of the call, so the next line does not run and
                    // the error text stays set.
                    delay(1500)
                    layout.error = null
                }
            }

            1 -> {
                val editText = fragment.binding.etImgHeight
                if (editText.text.isNullOrEmpty()) {
                    val layout = editText.parentLayout ?: return
                    layout.error = layout.context.getString(R.string.field_empty)
                    delay(1500)
                    layout.error = null
                }
            }

            else -> {
                val editText = fragment.binding.etImgDpi
                if (editText.run {
                        // The dpi field counts only while its layout is visible, which
                        // StateObserver mode 0 sets from dpiVisible. A hidden, empty dpi field
                        // raises no error.
                        parentLayout!!.isVisible && text.isNullOrEmpty()
                    }) {
                    val layout = editText.parentLayout ?: return
                    layout.error = layout.context.getString(R.string.field_empty)
                    delay(1500)
                    layout.error = null
                }
            }
        }
    }

}
