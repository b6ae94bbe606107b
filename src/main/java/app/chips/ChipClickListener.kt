/*
 * Forwards a chip's delete click, with the position it was bound at, to the adapter's listener.
 */
package app.chips

import android.view.View

class ChipClickListener(private val adapter: DragChipAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // Throws if the adapter's lateinit listener was never set.
        adapter.listener.onItemRemoved(position)
    }
}
