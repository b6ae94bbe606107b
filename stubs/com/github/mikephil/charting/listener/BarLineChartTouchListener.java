// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/** A tap highlights the entry under it (a second tap on it clears the highlight). */
public class BarLineChartTouchListener extends ChartTouchListener {
    protected final BarLineChartBase<?> chart;
    protected final Matrix matrix;
    protected final float dragTriggerDistance;
    private final GestureDetector detector;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        this.chart = chart;
        this.matrix = touchMatrix;
        this.dragTriggerDistance = dragTriggerDistance;
        this.detector = new GestureDetector(chart.getContext(), this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Highlight high = chart.getHighlightByTouchPoint(e.getX(), e.getY());
        chart.highlightValue(high);
        return true;
    }
}
