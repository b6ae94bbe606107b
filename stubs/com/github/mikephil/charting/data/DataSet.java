// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries o (sorted by x) with their look: a colours, d axis, k draw values. p/q/r/s hold the
 * y max/min and x max/min.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    public enum Rounding { UP, DOWN, CLOSEST }

    public List<Integer> a = new ArrayList<>();
    public String b;
    public int c = Color.rgb(255, 187, 115);
    public YAxis.AxisDependency d = YAxis.AxisDependency.LEFT;
    public ValueFormatter e;
    public int f = Color.BLACK;
    public float g = 17f;
    public boolean h = true;
    public boolean i = true;
    public boolean k = true;
    public List<T> o;
    public float p = -Float.MAX_VALUE;
    public float q = Float.MAX_VALUE;
    public float r = -Float.MAX_VALUE;
    public float s = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        a.add(Color.rgb(140, 234, 255));
        o = entries == null ? new ArrayList<T>() : entries;
        b = label;
        q0();
    }

    @Override
    public void q0() {
        p = -Float.MAX_VALUE;
        q = Float.MAX_VALUE;
        r = -Float.MAX_VALUE;
        s = Float.MAX_VALUE;
        for (T e : o) {
            if (e == null) {
                continue;
            }
            p = Math.max(p, e.a);
            q = Math.min(q, e.a);
            r = Math.max(r, e.c);
            s = Math.min(s, e.c);
        }
    }

    @Override
    public boolean isVisible() {
        return h;
    }

    @Override
    public YAxis.AxisDependency d0() {
        return d;
    }

    @Override
    public int e0() {
        return o.size();
    }

    @Override
    public int W() {
        return e0();
    }

    @Override
    public T B(int index) {
        return o.get(index);
    }

    @Override
    public int h(Entry e) {
        return o.indexOf(e);
    }

    @Override
    public int n(Entry e) {
        return h(e);
    }

    @Override
    public T l(float x, float closestToY) {
        return L(x, closestToY, Rounding.CLOSEST);
    }

    @Override
    public T L(float x, float closestToY, Rounding rounding) {
        int index = indexFor(x, closestToY, rounding);
        return index < 0 ? null : o.get(index);
    }

    /** Index of the entry for x: the nearest, or the one below/above. */
    public int indexFor(float x, float closestToY, Rounding rounding) {
        // Scans the entries one by one from the start, whereas the library's lookup does a binary
        // search over the x-sorted entries.
        if (o.isEmpty()) {
            return -1;
        }
        int best = -1;
        for (int index = 0; index < o.size(); index++) {
            float ex = o.get(index).c;
            if (rounding == Rounding.DOWN && ex > x && best >= 0) {
                break;
            }
            if (rounding == Rounding.UP && ex < x) {
                continue;
            }
            if (best < 0) {
                best = index;
                continue;
            }
            float dist = Math.abs(ex - x);
            float bestDist = Math.abs(o.get(best).c - x);
            if (dist < bestDist || (dist == bestDist && ex == o.get(best).c && !Float.isNaN(closestToY)
                    && Math.abs(o.get(index).a - closestToY) < Math.abs(o.get(best).a - closestToY))) {
                best = index;
            }
        }
        if (best < 0) {
            best = rounding == Rounding.UP ? o.size() - 1 : 0;
        }
        return best;
    }

    @Override
    public List<T> S(float x) {
        List<T> result = new ArrayList<>();
        for (T e : o) {
            if (e.c == x) {
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public List<Integer> P() {
        return a;
    }

    @Override
    public int g0() {
        return a.get(0);
    }

    @Override
    public int G(int index) {
        return a.get(index % a.size());
    }

    @Override
    public Object v() {
        return null;
    }

    @Override
    public Object V() {
        return null;
    }

    @Override
    public boolean i0() {
        return i;
    }

    @Override
    public int b0() {
        return c;
    }

    @Override
    public ValueFormatter z() {
        if (e == null) {
            e = new ValueFormatter();
        }
        return e;
    }

    @Override
    public MPPointF f0() {
        return new MPPointF(0f, 0f);
    }

    @Override
    public boolean Y() {
        return k;
    }

    /**
     * Returns the single colour f and ignores the index, whereas the library keeps a list of value
     * text colours and picks one by index modulo its size.
     */
    @Override
    public int M(int index) {
        return f;
    }

    @Override
    public float getYMin() {
        return q;
    }

    @Override
    public float getYMax() {
        return p;
    }

    @Override
    public float getXMin() {
        return s;
    }

    @Override
    public float getXMax() {
        return r;
    }
}
