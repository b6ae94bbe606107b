/*
 * A RecyclerView layout manager that sizes itself to the parent's size when the width or height
 * spec is EXACTLY or AT_MOST, and to 0 for an UNSPECIFIED spec. Child layout is left to the base
 * class.
 */
package zalnoren.bratenia.cyritro.sleep.weight.flowlayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int widthSize = 0;
        int heightSize = 0;

        // AT_MOST is treated like EXACTLY, taking the full offered size rather than a content
        // size.
        if (widthMode == View.MeasureSpec.EXACTLY || widthMode == View.MeasureSpec.AT_MOST) {
            widthSize = width;
        }

        if (heightMode == View.MeasureSpec.EXACTLY || heightMode == View.MeasureSpec.AT_MOST) {
            heightSize = height;
        }

        setMeasuredDimension(widthSize, heightSize);


    }
}
