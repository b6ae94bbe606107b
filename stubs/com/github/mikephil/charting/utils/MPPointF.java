// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
package com.github.mikephil.charting.utils;

/** A float point: b is x, c is y. */
public class MPPointF {
    public float b;
    public float c;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.b = x;
        this.c = y;
    }

    /** A copy of the point. */
    public static MPPointF c(MPPointF other) {
        return new MPPointF(other.b, other.c);
    }

    public static MPPointF a(float x, float y) {
        return new MPPointF(x, y);
    }

    /** Gives a point back (nothing is pooled here). */
    public static void d(MPPointF point) {
    }
}
