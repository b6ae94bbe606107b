// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

/** Finds the entry under a touch: the one nearest in x, within the chart's highlight distance. */
public class ChartHighlighter {
    protected final BarLineScatterCandleBubbleDataProvider chart;

    public ChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        this.chart = chart;
    }

    /** The highlight for a touch at pixel (x, y), or null. */
    public Highlight a(float x, float y) {
        MPPointD pos = g(x, y);
        float xVal = (float) pos.b;
        MPPointD.c(pos);
        return e(xVal, x, y);
    }

    /** The values at a pixel position. */
    public MPPointD g(float x, float y) {
        return chart.a(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).b(x, y);
    }

    /** The entry nearest xVal; the touch must lie within the highlight distance of it. */
    public Highlight e(float xVal, float x, float y) {
        ChartData<?> data = chart.getData();
        if (data == null) {
            return null;
        }
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int index = 0; index < data.c(); index++) {
            IDataSet<? extends Entry> set = data.b(index);
            if (!set.i0()) {
                continue;
            }
            Entry e = set.l(xVal, Float.NaN);
            if (e == null) {
                continue;
            }
            MPPointD px = chart.a(set.d0()).a(e.c, e.a);
            float dist = Math.abs((float) px.b - x);
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(e.c, e.a, (float) px.b, (float) px.c, index, set.d0());
            }
        }
        if (best != null && bestDist > chart.getMaxHighlightDistance()) {
            return null;
        }
        return best;
    }
}
