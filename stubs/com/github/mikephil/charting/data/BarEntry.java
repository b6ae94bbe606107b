// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.data;

/** A bar at x with value y; t is its positive part (0 for an empty or negative bar). */
public class BarEntry extends Entry {
    public float t;

    public BarEntry(float x, float y) {
        super(x, y);
        t = Math.max(0f, y);
    }
}
