// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bar data; j is the bar width in x units. */
public class BarData extends ChartData<IBarDataSet> {
    public float j = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }
}
