// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
    /** Circle hole colour. */
    int p();

    boolean h0();

    float C();

    float k0();

    boolean n0();

    /** Cubic intensity. */
    float u();

    boolean D();

    boolean o0();

    /** Line width. */
    float m();

    /** Circle colour count. */
    int a();

    int c0(int index);

    /** Fill colour. */
    int s();

    /** Draw the highlight lines across. */
    boolean t0();

    boolean u0();
}
