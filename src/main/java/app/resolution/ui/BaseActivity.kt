package app.resolution.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.pixels.sync.ResolutionViewModel
import app.resolution.binding.ResoOptionsBinding
import com.brabetra.pixels.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The options sheet of one list row: apply, preview, delete and edit buttons, and the switches
 * that put the row in the Quick Settings tile and in the app shortcuts. The row is the view
 * model's selected one.
 */
class BaseActivity : ResoBaseFragment(0) {

    val binding: ResoOptionsBinding by binding(ResoOptionsBinding::bind)

    val viewModel by activityViewModels<ResolutionViewModel>()

    lateinit var appCtx: Context

    /** Set while the switches are set from the state, so the toggles are not sent back. */
    @JvmField
    var ignoreToggles = false

    @JvmField
    var lastListAvailable: Boolean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appCtx = requireContext().applicationContext
        binding.apply {
            // One shared time, so a tap on any button silences the others for a second.
            val lastClick = Ref.LongRef()
            applyButton.setOnClickListener(ThrottledClickListener(lastClick, applyButton, this@BaseActivity, 0))
            keepButton.setOnClickListener(ThrottledClickListener(lastClick, keepButton, this@BaseActivity, 1))
            deleteButton.setOnClickListener(ThrottledClickListener(lastClick, deleteButton, this@BaseActivity, 2))
            editButton.setOnClickListener(ThrottledClickListener(lastClick, editButton, this@BaseActivity, 3))
            qsSwitch.setOnCheckedChangedListener(VisibilityToggler(this@BaseActivity, 0))
            shortcutSwitch.setOnCheckedChangedListener(VisibilityToggler(this@BaseActivity, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.optionsState.collect { state ->
                val item = state.selectedItem ?: return@collect
                binding.resoItem.name.text = item.resoName
                binding.resoItem.reso.text = item.resoAspectText
                binding.resoItem.dpi.text = item.resoDpiText.resolve(requireContext()) as CharSequence?
                binding.resoItem.type.text = item.resoTypeText.resolve(requireContext()) as CharSequence?
                binding.resoItem.tiledIndicator.visibility = if (item.isQsEnabled) View.VISIBLE else View.GONE
                binding.resoItem.shortcutIndicator.visibility = if (item.isScEnabled) View.VISIBLE else View.GONE
                ignoreToggles = true
                binding.qsSwitch.isChecked = item.isQsEnabled
                binding.shortcutSwitch.isChecked = item.isScEnabled
                ignoreToggles = false
            }
        }
        // The status line: the view model's message, else a hint on a row neither stock nor tested.
        // Its bar follows the countdown out of the preview duration and hides at -1.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(viewModel.optionsState, viewModel.statusMessage, viewModel.statusCountdown, ::Triple)
                .collect { (state, message, countdown) ->
                    val item = state.selectedItem
                    val text = message ?: if (item != null && !item.isStock && !item.isTested) getString(R.string.test_reso_first) else null
                    binding.statusText.text = text
                    binding.statusProgress.max = viewModel.sessionState.value.previewDuration
                    binding.statusProgress.progress = countdown.seconds
                    binding.statusProgress.visibility = if (countdown.seconds != -1) View.VISIBLE else View.GONE
                    binding.statusViewFrame.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
        }
    }
}
