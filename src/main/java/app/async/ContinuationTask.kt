/*
 * Extension helpers that write values through a Setting.Callback, copy a UiState onto the views of
 * a BaseActivity, and show a tip anchored in MainActivity. saveDefaultSetting and saveSetSetting
 * turn a null value into an empty string or an empty set before calling put. applyState changes
 * nothing unless CoroutineBuilders.isActive reports the ViewDelegate as active, and it checks
 * again before its second group of updates. showIntroTip adds an overlay to the decor root first,
 * then builds the TipWindow, stores it as the context's active tip and shows it.
 */
package app.async

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.callbacks.TipDismissListener
import app.graphics.Drawables
import app.hints.TipStateListener
import app.overlay.OverlayView
import app.resolution.ui.BaseActivity
import app.store.Setting
import app.support.ActionClickListener
import app.tip.TipMode
import app.tip.TipPlacement
import app.tip.TipWindow
import app.ui.HostActivity
import app.ui.model.UiState
import app.ui.state.CoroutineBuilders
import app.ui.state.ViewDelegate
import com.brabetra.pixels.ui.main.MainActivity

/**
 * Puts the name before the attribute set. Neither value is checked for null, and the set's type
 * allows null entries.
 */
fun Setting.Callback.saveSettings(
    extraDisplayModesAttrs: Set<String?>,
    extraDisplayModesName: String,
) {
    put(PreferenceKeys.EXTRA_DISPLAY_MODES_NAME, extraDisplayModesName)
    put(PreferenceKeys.EXTRA_DISPLAY_MODES_ATTRS, extraDisplayModesAttrs)
}

/**
 * The quick switch views show only for a special item that does not prevent quick switching. For
 * example, such an item with changeabilityEnabled false leaves both views VISIBLE, disabled and at
 * 0.4 alpha.
 */
fun UiState.applyState(activity: BaseActivity, viewDelegate: ViewDelegate) {
    if (CoroutineBuilders.isActive(viewDelegate)) {
        val item = specialItem
        val isSpecialItemVisible = item != null && !item.preventsQuickSwitch

        val quickSwitchButton = activity.binding.quickSwitchButton
        // Visibility is written only when it differs from the wanted state. An INVISIBLE view
        // counts as hidden, so it stays INVISIBLE when hiding is wanted.
        if ((quickSwitchButton.visibility == View.VISIBLE) != isSpecialItemVisible) {
            quickSwitchButton.visibility = if (isSpecialItemVisible) View.VISIBLE else View.GONE
        }
        val quickSwitchLabel = activity.binding.quickSwitchLabel
        if ((quickSwitchLabel.visibility == View.VISIBLE) != isSpecialItemVisible) {
            quickSwitchLabel.visibility = if (isSpecialItemVisible) View.VISIBLE else View.GONE
        }
        if (isSpecialItemVisible) {
            if (changeabilityEnabled) {
                activity.binding.quickSwitchButton.isEnabled = true
                activity.binding.quickSwitchButton.alpha = 1.0f
                activity.binding.quickSwitchLabel.isEnabled = true
                activity.binding.quickSwitchLabel.alpha = 1.0f
            } else {
                activity.binding.quickSwitchButton.isEnabled = false
                activity.binding.quickSwitchButton.alpha = 0.4f
                activity.binding.quickSwitchLabel.isEnabled = false
                activity.binding.quickSwitchLabel.alpha = 0.4f
            }
        }

        // A null currentResolution clears the text, because let yields null.
        activity.binding.resolutionText.text = currentResolution?.let { activity.n(it) }
        activity.binding.resolutionButton.isEnabled = buttonEnabled

        // The end drawable, the switch enabled flags and the summary are applied only if the
        // delegate is still reported active at this point.
        if (CoroutineBuilders.isActive(viewDelegate)) {
            val drawable = Drawables.load(activity.P(), endIconRes)
            activity.binding.resolutionText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            activity.binding.resolutionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            activity.binding.cutoutSwitch.isEnabled = alterBestChecked
            activity.binding.bestSwitch.isEnabled = alterBestChecked
            val summary = switchSummary?.let { activity.n(it) }
            activity.binding.cutoutSwitch.summary = summary
            activity.binding.bestSwitch.summary = summary

            activity.C0 = alterCutoutChecked
            activity.H0?.setCancelable(alterCutoutChecked)
            // Only the alpha of editButton follows alterCutoutChecked; its enabled state is not
            // changed here.
            activity.binding.editButton.alpha = if (alterCutoutChecked) 1.0f else 0.4f

            val currentItem = specialItem
            if (currentItem != null) {
                activity.binding.itemCard.titleText.text = currentItem.title
                activity.binding.itemCard.summaryText.text = currentItem.summary
                // resolve must return a String for both fields, or the cast throws
                // ClassCastException.
                activity.binding.itemCard.detailText.text = currentItem.detail.resolve(activity.P()) as String
                activity.binding.itemCard.extraText.text = currentItem.extra.resolve(activity.P()) as String

                // Each indicator needs both its item flag and alterBestChecked. For example,
                // cutoutChecked true with alterBestChecked false hides the cutout indicator.
                val showCutout = currentItem.cutoutChecked && alterBestChecked
                val cutoutIndicator = activity.binding.itemCard.cutoutIndicator
                if ((cutoutIndicator.visibility == View.VISIBLE) != showCutout) {
                    cutoutIndicator.visibility = if (showCutout) View.VISIBLE else View.GONE
                }
                val showBest = currentItem.bestChecked && alterBestChecked
                val bestIndicator = activity.binding.itemCard.bestIndicator
                if ((bestIndicator.visibility == View.VISIBLE) != showBest) {
                    bestIndicator.visibility = if (showBest) View.VISIBLE else View.GONE
                }

                // Switch listeners ignore changes made while this flag is set
                activity.isUpdatingSwitches = true
                // Both writes must stay between the two flag assignments, or their listeners would
                // react to these programmatic changes.
                activity.binding.cutoutSwitch.isChecked = currentItem.cutoutChecked
                activity.binding.bestSwitch.isChecked = currentItem.bestChecked
                activity.isUpdatingSwitches = false
            }
        }
    }
}

fun Setting.Callback.saveDefaultSetting(setting: Setting, value: String?) {
    put(setting, value ?: "")
}

fun Setting.Callback.saveSetSetting(setting: Setting, value: Set<String>?) {
    put(setting, value ?: emptySet())
}

fun HostActivity.showIntroTip(tooltipText: CharSequence, context: MainActivity) {
    val rootDecorView = window.decorView.rootView as ViewGroup
    // Without an anchor view the function returns before it adds the overlay or creates a tip.
    val targetView = context.tipAnchor() ?: return

    val overlay = OverlayView(this).also {
        rootDecorView.addView(it)
    }

    TipWindow(targetView, TipMode.NORMAL).apply {
        message = tooltipText
        applyMessage()
        refreshLayout()
        // The dismiss listener receives the decor root and the overlay added above. The action
        // label is the platform's OK string.
        dismissListener = TipDismissListener(rootDecorView, overlay, context)
        actionText = this@showIntroTip.getString(android.R.string.ok)
        actionListener = ActionClickListener(11, context)
        context.activeTip = this
        stateListener = TipStateListener(context)
        backgroundColor = Color.parseColor("#EAB65205")
        TipWindow.show(this, TipPlacement.DEFAULT)
    }
}
