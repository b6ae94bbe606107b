/*
 * Adds bottom padding under the last step of the rating-flow RecyclerView, so the list ends with
 * spacingPx of empty space.
 */
package app.listener2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import zalnoren.bratenia.cyritro.sleep.me.activity.InviteRatingFlowActivity

/**
 * 底部留白修饰器
 */
class BottomSpacingDecoration(itemSpacingPx: Int, private val spacingPx: Int, private val steps: List<InviteRatingFlowActivity.FlowStep>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildLayoutPosition(view)
        val nextIndex = index + 1
        if (nextIndex < steps.size) {
            steps[nextIndex]
        }
        // Position comes from the child's layout position. With 4 steps, only position 3 gets
        // outRect.bottom = spacingPx, and the other items' offsets are left as they are.
        val isLastRating = index == steps.size - 1
        if (isLastRating) {
            outRect.bottom = spacingPx
        }
    }
}
