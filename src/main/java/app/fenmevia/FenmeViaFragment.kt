/*
 * A bottom sheet for editing a custom width, height, dpi and name. Each widget pushes its changes
 * into the activity-scoped ResolutionViewModel. Nine StateObserver coroutines, tied to the view
 * lifecycle, write view-model state back into the widgets. Two of these observers pass pending
 * dialog and message events to ResoEventCollector, which reacts to them with permission prompts,
 * submits and empty-field errors. The dialog is forced fully expanded each time it is shown.
 */
package app.fenmevia

import android.animation.LayoutTransition
import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brabetra.pixels.R
import com.brabetra.pixels.databinding.FragFenmeViaBinding

import app.resolution.ui.ResoBaseFragment

import kotlinx.coroutines.launch

import app.pixels.sync.ResolutionViewModel

class FenmeViaFragment: ResoBaseFragment(1) {

    /**
     * This is public because StateObserver, ResoEventCollector and EmptyFieldValidator read and
     * write these views directly.
     */
    val binding: FragFenmeViaBinding by binding(FragFenmeViaBinding::bind)
    /**
     * activityViewModels gives the host activity and this sheet the same ResolutionViewModel
     * instance. So state survives the sheet being dismissed and shown again.
     */
    val viewModel by activityViewModels<ResolutionViewModel>()
    private var fenmeViaFlag: Boolean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.let {
            // setAnimateParentHierarchy(false) keeps layout-change animations inside customParent,
            // such as the dpi field being shown or hidden, instead of also animating its
            // ancestors.
            it.customParent.layoutTransition = LayoutTransition().apply {
                setAnimateParentHierarchy(false)
            }
        }
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            customReset.setOnSingleClickListener {
                viewModel.resetFenmeVia()
            }
            customApply.setOnSingleClickListener {
                viewModel.applyFenmeVia()
            }
            customRestore.setOnSingleClickListener {
                viewModel.restoreFenmeVia()
            }

            restore.setOnClickListener {
                viewModel.restore()
            }

            // Each edit sends the text to the view model, or null if the editable is null.
            // StateObserver modes 5 to 8 send values back but skip setText when the text already
            // matches, so the round trip stops after one pass.
            etImgWidth.addTextChangedListener {
                viewModel.setCustomWidth(it?.toString())
            }

            etImgHeight.addTextChangedListener {
                viewModel.setCustomHeight(it?.toString())
            }

            etImgDpi.addTextChangedListener {
                viewModel.setCustomDpi(it?.toString())
            }

            etName.addTextChangedListener {
                viewModel.setCustomName(it?.toString())
            }

            cbKeepAr.setSummary(requireContext().getString(R.string.approx_ar_summ))
            cbKeepAr.setOnCheckedChangedListener { _, isChecked ->
                viewModel.setKeepAspectRatio(isChecked)
            }
            useVd.setOnCheckedChangedListener { _, isChecked ->
                viewModel.setUseVd(isChecked)
            }

        }

        // Each collector gets its own child coroutine because collect suspends for as long as the
        // flow runs, so one coroutine would stop at the first flow. All nine are cancelled when
        // the view is destroyed and are started again for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { StateObserver(this@FenmeViaFragment, 0).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 1).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 2).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 3).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 4).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 5).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 6).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 7).invoke() }
            launch { StateObserver(this@FenmeViaFragment, 8).invoke() }
        }
    }

    /**
     * The cast assumes the base class builds a BottomSheetDialog; any other Dialog type throws
     * ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val sheetDialog = this as BottomSheetDialog
            setOnShowListener {
                // This runs on every show, so the sheet always opens at full height instead of its
                // peek height.
                sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object

}
