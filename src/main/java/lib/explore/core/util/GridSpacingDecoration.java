package lib.explore.core.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid's cells: the outer spacing on the first and last columns' outer sides, half the
 * inner spacing on each side between columns, and the inner spacing above every row but the first.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int outer;
    private final int inner;

    public GridSpacingDecoration(int spanCount, int outer, int inner) {
        this.spanCount = spanCount;
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column == 0 ? outer : inner / 2;
        outRect.right = column == spanCount - 1 ? outer : inner / 2;
        outRect.top = position >= spanCount ? inner : 0;
    }
}
