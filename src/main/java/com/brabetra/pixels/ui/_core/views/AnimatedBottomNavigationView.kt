/*
 * Slides the bar down by its own height to hide it, and back to rest to show it.
 */
package com.brabetra.pixels.ui._core.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * A bottom navigation bar that slides in and out.
 */
class AnimatedBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs) {

    fun animateShow() {
        // Cancelling first stops a running hide before its end action runs, so the bar is not set
        // GONE after being shown.
        animate().cancel()
        visibility = View.VISIBLE
        animate().translationY(0f)
    }

    fun animateHide() {
        animate().cancel()
        animate().translationY(height.toFloat()).withEndAction { visibility = View.GONE }
    }
}
