// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

/**
 * A highlighted entry: a/b its x/y value, c/d the touch in pixels, f the data set index, h its
 * axis, i/j where the renderer drew it.
 */
public class Highlight {
    public float a;
    public float b = Float.NaN;
    public float c;
    public float d;
    public int e = -1;
    public int f;
    public int g = -1;
    public YAxis.AxisDependency h;
    public float i;
    public float j;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        a = x;
        b = y;
        c = xPx;
        d = yPx;
        f = dataSetIndex;
        h = axis;
    }

    public Highlight(float x, int dataSetIndex) {
        a = x;
        f = dataSetIndex;
    }

    /** Same entry (x and data set). */
    public boolean a(Highlight other) {
        return other != null && other.f == f && other.a == a;
    }
}
