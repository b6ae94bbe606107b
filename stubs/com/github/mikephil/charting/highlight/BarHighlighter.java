// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

/** Bars are hit anywhere within their width: the distance limit does not apply. */
public class BarHighlighter extends ChartHighlighter {
    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight e(float xVal, float x, float y) {
        com.github.mikephil.charting.data.BarData data = ((BarDataProvider) chart).getBarData();
        if (data == null) {
            return null;
        }
        float half = data.j / 2f;
        for (int index = 0; index < data.c(); index++) {
            com.github.mikephil.charting.interfaces.datasets.IBarDataSet set = data.b(index);
            com.github.mikephil.charting.data.BarEntry e = set.l(xVal, Float.NaN);
            if (e != null && set.i0() && Math.abs(e.c - xVal) <= half) {
                com.github.mikephil.charting.utils.MPPointD px = chart.a(set.d0()).a(e.c, e.a);
                return new Highlight(e.c, e.a, (float) px.b, (float) px.c, index, set.d0());
            }
        }
        return null;
    }
}
