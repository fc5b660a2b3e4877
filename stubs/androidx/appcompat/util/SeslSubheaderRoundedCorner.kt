// Stand-in for SESL's SeslSubheaderRoundedCorner (androidx.appcompat.util): paints rounded corners over a view's corners in a given colour.
package androidx.appcompat.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Corners are the flags 1 (top left), 2 (top right), 4 (bottom left) and 8 (bottom right). Each
 * chosen corner of a drawn view is covered outside a quarter circle in that corner's colour.
 */
open class SeslSubheaderRoundedCorner(context: Context) {

    private val radius = 26 * context.resources.displayMetrics.density

    private var roundedCorners = 0

    private val colors = IntArray(4)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setRoundedCorners(corners: Int) {
        roundedCorners = corners
    }

    fun setRoundedCornerColor(corners: Int, color: Int) {
        for (i in 0 until 4) {
            if (corners and (1 shl i) != 0) colors[i] = color
        }
    }

    fun drawRoundedCorner(view: View, canvas: Canvas) {
        val left = view.left.toFloat()
        val top = view.top.toFloat()
        val right = view.right.toFloat()
        val bottom = view.bottom.toFloat()
        for (i in 0 until 4) {
            if (roundedCorners and (1 shl i) == 0) continue
            val x = if (i % 2 == 0) left else right - radius
            val y = if (i < 2) top else bottom - radius
            val corner = RectF(x, y, x + radius, y + radius)
            val circle = RectF(
                if (i % 2 == 0) x else x - radius, if (i < 2) y else y - radius,
                if (i % 2 == 0) x + 2 * radius else x + radius, if (i < 2) y + 2 * radius else y + radius
            )
            val mask = Path().apply {
                addRect(corner, Path.Direction.CW)
                op(Path().apply { addOval(circle, Path.Direction.CW) }, Path.Op.DIFFERENCE)
            }
            paint.color = colors[i]
            canvas.drawPath(mask, paint)
        }
    }
}
