/*
 * Activity helpers that tie fold detection, back handling and snackbars to the activity's
 * lifecycleScope, so each coroutine they start ends when the activity is destroyed. Fold state is
 * read from window layout info and stored in DeviceUtils. Back callbacks follow an
 * optional StateFlow. Snackbars are shown from an anchor view, with an overlay added to the decor
 * root while they are visible.
 */
package app.resolution2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import hc.FoldState
import ke.j
import ke.k_2
import ke.l_2
import ke.t_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import rc.OverlayView
import util.DeviceUtils

/**
 * Resolves the fold state once from the window layout info, then stops observing.
 */
fun AppCompatActivity.observeFoldState(onFinish: (() -> Unit)? = null) {
    val activity = this@observeFoldState
    lifecycleScope.launch {
        val scope = this
        WindowInfoTracker.getOrCreate(activity)
            .windowLayoutInfo(activity)
            .flowOn(Dispatchers.Main)
            .collectLatest { layoutInfo ->
                // A fold state resolved earlier ends observation at once.
                if (DeviceUtils.getInstance().statusFlow().value != FoldState.UNSET) {
                    onFinish?.invoke()
                    scope.cancel()
                    return@collectLatest
                }
                // Only the first FoldingFeature counts; any other display features are ignored.
                val foldingFeature = layoutInfo.displayFeatures.firstOrNull {
                    it is FoldingFeature
                } as? FoldingFeature
                // A reported fold stores IS_NOT_FOLDED, calls onFinish and cancels the launched
                // coroutine, so no later layout change is observed.
                if (foldingFeature != null) {
                    DeviceUtils.getInstance().updateFoldState(FoldState.IS_NOT_FOLDED)
                    onFinish?.invoke()
                    scope.cancel()
                    return@collectLatest
                }
                // No hinge reported: a foldable device outside multi-window is on its outer screen
                if (DeviceUtils.getInstance().isFoldable() && !activity.isInMultiWindowMode) {
                    DeviceUtils.getInstance().updateFoldState(FoldState.IS_FOLDED)
                }
                // With no fold, the state stays UNSET on non-foldable devices or in multi-window
                // mode, yet observation still ends here.
                onFinish?.invoke()
                scope.cancel()
            }
    }
}

/**
 * A null activity counts as gone, and isActivityAlive is its exact negation.
 */
fun Activity?.isActivityGone() = this == null || isFinishing || isDestroyed
fun Activity?.isActivityAlive() = !(this == null || isFinishing || isDestroyed)

fun AppCompatActivity.addBackPressedCallback(
    enabledState: StateFlow<Boolean>? = null,
    onBackPressedLogic: () -> Unit = { })
{
    val activity = this@addBackPressedCallback

    // The initial enabled state is the flow's current value, or true when no flow is given.
    val cb = onBackPressedDispatcher.addCallback(activity, enabledState?.value ?: true) {
        onBackPressedLogic()
    }

    if (enabledState != null) {
        lifecycleScope.launch {
            // The callback is registered with the activity as lifecycle owner, and
            // flowWithLifecycle collects only while the activity is started. A StateFlow replays
            // its latest value on restart, so changes made while stopped are still applied.
            enabledState.flowWithLifecycle(activity.lifecycle).collectLatest { enabled ->
                cb.isEnabled = enabled
            }
        }
    }
}

fun AppCompatActivity.showSnackbar(
    delayMillis: Long = 0L,
    getAnchor: () -> View?,
    message: CharSequence,
    mode: k_2 = k_2.TRANSLUCENT,
    direction: j = j.DEFAULT,
    action: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onCreate: t_2.() -> Unit = {},
){
    lifecycleScope.launch {
        delay(delayMillis)
        // The activity may finish during the delay, so liveness is checked only after it.
        if (this@showSnackbar.isActivityGone()) return@launch
        try {
            withTimeout(1000L) {
                val root = window.decorView.rootView as ViewGroup
                // A null anchor exits before the overlay is added, so nothing is left to remove.
                val anchor = getAnchor() ?: return@withTimeout

                val overlay = OverlayView(this@showSnackbar)
                // The overlay is removed only by the dismiss listener below.
                root.addView(overlay)

                val tip = t_2(anchor, mode)
                tip.R = message
                tip.i()
                tip.k()
                tip.T = object : l_2 {
                    override fun onDismiss() {
                        root.removeView(overlay)
                        onDismiss()
                    }
                }
                tip.g = getString(android.R.string.ok)
                tip.f = View.OnClickListener { action() }
                // The caller's onCreate runs after every field above is set and before t_2.m, so
                // it can override them.
                tip.onCreate()
                t_2.m(tip, direction)
            }
        } catch (e: TimeoutCancellationException) {
        }
    }
}
