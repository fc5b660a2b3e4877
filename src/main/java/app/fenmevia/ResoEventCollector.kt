/*
 * Collects one of two view-model flows and turns each non-null event into a UI action: a
 * permission dialog on the host, work launched on the application's scope, or empty-field error
 * flashes. After handling an event, it sets the source flow's value back to null, so each event is
 * acted on once. The null that follows is skipped by the safe-call also.
 */
package app.fenmevia

import ad.ApplyEvent
import ad.ResultEvent

import androidx.lifecycle.lifecycleScope

import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.ui.main.MainActivity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ResoEventCollector(
    val fragment: FenmeViaFragment,
    // 0 handles ResultEvent from pendingMessage, any other value handles ApplyEvent from pendingDialog
    val mode: Int,
): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                (value as ResultEvent?)?.also { event ->
                    when (event) {

                        // Only a MainActivity host shows the dialog. With any other host the event
                        // is dropped, but it is still cleared at 211.
                        ResultEvent.Unit.ResultEventPermission -> {
                            (fragment.activity as? MainActivity)?.run {
                                showPermissionDialog()
                            }
                        }

                        // The sheet closes once the save is started, as after a save in the list.
                        is ResultEvent.Unit.ResultEventSubmit -> {
                            (fragment.requireContext().applicationContext as PixelsApp).launch {
                                // This runs on the PixelsApp scope, not the fragment's, so it is
                                // not tied to the view lifecycle that dismiss() tears down on the
                                // next line.
                                fragment.viewModel.submit(event)
                            }
                            fragment.dismiss()
                        }

                        // Each validator runs in its own coroutine, so their 1.5 s delays overlap:
                        // all empty fields clear after about 1.5 s rather than 4.5 s in turn.
                        ResultEvent.Unit.ResultEventRestore -> {
                            val scope = fragment.viewLifecycleOwner.lifecycleScope
                            scope.launch {
                                EmptyFieldValidator(fragment, 0).invoke()
                            }
                            scope.launch {
                                EmptyFieldValidator(fragment, 1).invoke()
                            }
                            scope.launch {
                                EmptyFieldValidator(fragment, 2).invoke()
                            }
                        }
                    }
                    // Setting this to null marks the event as handled. Without it, re-collecting
                    // the flow, for example after the view is recreated, would replay the same
                    // event.
                    fragment.viewModel.pendingMessage.value = null
                }
            }

            else -> {
                (value as ApplyEvent?)?.also { event ->
                    when (event) {

                        is ApplyEvent.Message -> {
                            // The pending dialog is cleared before tryResolution is launched, so
                            // the Message counts as handled even before that work starts.
                            fragment.viewModel.pendingDialog.value = null
                            (fragment.requireContext().applicationContext as PixelsApp).launch {
                                // Like submit, this runs on the application scope and is not
                                // cancelled with the fragment's view.
                                fragment.viewModel.tryResolution(event)
                            }
                        }

                        // Cancels the revert timer, drops the pending resolution and clears the
                        // status message, and only when the host is a MainActivity.
                        ApplyEvent.Reset -> {
                            (fragment.activity as? MainActivity)?.run {
                                resoUtil.resetForcedSize()
                                viewModel.clearPendingChange()
                                viewModel.setStatusMessage(null)
                            }
                        }

                        // Only a MainActivity host shows the dialog. The event is still cleared at
                        // 255 either way.
                        ApplyEvent.Permission -> {
                            (fragment.activity as? MainActivity)?.run {
                                showPermissionDialog()
                            }
                        }

                        // This is the same three-field flash as for ResultEventRestore. Each
                        // validator skips fields that are filled in, and mode 2 also skips a
                        // hidden dpi field, so only the missing inputs are marked.
                        ApplyEvent.InvalidInput -> {
                            val scope = fragment.viewLifecycleOwner.lifecycleScope
                            scope.launch {
                                EmptyFieldValidator(fragment, 0).invoke()
                            }
                            scope.launch {
                                EmptyFieldValidator(fragment, 1).invoke()
                            }
                            scope.launch {
                                EmptyFieldValidator(fragment, 2).invoke()
                            }
                        }
                    }
                    // This runs for every ApplyEvent, including Message, which was already cleared
                    // at 220.
                    fragment.viewModel.pendingDialog.value = null
                }
            }
        }
    }
}
