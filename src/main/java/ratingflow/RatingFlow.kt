/*
 * Tracks which step of the rating list is open, and on bind shows or hides each step's content and
 * turns its arrow.
 */
package ratingflow

import android.view.View
import android.widget.LinearLayout

/** The rating flow's list: one step is open at a time. */
object RatingFlow {
    interface ItemHost {
        val itemContentLayout: LinearLayout
    }

    class RatingState<H : ItemHost> {
        /**
         * -1 means no step is open, so every bind hides its content.
         */
        var selectedPosition = -1
        var previousPosition = -1

        fun bind(holder: H, position: Int, arrow: View?) {
            val open = position == selectedPosition
            holder.itemContentLayout.visibility = if (open) View.VISIBLE else View.GONE
            arrow?.rotation = if (open) 180f else 0f
        }
    }
}
