package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A wheel-like list: items shrink (and fade, with changeAlpha) the further they are from the
 * middle, and scrollListener hears which position settles there.
 */
class PickerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    fun interface OnScrollStopListener {
        fun onScrollStop(position: Int)
    }

    /** How much an item at the edge is scaled down (0: not at all). */
    var scaleFactor = 0.5f

    /** How far from the middle, as a share of the list's size, the scaling reaches. */
    var scaleDistance = 0.9f
    var changeAlpha = true
    var scrollListener: OnScrollStopListener? = null

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollHorizontallyBy(dx, recycler, state).also { scaleChildren() }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollVerticallyBy(dy, recycler, state).also { scaleChildren() }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            centerChild()?.let { scrollListener?.onScrollStop(getPosition(it)) }
        }
    }

    private fun middle() = if (orientation == HORIZONTAL) width / 2f else height / 2f

    private fun centerOf(child: android.view.View) =
        if (orientation == HORIZONTAL) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
        else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f

    private fun centerChild() = (0 until childCount).mapNotNull { getChildAt(it) }.minByOrNull { abs(centerOf(it) - middle()) }

    private fun scaleChildren() {
        val reach = scaleDistance * middle()
        if (reach <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val share = min(1f, abs(centerOf(child) - middle()) / reach)
            val scale = 1f - scaleFactor * share
            child.scaleX = scale
            child.scaleY = scale
            if (changeAlpha) child.alpha = scale
        }
    }
}
