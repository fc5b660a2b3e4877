/*
 * Checks that SwipeCallback passes the swiped row's adapter position to the removal lambda on a
 * left swipe and to onEdit on a right swipe. A RecyclerView with five TextView rows is measured
 * and laid out at 400x800 when the test instance is built, so the holder at position 2 exists
 * before onSwiped is called.
 */
package touch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import swipe.SwipeDecorator

@RunWith(RobolectricTestRunner::class)
class SwipeCallbackTest {

    private val recyclerView = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 5
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { minHeight = 50 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "row $position"
            }
        }
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // Without layout no view holders exist, and the !! on findViewHolderForAdapterPosition(2)
        // would throw.
        layout(0, 0, 400, 800)
    }

    @Test
    fun leftRemovesAndRightEditsTheSwipedRow() {
        val removed = mutableListOf<Int>()
        val edited = mutableListOf<Int>()
        val callback = SwipeCallback(SwipeDecorator(recyclerView, recyclerView.context)) { removed += it }
        callback.onEdit = { edited += it }
        val row = recyclerView.findViewHolderForAdapterPosition(2)!!

        callback.onSwiped(row, ItemTouchHelper.LEFT)
        assertEquals(listOf(2), removed)
        assertEquals(emptyList<Int>(), edited)

        // The same holder swiped right must leave removed unchanged and add 2 to edited, so each
        // direction calls only its own lambda.
        callback.onSwiped(row, ItemTouchHelper.RIGHT)
        assertEquals(listOf(2), removed)
        assertEquals(listOf(2), edited)
    }
}
