/*
 * Checks ResolutionAdapter inside a RecyclerView that is measured and laid out by hand. Each row
 * shows its name, type, resolution and dpi text along with indicator marks. A click reports the
 * row's ResoItem to the listener, and submitting a changed item updates the same row's views. The
 * changed-item case polls because the list diff completes off the main thread.
 */
package app.resolution3

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resolution.ResoText
import app.resolution.binding.ResoItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ui.state.ResoItem

@RunWith(RobolectricTestRunner::class)
class ResolutionAdapterTest {

    @Test
    fun rowsShowTheirResolutionAndATapReportsTheRow() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = ResolutionAdapter(ResolutionDiffCallback())
        val tapped = mutableListOf<ResoItem>()
        // The listener receives the ResoItem of the clicked row.
        adapter.listener = { tapped += it }
        val stock = ResoItem("2400x1080", "FHD+", "2400x1080", ResoText.dpi("480"), ResoText.type(true), true, false, true, true)
        // ResoText.dpi(null) renders as "auto dpi", and type(false) renders as "Custom".
        val custom = ResoItem("2000x900:auto", "Mine", "2000x900", ResoText.dpi(null), ResoText.type(false), false, true, false, true)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        adapter.submitList(listOf(stock, custom))
        // Without a layout pass the RecyclerView has no child views, so getChildAt would return
        // null.
        layOut(list)

        val first = ResoItemBinding.bind(list.getChildAt(0))
        assertEquals(
            listOf("FHD+", "Stock", "2400x1080", "480 dpi"),
            listOf(first.name, first.type, first.reso, first.dpi).map { it.text.toString() }
        )
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(first.tiledIndicator.visibility, first.shortcutIndicator.visibility))
        val second = ResoItemBinding.bind(list.getChildAt(1))
        assertEquals(
            listOf("Mine", "Custom", "2000x900", "auto dpi"),
            listOf(second.name, second.type, second.reso, second.dpi).map { it.text.toString() }
        )
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(second.tiledIndicator.visibility, second.shortcutIndicator.visibility))

        list.getChildAt(1).performClick()
        assertEquals(listOf(custom), tapped)
    }

    @Test
    fun aChangedRowRebindsTheFieldsThatChanged() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = ResolutionAdapter(ResolutionDiffCallback())
        val custom = ResoItem("2000x900:380", "Mine", "2000x900", ResoText.dpi("380"), ResoText.type(false), false, false, false, true)
        // With no item animator, the change is bound into the same child view, which the binding
        // below keeps reading.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null }
        list.adapter = adapter
        adapter.submitList(listOf(custom))
        layOut(list)

        // The diff runs off the main thread; its payload names the density and the shortcut mark.
        adapter.submitList(listOf(ResoItem("2000x900:380", "Mine", "2000x900", ResoText.dpi("300"), ResoText.type(false), false, true, false, true)))
        // Bound once, before the update lands; the loop then rereads these same views.
        val row = ResoItemBinding.bind(list.getChildAt(0))
        val deadline = System.currentTimeMillis() + 10_000
        // Each round runs posted work and lays the list out again, for up to 10 seconds, until the
        // new dpi shows.
        while (row.dpi.text.toString() != "300 dpi" && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            layOut(list)
            Thread.sleep(10)
        }
        assertEquals(listOf("Mine", "300 dpi"), listOf(row.name.text.toString(), row.dpi.text.toString()))
        // The shortcut flag changed from false to true, and its mark became visible.
        assertEquals(View.VISIBLE, row.shortcutIndicator.visibility)
    }

    private fun layOut(list: RecyclerView) {
        // Exact 1080 by 2400 specs give the list a fixed size to lay its rows into.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
    }
}
