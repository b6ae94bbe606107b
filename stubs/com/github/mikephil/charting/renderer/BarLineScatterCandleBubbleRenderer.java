// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Shared by bar and line renderers: f holds the visible entry range. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    public XBounds f = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** Whether the entry lies within the visible x range. */
    public boolean h(Entry e, IDataSet<?> set) {
        if (e == null) {
            return false;
        }
        int index = set.h(e);
        return index >= 0 && index < set.e0() * b.b;
    }

    /** The visible entries: from a to b, c apart. */
    public static class XBounds {
        public int a;
        public int b;
        public int c;

        public void a(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet<?> set) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            Entry from = set.L(low, Float.NaN, DataSet.Rounding.DOWN);
            Entry to = set.L(high, Float.NaN, DataSet.Rounding.UP);
            a = from == null ? 0 : set.h(from);
            b = to == null ? 0 : set.h(to);
            c = b - a;
        }
    }
}
