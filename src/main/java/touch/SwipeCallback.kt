package touch

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import swipe.SwipeDecorator

/**
 * Rows swipe both ways and never move. A swipe to the left (the remove side, which the decorator
 * draws for dX < 0) reports the row to [onSwiped]; a swipe to the right (the edit side) puts the
 * row back and reports it to [onEdit].
 */
class SwipeCallback(
    private val decorator: SwipeDecorator,
    private val onSwiped: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    var onEdit: ((Int) -> Unit)? = null

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        if (direction == ItemTouchHelper.LEFT) {
            onSwiped(position)
        } else {
            decorator.recyclerView.adapter?.notifyItemChanged(position)
            onEdit?.invoke(position)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            decorator.draw(c, viewHolder.itemView, dX)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
