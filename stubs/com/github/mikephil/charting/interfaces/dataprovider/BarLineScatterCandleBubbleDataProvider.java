// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

/** What renderers and highlighters ask of a bar or line chart. */
public interface BarLineScatterCandleBubbleDataProvider {
    /** Transformer of an axis. */
    Transformer a(YAxis.AxisDependency axis);

    /** Whether the axis is inverted. */
    boolean d(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();

    float getXChartMin();

    float getXChartMax();

    ChartData<?> getData();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();
}
