// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart (i) and their joint bounds. */
public class ChartData<T extends IDataSet<? extends Entry>> {
    public List<T> i;
    protected float yMax = -Float.MAX_VALUE;
    protected float yMin = Float.MAX_VALUE;
    protected float xMax = -Float.MAX_VALUE;
    protected float xMin = Float.MAX_VALUE;

    public ChartData(List<T> dataSets) {
        i = dataSets == null ? new ArrayList<T>() : dataSets;
        a();
    }

    /** Recalculates the bounds. */
    public void a() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        for (T set : i) {
            set.q0();
            if (set.e0() == 0) {
                continue;
            }
            yMax = Math.max(yMax, set.getYMax());
            yMin = Math.min(yMin, set.getYMin());
            xMax = Math.max(xMax, set.getXMax());
            xMin = Math.min(xMin, set.getXMin());
        }
    }

    public T b(int index) {
        return index < 0 || index >= i.size() ? null : i.get(index);
    }

    public int c() {
        return i.size();
    }

    /** The entry a highlight points at. */
    public Entry e(Highlight highlight) {
        T set = b(highlight.f);
        if (set == null) {
            return null;
        }
        for (Entry e : set.S(highlight.a)) {
            if (e.a == highlight.b || Float.isNaN(highlight.b)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Sets the flag only on DataSet instances and skips any other set type, whereas the library
     * calls setDrawValues on every set through its interface.
     */
    public void h(boolean draw) {
        for (T set : i) {
            if (set instanceof DataSet) {
                ((DataSet<?>) set).k = draw;
            }
        }
    }

    /**
     * Stores the size as given, only on DataSet instances, without the dp-to-pixel conversion that
     * the library's setValueTextSize applies for each set.
     */
    public void j(float size) {
        for (T set : i) {
            if (set instanceof DataSet) {
                ((DataSet<?>) set).g = size;
            }
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : i) {
            count += set.e0();
        }
        return count;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (T set : i) {
            if (set.d0() == axis && set.e0() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? yMin : min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        for (T set : i) {
            if (set.d0() == axis && set.e0() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? yMax : max;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }
}
