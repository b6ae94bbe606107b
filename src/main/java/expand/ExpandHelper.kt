/*
 * Keeps at most one list row open: bind files a holder under its position and draws it, and toggle
 * moves the open position and redraws the old and new rows; -1 means no row is open.
 */
package expand

import android.view.View
import android.widget.LinearLayout

/** Keeps one row of a list open: its expand layout shows, its icon turns. */
object ExpandHelper {
    interface Holder {
        fun getExpandLayout(): LinearLayout
    }

    class Controller<H : Holder> {
        var expandedPosition = -1
        private val rows = HashMap<Int, Pair<H, View?>>()

        fun bind(holder: H, position: Int, icon: View?) {
            // A recycled holder leaves its old position, so a later redraw there cannot change the
            // row it now shows.
            rows.values.removeAll { it.first === holder }
            rows[position] = holder to icon
            show(position)
        }

        fun toggle(position: Int, icon: View?) {
            val previous = expandedPosition
            // Tapping the open row closes it: toggle(3) while row 3 is open sets -1.
            expandedPosition = if (previous == position) -1 else position
            show(previous)
            show(position)
        }

        private fun show(position: Int) {
            val (holder, icon) = rows[position] ?: return
            val open = position == expandedPosition
            holder.getExpandLayout().visibility = if (open) View.VISIBLE else View.GONE
            icon?.rotation = if (open) 180f else 0f
        }
    }
}
