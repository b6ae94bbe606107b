// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/** A list of entries with their look. */
public interface IDataSet<T extends Entry> {
    boolean isVisible();

    /** Axis the set is drawn against. */
    YAxis.AxisDependency d0();

    /** Entry count. */
    int e0();

    /** Entry count (the name other callers use). */
    int W();

    /** Entry at index. */
    T B(int index);

    /** Index of an entry, -1 if absent. */
    int h(Entry e);

    /** Index of an entry (the name other callers use). */
    int n(Entry e);

    /** Entry nearest x (and y among equals). */
    T l(float x, float closestToY);

    T L(float x, float closestToY, DataSet.Rounding rounding);

    /** All entries at x. */
    List<T> S(float x);

    List<Integer> P();

    int g0();

    int G(int index);

    Object v();

    Object V();

    boolean i0();

    int b0();

    ValueFormatter z();

    MPPointF f0();

    boolean Y();

    int M(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    /** Recalculates the bounds after the entries changed. */
    void q0();
}
