// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bar rectangles in value space, four floats per bar (left, top, right, bottom): c/d are the
 * x/y phases, e inverts the axis, f is the bar width.
 */
public class BarBuffer {
    public final float[] b;
    public float c = 1f;
    public float d = 1f;
    public boolean e;
    public float f = 1f;
    protected final boolean stacked;

    public BarBuffer(int size, boolean stacked) {
        this.b = new float[size];
        this.stacked = stacked;
    }

    /** Fills the buffer from the set's entries. */
    public void a(IBarDataSet set) {
        float half = f / 2f;
        int count = (int) Math.ceil(set.e0() * c);
        int index = 0;
        for (int i = 0; i < count && index + 3 < b.length; i++) {
            BarEntry entry = set.B(i);
            if (entry == null) {
                continue;
            }
            float y = entry.a;
            float left = entry.c - half;
            float right = entry.c + half;
            float top = y >= 0 ? y : 0f;
            float bottom = y <= 0 ? y : 0f;
            if (this.e) {
                float t = top;
                top = bottom;
                bottom = t;
            }
            b[index++] = left;
            b[index++] = top * d;
            b[index++] = right;
            b[index++] = bottom * d;
        }
    }
}
