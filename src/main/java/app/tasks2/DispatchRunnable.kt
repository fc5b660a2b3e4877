/*
 * Runs one of several unrelated jobs from one Runnable, chosen by the `action` code. Each branch
 * casts `first` and `second` to the types it expects, so a mismatched pair throws
 * ClassCastException when run() is called. The jobs include registering a listener, re-padding a
 * dialog after an orientation change, and switching a switch row between side-by-side and stacked
 * layouts. Others deliver a typeface, finish a job, fill single- or multi-value providers, set
 * thread priority and StrictMode before running a task, and complete a result from a Callable. Two
 * branches run a task and then release a handle, and any other code falls through to
 * AppInfoLayout.h.
 */
package app.tasks2

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.brabetra.pixels.R
import db.ValueSupplier
import dev.oneuiproject.oneui.layout.AppInfoLayout
import dev.oneuiproject.oneui.widget.SwitchItemView
import f0.e_2
import fonts.FontCallback
import futures.SettableResult
import holders.TaskHolder
import providers.MultiProvider
import providers.SingleProvider
import app.listeners.TaskRunnable
import threads.DelegatingResult
import threads.ThreadConfig
import ui.DialogPaddingHelper
import ui.ReleasableHandle
import java.util.concurrent.Callable

/**
 * `action` picks the branch in run(); `first` and `second` are that branch's two inputs, in the
 * order it casts them.
 */
class DispatchRunnable(
    @JvmField val action: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val callbacks = first as CallbackHolder
                val result = second as ResultTarget
                // Registers a listener built from both inputs on the holder's listenable; no
                // result is forwarded from here directly.
                callbacks.listenable.addListener(ResultForwarder(result, callbacks))
            }
            1 -> {
                // Re-applies the dialog paddings once the orientation has changed
                val helper = first as DialogPaddingHelper
                val view = second as View
                val context = helper.context
                // Padding is only reapplied when the orientation differs from the one recorded by
                // the previous run.
                if (context.resources.configuration.orientation != helper.lastOrientation) {
                    val window = helper.window
                    val parentPanel = window.findViewById<View>(R.id.parentPanel)
                    val middlePanel = window.findViewById<View>(R.id.middlePanel)
                    val titleTemplate = parentPanel.findViewById<View>(R.id.title_template)
                    val scrollView = parentPanel.findViewById<View>(R.id.scrollView)
                    val topPanel = parentPanel.findViewById<View>(R.id.topPanel)
                    val buttonBar = parentPanel.findViewById<View>(R.id.buttonBarLayout)
                    val customPanel = parentPanel.findViewById<View>(R.id.customPanel)
                    val contentPanel = parentPanel.findViewById<View>(R.id.contentPanel)
                    val customTitle = helper.customTitleView
                    val hasCustomTitle = customTitle != null && customTitle.visibility != View.GONE
                    val hasCustomPanel = customPanel != null && customPanel.visibility != View.GONE
                    val hasTopPanel = topPanel != null && topPanel.visibility != View.GONE
                    val hasContent = contentPanel != null && contentPanel.visibility != View.GONE
                    val resources = context.resources
                    if (middlePanel != null) {
                        // With only the custom panel showing, or with a visible custom title, the
                        // middle panel loses its top padding.
                        if (hasCustomPanel && !hasTopPanel && !hasContent || hasCustomTitle) {
                            middlePanel.setPadding(0, 0, 0, 0)
                        } else {
                            middlePanel.setPadding(
                                0,
                                resources.getDimensionPixelSize(R.dimen.sesl_dialog_title_padding_top), 0, 0
                            )
                        }
                    }
                    if (titleTemplate != null) {
                        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.sesl_dialog_padding_horizontal)
                        // With a custom panel and a top panel but no content, the title drops its
                        // bottom padding.
                        if (hasCustomPanel && hasTopPanel && !hasContent) {
                            titleTemplate.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                        } else {
                            titleTemplate.setPadding(
                                horizontalPadding, 0, horizontalPadding,
                                resources.getDimensionPixelSize(R.dimen.sesl_dialog_title_padding_bottom)
                            )
                        }
                    }
                    if (scrollView != null) {
                        scrollView.setPadding(
                            resources.getDimensionPixelSize(R.dimen.sesl_dialog_body_text_scroll_padding_start),
                            0,
                            resources.getDimensionPixelSize(R.dimen.sesl_dialog_body_text_scroll_padding_end),
                            resources.getDimensionPixelSize(R.dimen.sesl_dialog_body_text_padding_bottom)
                        )
                    }
                    if (buttonBar != null) {
                        val horizontalPadding =
                            resources.getDimensionPixelSize(R.dimen.sesl_dialog_button_bar_padding_horizontal)
                        buttonBar.setPadding(
                            horizontalPadding, 0, horizontalPadding,
                            resources.getDimensionPixelSize(R.dimen.sesl_dialog_button_bar_padding_bottom)
                        )
                    }
                    // Asks for a relayout so the new paddings take effect.
                    view.requestLayout()
                }
                // Always records the current orientation. A second run in the same orientation
                // therefore skips the padding work.
                helper.lastOrientation = context.resources.configuration.orientation
            }
            2 -> {
                val handle = first as ReleasableHandle
                val runnable = second as Runnable
                try {
                    runnable.run()
                } finally {
                    // The handle is released in finally, so it is freed even when the task throws.
                    handle.release()
                }
            }
            3 -> {
                val context = first as Context
                val view = second as SwitchItemView
                val switchView = view.z
                val titleView = view.A
                SwitchItemView.T
                val resources = context.resources
                val configuration = resources.configuration
                val screenWidthDp = configuration.screenWidthDp
                // Narrow screens with large fonts put the switch below the texts unless they fit beside it
                var stacked = !((screenWidthDp > 320 || configuration.fontScale < 1.1f)
                        && (screenWidthDp >= 411 || configuration.fontScale < 1.3f))
                // A stacked row goes back to side by side if the title and the summary each fit in
                // the width left beside the switch. A hidden summary counts as 0, and a missing
                // one keeps the row stacked.
                if (stacked) {
                    val container = view.F
                    val titleWidth = titleView.paint.measureText(titleView.text.toString())
                    val contentWidth = container.width - container.paddingStart - container.paddingEnd
                    // Available width is the container's inner width minus the switch's own width
                    // and paddings.
                    val available =
                        (contentWidth - (switchView.paddingEnd + (switchView.paddingStart + switchView.width))).toFloat()
                    if (titleWidth < available) {
                        val summaryView = view.B
                        if (summaryView != null && (if (summaryView.visibility == View.VISIBLE)
                                summaryView.paint.measureText(summaryView.text.toString()) else 0.0f) < available
                        ) {
                            stacked = false
                        }
                    }
                }
                val wasStacked = view.J
                val trailingView = view.I
                // Layout params are only rewritten when the stacked state actually changes, so
                // repeated runs with the same result do no layout work.
                if (wasStacked != stacked) {
                    val switchParams = switchView.layoutParams as e_2
                    val titleParams = titleView.layoutParams as e_2
                    val summaryParams = view.B?.layoutParams as? e_2
                    val trailingParams = trailingView.layoutParams as e_2
                    if (stacked) {
                        switchParams.i = -1
                        switchParams.j = R.id.switch_card_summary
                        // 22dp converted to pixels; for example, density 3.0 gives 66.
                        switchParams.height = (22 * resources.displayMetrics.density).toInt()
                        val verticalMargin =
                            resources.getDimensionPixelSize(R.dimen.sesl_preference_switch_padding_vertical)
                        switchParams.bottomMargin = verticalMargin
                        switchParams.topMargin = verticalMargin
                        titleParams.u = -1
                        summaryParams?.u = -1
                        summaryParams?.l = -1
                        trailingParams.l = -1
                    } else {
                        switchParams.j = -1
                        switchParams.i = 0
                        switchParams.height = 0
                        switchParams.bottomMargin = 0
                        switchParams.topMargin = 0
                        titleParams.u = R.id.switch_widget
                        summaryParams?.u = R.id.switch_widget
                        trailingParams.l = 0
                    }
                    // Reassigning each params object makes its view pick up the changes.
                    switchView.layoutParams = switchParams
                    titleView.layoutParams = titleParams
                    view.B?.layoutParams = summaryParams
                    trailingView.layoutParams = trailingParams
                    // Stores the new state so the next run compares against it.
                    view.J = stacked
                    view.post(TaskRunnable(14, view))
                }
            }
            // Hands the loaded typeface to the callback.
            4 -> (first as FontCallback).onTypefaceLoaded(second as Typeface)
            5 -> {
                val service: JobService = first as JobInfoSchedulerService
                val parameters = second as JobParameters
                JobInfoSchedulerService.z
                // Passing false tells the scheduler not to reschedule this job.
                service.jobFinished(parameters, false)
            }
            6 -> {
                val provider = first as SingleProvider
                val supplier = second as ValueSupplier
                // A second call fails here, before the lock is taken.
                if (provider.delegate !== SingleProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Takes the pending handler and installs the supplier under the provider's lock,
                // so another thread synchronizing on it sees both changes together.
                val handler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = supplier
                    pending
                }
                // The pending handler gets the supplier outside the lock; if there is none, this
                // throws NullPointerException.
                handler!!.handle(supplier)
            }
            7 -> {
                val provider = first as MultiProvider
                val supplier = second as ValueSupplier
                synchronized(provider) {
                    // A null value list means values are not being collected yet, so the supplier
                    // is queued. Otherwise it is resolved immediately and its value is added.
                    if (provider.values == null) {
                        provider.pendingSuppliers.add(supplier)
                    } else {
                        provider.values.add(supplier.get())
                    }
                }
            }
            8 -> {
                val config = first as ThreadConfig
                val runnable = second as Runnable
                // Priority and StrictMode policy are set on the current thread before the task
                // runs, and they stay in effect after it returns.
                Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            9 -> {
                val callable = first as Callable<*>
                val result: SettableResult = (second as TaskHolder).result as DelegatingResult
                try {
                    // The callable's value completes the result; any Exception completes it
                    // exceptionally, while an Error still propagates.
                    result.setValue(callable.call())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
            10 -> {
                val runnable = first as Runnable
                val handle = second as ReleasableHandle
                try {
                    // Same as action 2, with the task and handle arguments in the opposite order.
                    runnable.run()
                } finally {
                    handle.release()
                }
            }
            else -> AppInfoLayout.h(first as AppInfoLayout, second as Toolbar)
        }
    }
}
