// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/** A bar chart: the x range widens by half a bar on each side. */
public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    protected boolean drawBarShadow;
    protected boolean drawValueAboveBar;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void m() {
        super.m();
        drawValueAboveBar = true;
        L = new BarChartRenderer(this, O, N);
        M = new BarHighlighter(this);
        xAxis.E = 0.5f;
        xAxis.F = 0.5f;
    }

    @Override
    protected void calcMinMax() {
        float half = v.j / 2f;
        xAxis.E = half;
        xAxis.F = half;
        super.calcMinMax();
    }

    @Override
    public BarData getBarData() {
        return v;
    }

    @Override
    public boolean b() {
        return drawBarShadow;
    }

    @Override
    public boolean c() {
        return drawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }
}
