/*
 * Paints the background under a row being swiped: a rectangle as wide as the swipe distance in the
 * edit or remove paint, then an optional icon and text centred on the row's height. config and the
 * three paints are lateinit, so each must be assigned before the first draw, or reading it throws
 * UninitializedPropertyAccessException.
 */
package swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the background under a row being swiped: the edit colour, icon and text when the row
 * moves right (dX > 0), the remove ones when it moves left (dX < 0).
 */
class SwipeDecorator(val recyclerView: RecyclerView, val context: Context) {

    /**
     * Read on every draw for the icons, texts and padding; any -1 left in it reaches the drawing
     * as is.
     */
    lateinit var config: SwipeConfig

    val defaultEditColor = Color.parseColor("#31A4F4")
    val defaultRemoveColor = Color.parseColor("#F44431")
    val defaultTextColor = Color.WHITE

    /**
     * editPaint fills right swipes, removePaint left swipes; textPaint both draws and measures
     * every label.
     */
    lateinit var editPaint: Paint
    lateinit var removePaint: Paint
    lateinit var textPaint: Paint

    fun draw(canvas: Canvas, itemView: View, dX: Float) {
        val top = itemView.top.toFloat()
        val bottom = itemView.bottom.toFloat()
        // A dX of exactly zero draws nothing.
        if (dX > 0) {
            canvas.drawRect(itemView.left.toFloat(), top, itemView.left + dX, bottom, editPaint)
            drawLabel(canvas, itemView, config.editIcon, config.editText, true)
        } else if (dX < 0) {
            // dX is negative here, so the rectangle grows leftwards from the right edge: right
            // 1080, dX -200 gives 880 to 1080.
            canvas.drawRect(itemView.right + dX, top, itemView.right.toFloat(), bottom, removePaint)
            drawLabel(canvas, itemView, config.removeIcon, config.removeText, false)
        }
    }

    // The icon sits textPadding from the revealed edge, the text textPadding beyond the icon.
    private fun drawLabel(canvas: Canvas, itemView: View, icon: Drawable?, text: String?, fromStart: Boolean) {
        val padding = config.textPadding
        val centerY = (itemView.top + itemView.bottom) / 2
        var offset = padding
        if (icon != null) {
            // The size comes from the icon's existing bounds, so it must have non-empty bounds
            // before its first draw; setBounds keeps that size for later draws.
            val width = icon.bounds.width()
            val height = icon.bounds.height()
            // With padding 16 and width 48: from the left edge 0 the icon spans 16 to 64; from the
            // right edge 1080 it spans 1016 to 1064.
            val left = if (fromStart) itemView.left + offset else itemView.right - offset - width
            icon.setBounds(left, centerY - height / 2, left + width, centerY - height / 2 + height)
            icon.draw(canvas)
            // Same numbers: offset becomes 16 + 48 + 16 = 80, so the text starts 80 from the
            // revealed edge.
            offset += width + padding
        }
        if (text != null) {
            val textWidth = textPaint.measureText(text)
            val x = if (fromStart) (itemView.left + offset).toFloat() else itemView.right - offset - textWidth
            // ascent is negative, so this baseline puts the text's vertical middle on centerY.
            val y = centerY - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, x, y, textPaint)
        }
    }
}
