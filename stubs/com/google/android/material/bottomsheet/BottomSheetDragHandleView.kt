// Stand-in for Material's BottomSheetDragHandleView (Material 1.8+; the build pins 1.4.0, whose resources aapt can link): a grey bar at the top of a sheet.
package com.google.android.material.bottomsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class BottomSheetDragHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (24 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val halfWidth = 16 * density
        val halfHeight = 2 * density
        canvas.drawRoundRect(
            width / 2f - halfWidth, height / 2f - halfHeight, width / 2f + halfWidth, height / 2f + halfHeight,
            halfHeight, halfHeight, paint
        )
    }
}
