package app.fenmevia

import androidx.core.view.isVisible

import com.brabetra.pixels.ui._core.views.parentLayout

import kotlinx.coroutines.flow.collectLatest

class StateObserver (
    private val fragment: FenmeViaFragment,
    // selects which view model flow is observed
    private val mode: Int,
)  {

    suspend operator fun invoke() {
        when (mode) {
            0 -> fragment.viewModel.dpiVisible.collectLatest {
                fragment.binding.etImgDpi.parentLayout?.isVisible = it
            }
            1 -> fragment.viewModel.keepAspectRatio.collectLatest {
                fragment.binding.cbKeepAr.isChecked = it
            }
            // Plain collect so handling one event is not cancelled when the collector writes null
            // back to the same flow.
            2 -> fragment.viewModel.pendingDialog.collect(ResoEventCollector(fragment, 1))
            3 -> fragment.viewModel.pendingMessage.collect(ResoEventCollector(fragment, 0))
            4 -> fragment.viewModel.applyEnabled.collectLatest {
                fragment.binding.customApply.isEnabled = it
            }
            5 -> fragment.viewModel.customWidth.collectLatest {
                // setText also fires the fragment's text watcher, which passes the same value back
                // to setCustomWidth. A field that already shows the value keeps its cursor.
                if (fragment.binding.etImgWidth.text.toString() != it) fragment.binding.etImgWidth.setText(it)
            }
            6 -> fragment.viewModel.customHeight.collectLatest {
                if (fragment.binding.etImgHeight.text.toString() != it) fragment.binding.etImgHeight.setText(it)
            }
            // Dpi and name are filled the same way when a row is edited, restored or reset.
            7 -> fragment.viewModel.customDpi.collectLatest {
                if (fragment.binding.etImgDpi.text.toString() != it) fragment.binding.etImgDpi.setText(it)
            }
            else -> fragment.viewModel.customName.collectLatest {
                if (fragment.binding.etName.text.toString() != it) fragment.binding.etName.setText(it)
            }
        }
    }
}
