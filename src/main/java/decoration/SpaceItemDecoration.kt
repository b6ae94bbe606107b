package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing around the cells of a grid; with useSpace off it adds none. */
class SpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var useSpace = true
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (useSpace) outRect.set(space, space, space, space)
    }
}
