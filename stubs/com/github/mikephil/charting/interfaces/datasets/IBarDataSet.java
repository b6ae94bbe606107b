// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
    /** Border colour and width. */
    int j();

    float q();

    /** Shadow colour. */
    int I();

    boolean X();

    int Q();

    /** Highlight alpha. */
    int U();
}
